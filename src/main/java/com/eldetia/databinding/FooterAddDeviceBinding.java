/*
 * Wraps the footer_add_device layout, a ConstraintLayout root with one ImageView. The layout is
 * created by inflate or supplied to bind, which checks that the ImageView exists before building
 * the binding.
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

/**
 * Instances come only from bind, so ivAddIcon is always a view found in the root's tree.
 */
public final class FooterAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddIcon;

  private FooterAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddIcon) {
    this.rootView = rootView;
    this.ivAddIcon = ivAddIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attachment is done manually below, and only then must parent
    // be non-null.
    View root = inflater.inflate(R.layout.footer_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterAddDeviceBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      // id is set before the search so the error path can name this view if it is missing.
      id = R.id.iv_add_icon;
      ImageView ivAddIcon = rootView.findViewById(id);
      if (ivAddIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new FooterAddDeviceBinding((ConstraintLayout) rootView, ivAddIcon);
    }
    // Reached only when iv_add_icon was not found, and it builds a message from the ID's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
