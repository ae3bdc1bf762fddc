/*
 * Binds the fragment_device_manager_calibrate layout, whose root must be a ConstraintLayout, to a
 * button and an AppCompatTextView. Both inflate overloads end in bind, which looks up
 * btn_calibrate and then tv_description. bind throws with the first missing ID's name, so an
 * instance always has both fields set.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceManagerCalibrateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCalibrate;

  @NonNull
  public final AppCompatTextView tvDescription;

  private FragmentDeviceManagerCalibrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCalibrate, @NonNull AppCompatTextView tvDescription) {
    this.rootView = rootView;
    this.btnCalibrate = btnCalibrate;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagerCalibrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true. The view is inflated unattached and added
   * by hand so that bind receives the layout's own root.
   */
  @NonNull
  public static FragmentDeviceManagerCalibrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_manager_calibrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceManagerCalibrateBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so after a break the message names the failed lookup. If
    // btn_calibrate is missing, tv_description is never searched.
    missingId: {
      id = R.id.btn_calibrate;
      AppCompatButton btnCalibrate = rootView.findViewById(id);
      if (btnCalibrate == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      return new FragmentDeviceManagerCalibrateBinding((ConstraintLayout) rootView, btnCalibrate,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
