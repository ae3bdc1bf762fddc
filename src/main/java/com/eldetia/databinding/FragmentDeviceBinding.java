/*
 * Binds the views of the fragment_device layout to typed fields, so callers can reach them without
 * doing their own lookups. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks up 23 child views by id in a fixed order and builds the object only once every one is
 * found; otherwise it throws, naming the first absent id. Every field is final and set once in the
 * private constructor, so a new hierarchy needs a new binding.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.githang.statusbar.StatusBarView;
import com.eldetia.R;
import com.eldetia.view.PercentView;

/**
 * The constructor is private, so instances come only from bind, and every field of an instance has
 * already passed its null check.
 */
public final class FragmentDeviceBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; it is exposed only through getRoot, and that type must
   * match the cast performed in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field points into rootView's hierarchy, so holding a binding also keeps every one
   * of these views reachable.
   */
  @NonNull
  public final TextView btnCalibrate;

  @NonNull
  public final TextView btnCycling;

  @NonNull
  public final TextView btnWorkMode;

  @NonNull
  public final ImageView ivCameraStatus;

  @NonNull
  public final ImageView ivCatStatus;

  @NonNull
  public final ImageView ivDevicePicture;

  @NonNull
  public final RelativeLayout layoutCurrentStatus;

  @NonNull
  public final LinearLayout layoutDeviceCamera;

  @NonNull
  public final LinearLayout layoutDevicePicture;

  @NonNull
  public final LinearLayout layoutDeviceStatus;

  @NonNull
  public final RelativeLayout layoutDisinfect;

  @NonNull
  public final LinearLayout layoutOperation;

  @NonNull
  public final LinearLayout layoutReceiveGift;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RelativeLayout percentNew;

  @NonNull
  public final PercentView percentView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TextView tvCatStatus;

  @NonNull
  public final TextView tvCurrentStatus;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDisinfectStatus;

  @NonNull
  public final TextView tvPercent;

  /**
   * The parameter order must match the call in bind exactly. Many arguments share a type (eight
   * are TextView), so swapping two of them would still compile and would attach a field to the
   * wrong view.
   */
  private FragmentDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCalibrate,
      @NonNull TextView btnCycling, @NonNull TextView btnWorkMode,
      @NonNull ImageView ivCameraStatus, @NonNull ImageView ivCatStatus,
      @NonNull ImageView ivDevicePicture, @NonNull RelativeLayout layoutCurrentStatus,
      @NonNull LinearLayout layoutDeviceCamera, @NonNull LinearLayout layoutDevicePicture,
      @NonNull LinearLayout layoutDeviceStatus, @NonNull RelativeLayout layoutDisinfect,
      @NonNull LinearLayout layoutOperation, @NonNull LinearLayout layoutReceiveGift,
      @NonNull RelativeLayout layoutTitle, @NonNull RelativeLayout percentNew,
      @NonNull PercentView percentView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull StatusBarView statusBar, @NonNull TextView tvCatStatus,
      @NonNull TextView tvCurrentStatus, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDisinfectStatus, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.btnCalibrate = btnCalibrate;
    this.btnCycling = btnCycling;
    this.btnWorkMode = btnWorkMode;
    this.ivCameraStatus = ivCameraStatus;
    this.ivCatStatus = ivCatStatus;
    this.ivDevicePicture = ivDevicePicture;
    this.layoutCurrentStatus = layoutCurrentStatus;
    this.layoutDeviceCamera = layoutDeviceCamera;
    this.layoutDevicePicture = layoutDevicePicture;
    this.layoutDeviceStatus = layoutDeviceStatus;
    this.layoutDisinfect = layoutDisinfect;
    this.layoutOperation = layoutOperation;
    this.layoutReceiveGift = layoutReceiveGift;
    this.layoutTitle = layoutTitle;
    this.percentNew = percentNew;
    this.percentView = percentView;
    this.refreshLayout = refreshLayout;
    this.statusBar = statusBar;
    this.tvCatStatus = tvCatStatus;
    this.tvCurrentStatus = tvCurrentStatus;
    this.tvDeviceName = tvDeviceName;
    this.tvDisinfectStatus = tvDisinfectStatus;
    this.tvPercent = tvPercent;
  }

  /**
   * Returns the same view on every call, the one passed to bind, narrowed from View to
   * ConstraintLayout by this covariant override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without layout params from a parent and stays detached,
   * so the caller has to add it to a hierarchy.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params that suit the
    // parent's type while leaving the view detached. Attaching is done separately so that bind
    // always receives the layout's own root, rather than the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    // When attachToParent is true the root is appended as the last child of parent, so parent must
    // be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts any root, including one inflated elsewhere, as long as it is a ConstraintLayout
   * holding all 23 ids. findViewById searches the root and all its descendants, so the ids may sit
   * at any depth.
   */
  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so after a break id still holds the id that
      // failed. If btn_calibrate is found but btn_cycling is not, id equals R.id.btn_cycling when
      // control leaves the block. When several views are absent, only the first in this sequence
      // is reported.
      id = R.id.btn_calibrate;
      // findViewById is generic, so this assignment casts to TextView. A view that has this id but
      // an unrelated type throws ClassCastException instead of breaking out.
      TextView btnCalibrate = rootView.findViewById(id);
      if (btnCalibrate == null) {
        break missingId;
      }

      id = R.id.btn_cycling;
      TextView btnCycling = rootView.findViewById(id);
      if (btnCycling == null) {
        break missingId;
      }

      id = R.id.btn_work_mode;
      TextView btnWorkMode = rootView.findViewById(id);
      if (btnWorkMode == null) {
        break missingId;
      }

      id = R.id.iv_camera_status;
      ImageView ivCameraStatus = rootView.findViewById(id);
      if (ivCameraStatus == null) {
        break missingId;
      }

      id = R.id.iv_cat_status;
      ImageView ivCatStatus = rootView.findViewById(id);
      if (ivCatStatus == null) {
        break missingId;
      }

      id = R.id.iv_device_picture;
      ImageView ivDevicePicture = rootView.findViewById(id);
      if (ivDevicePicture == null) {
        break missingId;
      }

      id = R.id.layout_current_status;
      RelativeLayout layoutCurrentStatus = rootView.findViewById(id);
      if (layoutCurrentStatus == null) {
        break missingId;
      }

      id = R.id.layout_device_camera;
      LinearLayout layoutDeviceCamera = rootView.findViewById(id);
      if (layoutDeviceCamera == null) {
        break missingId;
      }

      id = R.id.layout_device_picture;
      LinearLayout layoutDevicePicture = rootView.findViewById(id);
      if (layoutDevicePicture == null) {
        break missingId;
      }

      id = R.id.layout_device_status;
      LinearLayout layoutDeviceStatus = rootView.findViewById(id);
      if (layoutDeviceStatus == null) {
        break missingId;
      }

      id = R.id.layout_disinfect;
      RelativeLayout layoutDisinfect = rootView.findViewById(id);
      if (layoutDisinfect == null) {
        break missingId;
      }

      id = R.id.layout_operation;
      LinearLayout layoutOperation = rootView.findViewById(id);
      if (layoutOperation == null) {
        break missingId;
      }

      id = R.id.layout_receive_gift;
      LinearLayout layoutReceiveGift = rootView.findViewById(id);
      if (layoutReceiveGift == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.percent_new;
      RelativeLayout percentNew = rootView.findViewById(id);
      if (percentNew == null) {
        break missingId;
      }

      id = R.id.percent_view;
      PercentView percentView = rootView.findViewById(id);
      if (percentView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_cat_status;
      TextView tvCatStatus = rootView.findViewById(id);
      if (tvCatStatus == null) {
        break missingId;
      }

      id = R.id.tv_current_status;
      TextView tvCurrentStatus = rootView.findViewById(id);
      if (tvCurrentStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_disinfect_status;
      TextView tvDisinfectStatus = rootView.findViewById(id);
      if (tvDisinfectStatus == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed, so this return skips the throw below. The cast
      // assumes the root is a ConstraintLayout and throws ClassCastException for any other root
      // type.
      return new FragmentDeviceBinding((ConstraintLayout) rootView, btnCalibrate, btnCycling,
          btnWorkMode, ivCameraStatus, ivCatStatus, ivDevicePicture, layoutCurrentStatus,
          layoutDeviceCamera, layoutDevicePicture, layoutDeviceStatus, layoutDisinfect,
          layoutOperation, layoutReceiveGift, layoutTitle, percentNew, percentView, refreshLayout,
          statusBar, tvCatStatus, tvCurrentStatus, tvDeviceName, tvDisinfectStatus, tvPercent);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, ending in
    // id/btn_cycling in the example above, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
