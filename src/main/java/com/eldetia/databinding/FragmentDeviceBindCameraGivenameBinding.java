/*
 * Inflates the fragment_device_bind_camera_givename layout and keeps four of its views in final,
 * non-null fields: a plain Button, an AppCompatEditText, a LinearLayout and a
 * ContentLoadingProgressBar. Both inflate overloads pass the new root to bind. bind checks each id
 * in turn and creates the binding only when all views are present; otherwise it throws with the
 * missing view's resource name.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindCameraGivenameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final AppCompatEditText etDeviceName;

  @NonNull
  public final LinearLayout layoutDeviceName;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Private constructor; bind calls it only after every lookup has returned a view.
   */
  private FragmentDeviceBindCameraGivenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull AppCompatEditText etDeviceName,
      @NonNull LinearLayout layoutDeviceName, @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etDeviceName = etDeviceName;
    this.layoutDeviceName = layoutDeviceName;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBindCameraGivenameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated standalone, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBindCameraGivenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, so bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.fragment_device_bind_camera_givename, parent, false);
    if (attachToParent) {
      // Only valid when parent is non-null, because attachToParent true leads straight to this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBindCameraGivenameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks here with id naming that view. For example, if et_device_name
    // is absent, layout_device_name and progress_bar are never looked up.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      AppCompatEditText etDeviceName = rootView.findViewById(id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.layout_device_name;
      LinearLayout layoutDeviceName = rootView.findViewById(id);
      if (layoutDeviceName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentDeviceBindCameraGivenameBinding((ConstraintLayout) rootView, btnNext,
          etDeviceName, layoutDeviceName, progressBar);
    }
    // Converts the id into its package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
