/*
 * Holds typed references to the views of the activity_gift_order layout so callers need no
 * repeated lookups by id. Both inflate overloads inflate the layout and end in bind, and a caller
 * can also pass an already inflated root straight to bind. bind looks up fifteen child views in a
 * fixed order and throws at the first absent one, so it never returns a partly filled object. All
 * fields are final and set once by the private constructor, so a binding always reflects a single
 * view tree.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.githang.statusbar.StatusBarView;
import com.eldetia.R;

public final class ActivityGiftOrderBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root it receives to ConstraintLayout, so a layout with
   * another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ImageView ivAddressIcon;

  @NonNull
  public final ImageView ivGiftPicture;

  @NonNull
  public final ImageView ivHeaderBackground;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvModifyAddress;

  @NonNull
  public final TextView tvOrderHint;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvReceiveTime;

  @NonNull
  public final TextView tvReceiverAddress;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvReceiverPhone;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private ActivityGiftOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull ImageView ivAddressIcon,
      @NonNull ImageView ivGiftPicture, @NonNull ImageView ivHeaderBackground,
      @NonNull ConstraintLayout layoutTitle, @NonNull StatusBarView statusBar,
      @NonNull TextView tvGiftName, @NonNull TextView tvModifyAddress, @NonNull TextView tvOrderHint,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvReceiveTime,
      @NonNull TextView tvReceiverAddress, @NonNull TextView tvReceiverName,
      @NonNull TextView tvReceiverPhone, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivAddressIcon = ivAddressIcon;
    this.ivGiftPicture = ivGiftPicture;
    this.ivHeaderBackground = ivHeaderBackground;
    this.layoutTitle = layoutTitle;
    this.statusBar = statusBar;
    this.tvGiftName = tvGiftName;
    this.tvModifyAddress = tvModifyAddress;
    this.tvOrderHint = tvOrderHint;
    this.tvOrderStatus = tvOrderStatus;
    this.tvReceiveTime = tvReceiveTime;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from the
    // parent while leaving the attach step to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_gift_order, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftOrderBinding bind(@NonNull View rootView) {
    // After a break this still holds the id of the lookup that failed, which the code after the
    // block uses for its message.
    int id;
    // The labeled block lets every failed check jump past the return to the shared error path with
    // one break.
    missingId: {
      id = R.id.btn_back;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id; if a view has the id but is not an AppCompatImageView, the assignment throws
      // ClassCastException.
      AppCompatImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_address_icon;
      ImageView ivAddressIcon = rootView.findViewById(id);
      if (ivAddressIcon == null) {
        break missingId;
      }

      id = R.id.iv_gift_picture;
      ImageView ivGiftPicture = rootView.findViewById(id);
      if (ivGiftPicture == null) {
        break missingId;
      }

      id = R.id.iv_header_background;
      ImageView ivHeaderBackground = rootView.findViewById(id);
      if (ivHeaderBackground == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = rootView.findViewById(id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_modify_address;
      TextView tvModifyAddress = rootView.findViewById(id);
      if (tvModifyAddress == null) {
        break missingId;
      }

      id = R.id.tv_order_hint;
      TextView tvOrderHint = rootView.findViewById(id);
      if (tvOrderHint == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_receive_time;
      TextView tvReceiveTime = rootView.findViewById(id);
      if (tvReceiveTime == null) {
        break missingId;
      }

      id = R.id.tv_receiver_address;
      TextView tvReceiverAddress = rootView.findViewById(id);
      if (tvReceiverAddress == null) {
        break missingId;
      }

      id = R.id.tv_receiver_name;
      TextView tvReceiverName = rootView.findViewById(id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tv_receiver_phone;
      TextView tvReceiverPhone = rootView.findViewById(id);
      if (tvReceiverPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views.
      return new ActivityGiftOrderBinding((ConstraintLayout) rootView, btnBack, ivAddressIcon,
          ivGiftPicture, ivHeaderBackground, layoutTitle, statusBar, tvGiftName, tvModifyAddress,
          tvOrderHint, tvOrderStatus, tvReceiveTime, tvReceiverAddress, tvReceiverName,
          tvReceiverPhone, tvTitle);
    }
    // Reports the missing view by resource name, such as id/tv_order_hint, rather than as an
    // integer; only the first missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
