/*
 * Binds the item_camera_device layout, whose LinearLayout root also serves as layoutCameraDevice,
 * and exposes a name TextView and an ImageView found beneath it. inflate always goes through bind.
 * bind either returns a holder with every field set or throws with the name of the first ID it
 * could not find.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemCameraDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCameraDevice;

  @NonNull
  public final TextView tvCameraDeviceName;

  @NonNull
  public final ImageView tvCorrectView;

  private ItemCameraDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCameraDevice, @NonNull TextView tvCameraDeviceName,
      @NonNull ImageView tvCorrectView) {
    this.rootView = rootView;
    this.layoutCameraDevice = layoutCameraDevice;
    this.tvCameraDeviceName = tvCameraDeviceName;
    this.tvCorrectView = tvCorrectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. Adding to the parent
    // happens explicitly, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_camera_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutCameraDevice is the root itself, cast rather than looked up, so it can never be
      // reported missing and leaves id untouched. A root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout layoutCameraDevice = (LinearLayout) rootView;

      id = R.id.tv_camera_device_name;
      TextView tvCameraDeviceName = rootView.findViewById(id);
      if (tvCameraDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_correct_view;
      ImageView tvCorrectView = rootView.findViewById(id);
      if (tvCorrectView == null) {
        break missingId;
      }

      return new ItemCameraDeviceBinding((LinearLayout) rootView, layoutCameraDevice,
          tvCameraDeviceName, tvCorrectView);
    }
    // getResourceName turns the failed numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
