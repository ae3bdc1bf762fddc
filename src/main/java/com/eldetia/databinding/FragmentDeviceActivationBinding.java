/*
 * Binds the fragment_device_activation layout, a ScrollView root with two AppCompatButtons. bind
 * looks up both buttons in order and throws at the first missing one. Both inflate overloads route
 * through bind, so any returned instance has both buttons set.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

/**
 * The constructor is private, so bind is the only path that builds an instance, and only after
 * both lookups succeed.
 */
public final class FragmentDeviceActivationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnActivate;

  @NonNull
  public final AppCompatButton btnTryOut;

  private FragmentDeviceActivationBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnActivate, @NonNull AppCompatButton btnTryOut) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnTryOut = btnTryOut;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The addView below does it on request, and it requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_device_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceActivationBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      // btn_activate is searched first. If it is missing, the message names it even when
      // btn_try_out is missing too.
      id = R.id.btn_activate;
      AppCompatButton btnActivate = rootView.findViewById(id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btn_try_out;
      // A view at this ID that is not an AppCompatButton throws ClassCastException at this
      // assignment instead of breaking out.
      AppCompatButton btnTryOut = rootView.findViewById(id);
      if (btnTryOut == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ScrollView.
      return new FragmentDeviceActivationBinding((ScrollView) rootView, btnActivate, btnTryOut);
    }
    // id holds whichever of the two IDs broke out of the block, converted here to its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
