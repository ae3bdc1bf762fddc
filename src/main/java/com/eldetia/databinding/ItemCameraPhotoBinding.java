/*
 * Binds the item_camera_photo layout: a ConstraintLayout root holding one required ImageView.
 * inflate creates the view tree and bind looks up the image. A missing image ends in a
 * NullPointerException naming iv_photo_view, never in a half-filled binding.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemCameraPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhotoView;

  private ItemCameraPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhotoView) {
    this.rootView = rootView;
    this.ivPhotoView = ivPhotoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params but is not attached to here. When attachToParent is
    // true, addView does the attaching, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_camera_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraPhotoBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any break from this block means iv_photo_view was absent, and id still
    // holds that ID for the message.
    missingId: {
      id = R.id.iv_photo_view;
      ImageView ivPhotoView = rootView.findViewById(id);
      if (ivPhotoView == null) {
        break missingId;
      }

      return new ItemCameraPhotoBinding((ConstraintLayout) rootView, ivPhotoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
