/*
 * Holds the fragment_device_activate_success layout's ScrollView root and its single
 * AppCompatButton. bind resolves the button after inflation or on an existing tree and throws if
 * it is absent.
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
 * Only bind creates instances, so btnFinish always refers to a found view.
 */
public final class FragmentDeviceActivateSuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnFinish;

  private FragmentDeviceActivateSuccessBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnFinish) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceActivateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceActivateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The manual addView below runs only when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_activate_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceActivateSuccessBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      // id is set first so the error path can name btn_finish if the lookup fails.
      id = R.id.btn_finish;
      AppCompatButton btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView.
      return new FragmentDeviceActivateSuccessBinding((ScrollView) rootView, btnFinish);
    }
    // Reached only when btn_finish is missing. It builds the message from the ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
