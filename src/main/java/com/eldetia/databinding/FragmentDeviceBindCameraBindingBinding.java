/*
 * Inflates the fragment_device_bind_camera_binding layout and keeps four of its views in final,
 * non-null fields: a button, a header layout, a ContentLoadingProgressBar and a RecyclerView. Each
 * inflate overload hands the inflated root to bind. bind finds every view by id and builds the
 * instance only when all four exist; otherwise it throws and names the first missing id.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindCameraBindingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDeviceList;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private FragmentDeviceBindCameraBindingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull LinearLayout layoutHeader,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RecyclerView rvDeviceList) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.layoutHeader = layoutHeader;
    this.progressBar = progressBar;
    this.rvDeviceList = rvDeviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBindCameraBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBindCameraBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, which is what bind must receive.
    // Attaching is then done separately when requested.
    View root = inflater.inflate(R.layout.fragment_device_bind_camera_binding, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBindCameraBindingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block with id holding the id that failed, so the code
    // after the block knows which view to report. Lookups run in id-name order, from btn_next to
    // rv_device_list.
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = rootView.findViewById(id);
      if (rvDeviceList == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root of the inflated layout is not a
      // ConstraintLayout.
      return new FragmentDeviceBindCameraBindingBinding((ConstraintLayout) rootView, btnNext,
          layoutHeader, progressBar, rvDeviceList);
    }
    // The numeric id is turned into its resource name so the exception is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
