/*
 * Wraps the item_photo layout, whose only view is a PhotoView root, so the binding exposes that
 * root both through getRoot and as ivPhotoView. bind does no ID lookups and so never reports a
 * missing child.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.eldetia.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView ivPhotoView;

  private ItemPhotoBinding(@NonNull PhotoView rootView, @NonNull PhotoView ivPhotoView) {
    this.rootView = rootView;
    this.ivPhotoView = ivPhotoView;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException labelled rootView rather than later at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the photo view; the cast throws ClassCastException when the layout's top
    // element is not a PhotoView.
    PhotoView ivPhotoView = (PhotoView) rootView;

    return new ItemPhotoBinding((PhotoView) rootView, ivPhotoView);
  }
}
