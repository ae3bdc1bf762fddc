/*
 * Inflates the fragment_device_bind_camera_qrcode layout and keeps five of its views in final
 * non-null fields: a button, two ImageViews, a nested ScrollView and a TextView. The root itself
 * is a ConstraintLayout. Both inflate overloads pass the inflated root to bind. bind finds each id
 * in order and builds the binding only when all views exist; otherwise it throws with the missing
 * id's name.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindCameraQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView ivCameraPlace;

  @NonNull
  public final ImageView ivQrcodeView;

  /**
   * Is a child found by id under the root, separate from the ConstraintLayout that getRoot
   * returns.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvDescription;

  /**
   * Private, so only bind creates instances, after verifying every view.
   */
  private FragmentDeviceBindCameraQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull ImageView ivCameraPlace,
      @NonNull ImageView ivQrcodeView, @NonNull ScrollView scrollView,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivCameraPlace = ivCameraPlace;
    this.ivQrcodeView = ivQrcodeView;
    this.scrollView = scrollView;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBindCameraQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBindCameraQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the ConstraintLayout root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.fragment_device_bind_camera_qrcode, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBindCameraQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block with id holding its id. For example, if both
    // iv_qrcode_view and scroll_view are absent, the lookup stops at iv_qrcode_view, so only that
    // id is reported.
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_camera_place;
      ImageView ivCameraPlace = rootView.findViewById(id);
      if (ivCameraPlace == null) {
        break missingId;
      }

      id = R.id.iv_qrcode_view;
      ImageView ivQrcodeView = rootView.findViewById(id);
      if (ivQrcodeView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentDeviceBindCameraQrcodeBinding((ConstraintLayout) rootView, btnNext,
          ivCameraPlace, ivQrcodeView, scrollView, tvDescription);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
