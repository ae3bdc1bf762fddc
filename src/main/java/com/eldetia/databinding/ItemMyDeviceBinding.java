/*
 * Holds typed, final references to the views of the item_my_device layout. Either inflate overload
 * builds the layout and passes its root to bind, which finds each required child by ID and hands
 * them all to the private constructor. bind also works on a view tree inflated elsewhere. getRoot
 * returns the ConstraintLayout root for the caller to place on screen.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemMyDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceState;

  @NonNull
  public final TextView tvShareTag;

  @NonNull
  public final View vDeviceColor;

  private ItemMyDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivDevice, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceState, @NonNull TextView tvShareTag, @NonNull View vDeviceColor) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivDevice = ivDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceState = tvDeviceState;
    this.tvShareTag = tvShareTag;
    this.vDeviceColor = vDeviceColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout parameters suited to the
    // parent while still returning the root itself rather than the parent. Attaching is then done
    // by addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out of this block leaves id
    // naming the first view not found, checked in field order.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_state;
      TextView tvDeviceState = rootView.findViewById(id);
      if (tvDeviceState == null) {
        break missingId;
      }

      id = R.id.tv_share_tag;
      TextView tvShareTag = rootView.findViewById(id);
      if (tvShareTag == null) {
        break missingId;
      }

      id = R.id.v_device_color;
      View vDeviceColor = rootView.findViewById(id);
      if (vDeviceColor == null) {
        break missingId;
      }

      return new ItemMyDeviceBinding((ConstraintLayout) rootView, ivArrow, ivDevice, tvDeviceName,
          tvDeviceState, tvShareTag, vDeviceColor);
    }
    // getResourceName turns the numeric ID into its full name, so a missing iv_device gives a
    // message ending in id/iv_device.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
