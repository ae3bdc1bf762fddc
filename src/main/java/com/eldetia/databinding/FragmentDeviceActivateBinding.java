/*
 * Wraps the fragment_device_activate layout, a ScrollView root containing an AppCompatButton and
 * an AppCompatEditText. inflate produces the tree and bind resolves both children by ID, throwing
 * with the view's resource name if either cannot be found.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

/**
 * Built only by bind, so btnActivate and etActivateCode are never null on an instance.
 */
public final class FragmentDeviceActivateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnActivate;

  @NonNull
  public final AppCompatEditText etActivateCode;

  private FragmentDeviceActivateBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnActivate, @NonNull AppCompatEditText etActivateCode) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.etActivateCode = etActivateCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attachment, if asked for, follows through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceActivateBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      // The button is checked before the edit text. If both are missing, only btn_activate is
      // reported.
      id = R.id.btn_activate;
      AppCompatButton btnActivate = rootView.findViewById(id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.et_activate_code;
      // The assignment casts to AppCompatEditText, so a view of another type at this ID throws
      // ClassCastException.
      AppCompatEditText etActivateCode = rootView.findViewById(id);
      if (etActivateCode == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ScrollView.
      return new FragmentDeviceActivateBinding((ScrollView) rootView, btnActivate, etActivateCode);
    }
    // id names the first view not found when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
