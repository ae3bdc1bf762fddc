/*
 * Holds typed references to the views of the fragment_device_manager layout: the root, which must
 * be a ScrollView, and thirty child views found by ID. Callers either inflate the layout through
 * one of the two inflate overloads, both of which end in bind, or pass an already inflated tree
 * straight to bind. bind looks up each ID in a fixed order. On the first ID it cannot find, it
 * throws with that ID's resource name, so an instance exists only with every field filled. Once
 * built, the object holds no state beyond these final references and the root returned by getRoot.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so callers can treat it uniformly through getRoot. The class is final and
 * its constructor private, so the static bind method is the only way to get an instance.
 */
public final class FragmentDeviceManagerBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed through getRoot. bind supplies it by
   * casting the view it was given, so it is that same object, not a copy.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnDeleteShare;

  @NonNull
  public final AppCompatButton btnRestartDevice;

  @NonNull
  public final AppCompatButton btnUnbindDevice;

  /**
   * The three member images are separate IDs, iv_member_1 to iv_member_3. Adding a fourth means a
   * new ID, field, constructor parameter and lookup in bind.
   */
  @NonNull
  public final CircleImageView ivMember1;

  @NonNull
  public final CircleImageView ivMember2;

  @NonNull
  public final CircleImageView ivMember3;

  @NonNull
  public final LinearLayout layoutCalibrate;

  @NonNull
  public final LinearLayout layoutCatLitter;

  @NonNull
  public final LinearLayout layoutDeviceName;

  @NonNull
  public final LinearLayout layoutDeviceParams;

  @NonNull
  public final LinearLayout layoutFirmwareUpdate;

  @NonNull
  public final LinearLayout layoutGroup;

  @NonNull
  public final LinearLayout layoutIpcInfo;

  @NonNull
  public final LinearLayout layoutManager;

  @NonNull
  public final LinearLayout layoutResetNetwork;

  @NonNull
  public final LinearLayout layoutSensor;

  @NonNull
  public final LinearLayout layoutSleepMode;

  /**
   * switchSleepMode is looked up under switch_sleep_mode, a different ID from layoutSleepMode, so
   * the row and the switch are two distinct views.
   */
  @NonNull
  public final SwitchCompat switchSleepMode;

  @NonNull
  public final TextView tvCatLitter;

  @NonNull
  public final TextView tvDeviceBindTime;

  @NonNull
  public final TextView tvDeviceFmVersion;

  @NonNull
  public final TextView tvDeviceModel;

  /**
   * The same ID, tv_device_name, is bound as an AppCompatEditText in
   * FragmentDeviceManagerModBinding. Each binding class sees only its own layout, so the types
   * need not match across layouts.
   */
  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceParams;

  @NonNull
  public final TextView tvDeviceSn;

  @NonNull
  public final TextView tvIpcFmVersion;

  @NonNull
  public final TextView tvIpcHardVersion;

  @NonNull
  public final TextView tvIpcMac;

  @NonNull
  public final TextView tvIpcModel;

  @NonNull
  public final TextView tvRestTime;

  /**
   * Does no checking of its own and trusts bind to pass non-null views in exactly this parameter
   * order. Many parameters share a type (eleven LinearLayouts, twelve TextViews), so reordering
   * them without changing the call in bind would silently swap fields with no compile error.
   */
  private FragmentDeviceManagerBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnDeleteShare, @NonNull AppCompatButton btnRestartDevice,
      @NonNull AppCompatButton btnUnbindDevice, @NonNull CircleImageView ivMember1,
      @NonNull CircleImageView ivMember2, @NonNull CircleImageView ivMember3,
      @NonNull LinearLayout layoutCalibrate, @NonNull LinearLayout layoutCatLitter,
      @NonNull LinearLayout layoutDeviceName, @NonNull LinearLayout layoutDeviceParams,
      @NonNull LinearLayout layoutFirmwareUpdate, @NonNull LinearLayout layoutGroup,
      @NonNull LinearLayout layoutIpcInfo, @NonNull LinearLayout layoutManager,
      @NonNull LinearLayout layoutResetNetwork, @NonNull LinearLayout layoutSensor,
      @NonNull LinearLayout layoutSleepMode, @NonNull SwitchCompat switchSleepMode,
      @NonNull TextView tvCatLitter, @NonNull TextView tvDeviceBindTime,
      @NonNull TextView tvDeviceFmVersion, @NonNull TextView tvDeviceModel,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceParams,
      @NonNull TextView tvDeviceSn, @NonNull TextView tvIpcFmVersion,
      @NonNull TextView tvIpcHardVersion, @NonNull TextView tvIpcMac, @NonNull TextView tvIpcModel,
      @NonNull TextView tvRestTime) {
    this.rootView = rootView;
    this.btnDeleteShare = btnDeleteShare;
    this.btnRestartDevice = btnRestartDevice;
    this.btnUnbindDevice = btnUnbindDevice;
    this.ivMember1 = ivMember1;
    this.ivMember2 = ivMember2;
    this.ivMember3 = ivMember3;
    this.layoutCalibrate = layoutCalibrate;
    this.layoutCatLitter = layoutCatLitter;
    this.layoutDeviceName = layoutDeviceName;
    this.layoutDeviceParams = layoutDeviceParams;
    this.layoutFirmwareUpdate = layoutFirmwareUpdate;
    this.layoutGroup = layoutGroup;
    this.layoutIpcInfo = layoutIpcInfo;
    this.layoutManager = layoutManager;
    this.layoutResetNetwork = layoutResetNetwork;
    this.layoutSensor = layoutSensor;
    this.layoutSleepMode = layoutSleepMode;
    this.switchSleepMode = switchSleepMode;
    this.tvCatLitter = tvCatLitter;
    this.tvDeviceBindTime = tvDeviceBindTime;
    this.tvDeviceFmVersion = tvDeviceFmVersion;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceParams = tvDeviceParams;
    this.tvDeviceSn = tvDeviceSn;
    this.tvIpcFmVersion = tvIpcFmVersion;
    this.tvIpcHardVersion = tvIpcHardVersion;
    this.tvIpcMac = tvIpcMac;
    this.tvIpcModel = tvIpcModel;
    this.tvRestTime = tvRestTime;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the root without a cast. It
   * is the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The root then gets no layout params from a parent, and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it.
   */
  @NonNull
  public static FragmentDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than parent, which is what bind needs. parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_device_manager, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation for the same reason. addView with one argument
      // puts the root after parent's existing children.
      parent.addView(root);
    }
    // bind can still throw here if the inflated layout lacks any required ID, so a mismatched
    // layout fails at inflation rather than on first use of a field.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one inflated here. The view passed in must itself be a
   * ScrollView and must hold all thirty IDs in itself or its descendants, since findViewById
   * searches both.
   */
  @NonNull
  public static FragmentDeviceManagerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the lookup that failed.
    int id;
    // Each lookup breaks out of this block on null, skipping the constructor call, so the code
    // after the block runs only on failure. The label and the later local String are both named
    // missingId, which Java allows because labels have their own namespace.
    missingId: {
      // Lookups run in field order and stop at the first miss, so only one missing ID is reported.
      // For example, if btn_delete_share is found but btn_restart_device is not, the second break
      // fires with id equal to R.id.btn_restart_device, and nothing after it is looked up.
      id = R.id.btn_delete_share;
      AppCompatButton btnDeleteShare = rootView.findViewById(id);
      if (btnDeleteShare == null) {
        break missingId;
      }

      id = R.id.btn_restart_device;
      AppCompatButton btnRestartDevice = rootView.findViewById(id);
      if (btnRestartDevice == null) {
        break missingId;
      }

      id = R.id.btn_unbind_device;
      AppCompatButton btnUnbindDevice = rootView.findViewById(id);
      if (btnUnbindDevice == null) {
        break missingId;
      }

      id = R.id.iv_member_1;
      CircleImageView ivMember1 = rootView.findViewById(id);
      if (ivMember1 == null) {
        break missingId;
      }

      id = R.id.iv_member_2;
      CircleImageView ivMember2 = rootView.findViewById(id);
      if (ivMember2 == null) {
        break missingId;
      }

      id = R.id.iv_member_3;
      CircleImageView ivMember3 = rootView.findViewById(id);
      if (ivMember3 == null) {
        break missingId;
      }

      id = R.id.layout_calibrate;
      LinearLayout layoutCalibrate = rootView.findViewById(id);
      if (layoutCalibrate == null) {
        break missingId;
      }

      id = R.id.layout_cat_litter;
      LinearLayout layoutCatLitter = rootView.findViewById(id);
      if (layoutCatLitter == null) {
        break missingId;
      }

      id = R.id.layout_device_name;
      LinearLayout layoutDeviceName = rootView.findViewById(id);
      if (layoutDeviceName == null) {
        break missingId;
      }

      id = R.id.layout_device_params;
      LinearLayout layoutDeviceParams = rootView.findViewById(id);
      if (layoutDeviceParams == null) {
        break missingId;
      }

      id = R.id.layout_firmware_update;
      LinearLayout layoutFirmwareUpdate = rootView.findViewById(id);
      if (layoutFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.layout_group;
      LinearLayout layoutGroup = rootView.findViewById(id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.layout_ipc_info;
      LinearLayout layoutIpcInfo = rootView.findViewById(id);
      if (layoutIpcInfo == null) {
        break missingId;
      }

      id = R.id.layout_manager;
      LinearLayout layoutManager = rootView.findViewById(id);
      if (layoutManager == null) {
        break missingId;
      }

      id = R.id.layout_reset_network;
      LinearLayout layoutResetNetwork = rootView.findViewById(id);
      if (layoutResetNetwork == null) {
        break missingId;
      }

      id = R.id.layout_sensor;
      LinearLayout layoutSensor = rootView.findViewById(id);
      if (layoutSensor == null) {
        break missingId;
      }

      id = R.id.layout_sleep_mode;
      LinearLayout layoutSleepMode = rootView.findViewById(id);
      if (layoutSleepMode == null) {
        break missingId;
      }

      // Like every other view, the switch is searched from rootView, not from layoutSleepMode, so
      // it only has to be somewhere in the tree.
      id = R.id.switch_sleep_mode;
      SwitchCompat switchSleepMode = rootView.findViewById(id);
      if (switchSleepMode == null) {
        break missingId;
      }

      id = R.id.tv_cat_litter;
      TextView tvCatLitter = rootView.findViewById(id);
      if (tvCatLitter == null) {
        break missingId;
      }

      id = R.id.tv_device_bind_time;
      TextView tvDeviceBindTime = rootView.findViewById(id);
      if (tvDeviceBindTime == null) {
        break missingId;
      }

      id = R.id.tv_device_fm_version;
      TextView tvDeviceFmVersion = rootView.findViewById(id);
      if (tvDeviceFmVersion == null) {
        break missingId;
      }

      id = R.id.tv_device_model;
      TextView tvDeviceModel = rootView.findViewById(id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_params;
      TextView tvDeviceParams = rootView.findViewById(id);
      if (tvDeviceParams == null) {
        break missingId;
      }

      id = R.id.tv_device_sn;
      TextView tvDeviceSn = rootView.findViewById(id);
      if (tvDeviceSn == null) {
        break missingId;
      }

      id = R.id.tv_ipc_fm_version;
      TextView tvIpcFmVersion = rootView.findViewById(id);
      if (tvIpcFmVersion == null) {
        break missingId;
      }

      id = R.id.tv_ipc_hard_version;
      TextView tvIpcHardVersion = rootView.findViewById(id);
      if (tvIpcHardVersion == null) {
        break missingId;
      }

      id = R.id.tv_ipc_mac;
      TextView tvIpcMac = rootView.findViewById(id);
      if (tvIpcMac == null) {
        break missingId;
      }

      id = R.id.tv_ipc_model;
      TextView tvIpcModel = rootView.findViewById(id);
      if (tvIpcModel == null) {
        break missingId;
      }

      id = R.id.tv_rest_time;
      TextView tvRestTime = rootView.findViewById(id);
      if (tvRestTime == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. If rootView is some other view type, the
      // cast throws ClassCastException, not the NullPointerException below.
      return new FragmentDeviceManagerBinding((ScrollView) rootView, btnDeleteShare,
          btnRestartDevice, btnUnbindDevice, ivMember1, ivMember2, ivMember3, layoutCalibrate,
          layoutCatLitter, layoutDeviceName, layoutDeviceParams, layoutFirmwareUpdate, layoutGroup,
          layoutIpcInfo, layoutManager, layoutResetNetwork, layoutSensor, layoutSleepMode,
          switchSleepMode, tvCatLitter, tvDeviceBindTime, tvDeviceFmVersion, tvDeviceModel,
          tvDeviceName, tvDeviceParams, tvDeviceSn, tvIpcFmVersion, tvIpcHardVersion, tvIpcMac,
          tvIpcModel, tvRestTime);
    }
    // Turns the failing numeric ID into its resource name, in the package:type/entry form that
    // Resources uses, so the message points at the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing the unchecked NullPointerException means callers are not forced to catch anything.
    // It signals a layout that does not match this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
