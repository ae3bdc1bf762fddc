/*
 * Binds the fragment_device_manager_mod layout, rooted at a ConstraintLayout, to a
 * ContentLoadingProgressBar and an AppCompatEditText under tv_device_name. Instances come only
 * from bind, called directly or through the inflate overloads. bind throws with the missing ID's
 * name unless both views are present.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceManagerModBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * This field is an AppCompatEditText, while the field of the same name in
   * FragmentDeviceManagerBinding is a TextView. Each class binds its own layout, so the shared ID
   * tv_device_name need not have one type.
   */
  @NonNull
  public final AppCompatEditText tvDeviceName;

  private FragmentDeviceManagerModBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull AppCompatEditText tvDeviceName) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagerModBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceManagerModBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets this layout's root. addView follows only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_manager_mod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceManagerModBinding bind(@NonNull View rootView) {
    int id;
    // progress_bar is checked before tv_device_name, so when both are absent the message names
    // progress_bar.
    missingId: {
      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatEditText tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new FragmentDeviceManagerModBinding((ConstraintLayout) rootView, progressBar,
          tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
