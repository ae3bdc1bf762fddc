/*
 * Inflates the fragment_device_bind layout and holds six of its child views (a button, three
 * linear layouts and two radio buttons) in final, non-null public fields. Both inflate overloads
 * end in bind, which looks each view up by id under the root and calls the private constructor
 * only after every lookup succeeds. An instance therefore never has a missing view, and nothing in
 * it changes after construction.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final LinearLayout layoutBindWay;

  @NonNull
  public final LinearLayout layoutCameraDevice;

  @NonNull
  public final LinearLayout layoutNormalDevice;

  @NonNull
  public final RadioButton rbCameraDevice;

  @NonNull
  public final RadioButton rbNormalDevice;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after all six
   * lookups returned non-null.
   */
  private FragmentDeviceBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull LinearLayout layoutBindWay,
      @NonNull LinearLayout layoutCameraDevice, @NonNull LinearLayout layoutNormalDevice,
      @NonNull RadioButton rbCameraDevice, @NonNull RadioButton rbNormalDevice) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.layoutBindWay = layoutBindWay;
    this.layoutCameraDevice = layoutCameraDevice;
    this.layoutNormalDevice = layoutNormalDevice;
    this.rbCameraDevice = rbCameraDevice;
    this.rbNormalDevice = rbNormalDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that was passed to bind, cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no container supplies layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent only supplies layout params and the call
    // returns the inflated root itself; attaching by hand below keeps bind working on that root
    // rather than on the parent.
    View root = inflater.inflate(R.layout.fragment_device_bind, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves this labeled block with id still set to the failing id. For example,
    // if btn_next is found but layout_bind_way is not, no later lookups run and the message names
    // layout_bind_way. Lookups go in id-name order, so when several views are missing, the
    // alphabetically first one is reported.
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout_bind_way;
      LinearLayout layoutBindWay = rootView.findViewById(id);
      if (layoutBindWay == null) {
        break missingId;
      }

      id = R.id.layout_camera_device;
      LinearLayout layoutCameraDevice = rootView.findViewById(id);
      if (layoutCameraDevice == null) {
        break missingId;
      }

      id = R.id.layout_normal_device;
      LinearLayout layoutNormalDevice = rootView.findViewById(id);
      if (layoutNormalDevice == null) {
        break missingId;
      }

      id = R.id.rb_camera_device;
      RadioButton rbCameraDevice = rootView.findViewById(id);
      if (rbCameraDevice == null) {
        break missingId;
      }

      id = R.id.rb_normal_device;
      RadioButton rbNormalDevice = rootView.findViewById(id);
      if (rbNormalDevice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentDeviceBindBinding((ConstraintLayout) rootView, btnNext, layoutBindWay,
          layoutCameraDevice, layoutNormalDevice, rbCameraDevice, rbNormalDevice);
    }
    // getResourceName turns the numeric id into its package:type/entry name, ending in something
    // like id/layout_bind_way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
