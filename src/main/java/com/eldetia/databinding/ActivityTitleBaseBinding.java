/*
 * Binds activity_title_base, exposing a LinearLayout root and six children: a back image, an image
 * control, a text control, a FrameLayout container, a ConstraintLayout title bar and a title text.
 * The inflate overloads delegate to bind after optional attachment, and bind looks up the six
 * children in a fixed order, returning a binding only when every one is present. On failure the
 * exception carries the resource name of the first missing id.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ActivityTitleBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnTitleBack;

  @NonNull
  public final AppCompatImageView btnTitleImage;

  @NonNull
  public final AppCompatTextView btnTitleText;

  /**
   * The binding only holds this reference to the FrameLayout; it places nothing in it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout layoutTitleBar;

  /**
   * ActivityGiftOrderBinding also looks up tv_title, but each lookup is scoped to its own
   * rootView, so they resolve to different views.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityTitleBaseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnTitleBack, @NonNull AppCompatImageView btnTitleImage,
      @NonNull AppCompatTextView btnTitleText, @NonNull FrameLayout fragmentContainer,
      @NonNull ConstraintLayout layoutTitleBar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnTitleBack = btnTitleBack;
    this.btnTitleImage = btnTitleImage;
    this.btnTitleText = btnTitleText;
    this.fragmentContainer = fragmentContainer;
    this.layoutTitleBar = layoutTitleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitleBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitleBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; addView below attaches it only when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_title_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitleBaseBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks to the shared throw with id still naming the view not found.
    missingId: {
      id = R.id.btn_title_back;
      AppCompatImageView btnTitleBack = rootView.findViewById(id);
      if (btnTitleBack == null) {
        break missingId;
      }

      id = R.id.btn_title_image;
      AppCompatImageView btnTitleImage = rootView.findViewById(id);
      if (btnTitleImage == null) {
        break missingId;
      }

      id = R.id.btn_title_text;
      AppCompatTextView btnTitleText = rootView.findViewById(id);
      if (btnTitleText == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      ConstraintLayout layoutTitleBar = rootView.findViewById(id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException.
      return new ActivityTitleBaseBinding((LinearLayout) rootView, btnTitleBack, btnTitleImage,
          btnTitleText, fragmentContainer, layoutTitleBar, tvTitle);
    }
    // Converts the failing id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
