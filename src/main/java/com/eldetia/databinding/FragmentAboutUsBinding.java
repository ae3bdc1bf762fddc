/*
 * Binds the fragment_about_us layout, a LinearLayout root with three RelativeLayout rows and a
 * TextView, to final fields. Both inflate methods end in bind, and bind may also be called on a
 * tree that is already inflated. bind searches for the four children in a fixed order and throws
 * at the first one absent, so every field of a returned instance is set.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

/**
 * The constructor is private and every field is final, so references never change after bind
 * builds the instance.
 */
public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutAgreement;

  @NonNull
  public final RelativeLayout layoutGoWebsite;

  @NonNull
  public final RelativeLayout layoutPrivacy;

  @NonNull
  public final TextView tvVersion;

  private FragmentAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutAgreement, @NonNull RelativeLayout layoutGoWebsite,
      @NonNull RelativeLayout layoutPrivacy, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.layoutAgreement = layoutAgreement;
    this.layoutGoWebsite = layoutGoWebsite;
    this.layoutPrivacy = layoutPrivacy;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      // Each step stores the ID before searching. If layout_go_website is missing, the break
      // leaves id at R.id.layout_go_website, and layout_privacy and tv_version are never searched.
      id = R.id.layout_agreement;
      // The three row lookups cast at assignment. A view at these IDs that is not a RelativeLayout
      // throws ClassCastException rather than breaking out.
      RelativeLayout layoutAgreement = rootView.findViewById(id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.layout_go_website;
      RelativeLayout layoutGoWebsite = rootView.findViewById(id);
      if (layoutGoWebsite == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      RelativeLayout layoutPrivacy = rootView.findViewById(id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. It throws ClassCastException if rootView is not
      // a LinearLayout.
      return new FragmentAboutUsBinding((LinearLayout) rootView, layoutAgreement, layoutGoWebsite,
          layoutPrivacy, tvVersion);
    }
    // Turns the int ID of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
