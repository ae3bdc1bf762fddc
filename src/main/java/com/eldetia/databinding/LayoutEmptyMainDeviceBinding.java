/*
 * Binds the add-device button and image switcher of the layout_empty_main_device layout, whose
 * ConstraintLayout root is also exposed as layoutAddDevice. bind finds the two children by ID,
 * takes layoutAddDevice from the root without a lookup, and builds the binding. inflate only
 * creates the layout and calls bind.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class LayoutEmptyMainDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddDevice;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  /**
   * Same object as rootView, because bind fills it from the root cast.
   */
  @NonNull
  public final ConstraintLayout layoutAddDevice;

  private LayoutEmptyMainDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddDevice, @NonNull ImageSwitcher imageSwitcher,
      @NonNull ConstraintLayout layoutAddDevice) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.imageSwitcher = imageSwitcher;
    this.layoutAddDevice = layoutAddDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyMainDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyMainDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_main_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyMainDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID is written btnAddDevice rather than in snake case, so an error message for it
      // reads id/btnAddDevice.
      id = R.id.btnAddDevice;
      AppCompatButton btnAddDevice = rootView.findViewById(id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.image_switcher;
      ImageSwitcher imageSwitcher = rootView.findViewById(id);
      if (imageSwitcher == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException only when both children exist.
      ConstraintLayout layoutAddDevice = (ConstraintLayout) rootView;

      return new LayoutEmptyMainDeviceBinding((ConstraintLayout) rootView, btnAddDevice,
          imageSwitcher, layoutAddDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
