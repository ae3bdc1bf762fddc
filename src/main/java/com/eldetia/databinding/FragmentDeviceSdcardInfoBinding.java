/*
 * Wraps the views of the fragment_device_sdcard_info layout in one object, so callers reach the
 * format button, the info container and three space text views through fields instead of repeated
 * lookups. Both inflate overloads end in bind, which resolves every view from the root and throws
 * a NullPointerException naming the first absent id. After construction the object only hands out
 * the references it was given.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceSdcardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSdcardFormat;

  @NonNull
  public final LinearLayout layoutSdcardInfo;

  @NonNull
  public final TextView tvFreeSpace;

  @NonNull
  public final TextView tvTotalSpace;

  @NonNull
  public final TextView tvUsedSpace;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentDeviceSdcardInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSdcardFormat, @NonNull LinearLayout layoutSdcardInfo,
      @NonNull TextView tvFreeSpace, @NonNull TextView tvTotalSpace, @NonNull TextView tvUsedSpace) {
    this.rootView = rootView;
    this.btnSdcardFormat = btnSdcardFormat;
    this.layoutSdcardInfo = layoutSdcardInfo;
    this.tvFreeSpace = tvFreeSpace;
    this.tvTotalSpace = tvTotalSpace;
    this.tvUsedSpace = tvUsedSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSdcardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSdcardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent here only supplies layout params; the
    // addView below does the attaching, and bind then runs on the same root either way. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_device_sdcard_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSdcardInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_sdcard_format;
      AppCompatButton btnSdcardFormat = rootView.findViewById(id);
      if (btnSdcardFormat == null) {
        break missingId;
      }

      id = R.id.layout_sdcard_Info;
      LinearLayout layoutSdcardInfo = rootView.findViewById(id);
      if (layoutSdcardInfo == null) {
        break missingId;
      }

      id = R.id.tv_free_space;
      TextView tvFreeSpace = rootView.findViewById(id);
      if (tvFreeSpace == null) {
        break missingId;
      }

      id = R.id.tv_total_space;
      TextView tvTotalSpace = rootView.findViewById(id);
      if (tvTotalSpace == null) {
        break missingId;
      }

      id = R.id.tv_used_space;
      TextView tvUsedSpace = rootView.findViewById(id);
      if (tvUsedSpace == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout at the top of the layout; any other root type raises
      // ClassCastException here, after all five lookups have passed.
      return new FragmentDeviceSdcardInfoBinding((ConstraintLayout) rootView, btnSdcardFormat,
          layoutSdcardInfo, tvFreeSpace, tvTotalSpace, tvUsedSpace);
    }
    // The id is turned into its full resource name, such as "com.eldetia:id/tv_free_space", so the
    // message names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
