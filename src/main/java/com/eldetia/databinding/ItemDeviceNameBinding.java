/*
 * Binds the item_device_name layout, whose root is a single TextView. Because there are no child
 * IDs to search, bind only null-checks and casts the root, and it exposes that same view both as
 * getRoot() and as tvDeviceName.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

import java.util.Objects;

public final class ItemDeviceNameBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDeviceName;

  private ItemDeviceNameBinding(@NonNull TextView rootView, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the TextView itself, and a true
    // attachToParent then adds it with addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.item_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceNameBinding bind(@NonNull View rootView) {
    // With no findViewById calls there is no labelled block to break from, so a null root is
    // rejected here instead.
    Objects.requireNonNull(rootView, "rootView");

    // tvDeviceName is the root cast to TextView, so it and rootView are one object.
    TextView tvDeviceName = (TextView) rootView;

    return new ItemDeviceNameBinding((TextView) rootView, tvDeviceName);
  }
}
