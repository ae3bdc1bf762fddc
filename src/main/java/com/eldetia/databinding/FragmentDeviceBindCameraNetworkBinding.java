/*
 * Inflates the fragment_device_bind_camera_network layout and keeps seven of its views in final
 * non-null fields: a button, an AppCompatEditText, three linear layouts and two TextViews. Unlike
 * a ConstraintLayout root, this layout's root is a ScrollView, and getRoot returns it with that
 * type. Both inflate overloads pass the root to bind. bind confirms every id before building the
 * binding, or else throws with the first missing id's name.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindCameraNetworkBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the inflated root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final LinearLayout layoutChooseWifi;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutWifiInfo;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvSsid;

  /**
   * Private, so an instance exists only after bind has found all seven views.
   */
  private FragmentDeviceBindCameraNetworkBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnNext, @NonNull AppCompatEditText etPassword,
      @NonNull LinearLayout layoutChooseWifi, @NonNull LinearLayout layoutPassword,
      @NonNull LinearLayout layoutWifiInfo, @NonNull TextView tvRemind, @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPassword = etPassword;
    this.layoutChooseWifi = layoutChooseWifi;
    this.layoutPassword = layoutPassword;
    this.layoutWifiInfo = layoutWifiInfo;
    this.tvRemind = tvRemind;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, not any parent it was added to.
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBindCameraNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBindCameraNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the ScrollView root itself; attaching is done separately
    // so bind still gets that root.
    View root = inflater.inflate(R.layout.fragment_device_bind_camera_network, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since this runs whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBindCameraNetworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block with id naming the failed view, and later lookups
    // are skipped. Lookups follow id-name order. For example, if layout_password is missing but
    // btn_next, et_password and layout_choose_wifi are found, the exception names layout_password,
    // and layout_wifi_info, tv_remind and tv_ssid are never looked up.
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.layout_choose_wifi;
      LinearLayout layoutChooseWifi = rootView.findViewById(id);
      if (layoutChooseWifi == null) {
        break missingId;
      }

      id = R.id.layout_password;
      LinearLayout layoutPassword = rootView.findViewById(id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_wifi_info;
      LinearLayout layoutWifiInfo = rootView.findViewById(id);
      if (layoutWifiInfo == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = rootView.findViewById(id);
      if (tvSsid == null) {
        break missingId;
      }

      // The layout root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentDeviceBindCameraNetworkBinding((ScrollView) rootView, btnNext, etPassword,
          layoutChooseWifi, layoutPassword, layoutWifiInfo, tvRemind, tvSsid);
    }
    // getResourceName yields the package:type/entry form of the id, such as one ending in
    // id/tv_ssid, so the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
