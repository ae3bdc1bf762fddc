/*
 * Binds the item_message_group layout: a ConstraintLayout root with an ImageView for the group and
 * four TextViews for the group's content, name, latest time and point. bind checks these five IDs
 * in a fixed order and builds the holder only if every one resolves. Otherwise it throws with the
 * name of the first missing ID. Both inflate overloads end in bind.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemMessageGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMsgGroup;

  @NonNull
  public final TextView tvMsgGroupContent;

  @NonNull
  public final TextView tvMsgGroupName;

  @NonNull
  public final TextView tvMsgLatestTime;

  @NonNull
  public final TextView tvMsgPoint;

  private ItemMessageGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMsgGroup,
      @NonNull TextView tvMsgGroupContent, @NonNull TextView tvMsgGroupName,
      @NonNull TextView tvMsgLatestTime, @NonNull TextView tvMsgPoint) {
    this.rootView = rootView;
    this.ivMsgGroup = ivMsgGroup;
    this.tvMsgGroupContent = tvMsgGroupContent;
    this.tvMsgGroupName = tvMsgGroupName;
    this.tvMsgLatestTime = tvMsgLatestTime;
    this.tvMsgPoint = tvMsgPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent for layout params only. If attachToParent is true, the addView
    // call that follows does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the five lookups, so whichever check breaks out leaves its
    // own ID behind. For example, if only tv_msg_latest_time is absent, the first three lookups
    // pass, the fourth breaks, and tv_msg_point is never looked up.
    missingId: {
      id = R.id.iv_msg_group;
      ImageView ivMsgGroup = rootView.findViewById(id);
      if (ivMsgGroup == null) {
        break missingId;
      }

      id = R.id.tv_msg_group_content;
      TextView tvMsgGroupContent = rootView.findViewById(id);
      if (tvMsgGroupContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_group_name;
      TextView tvMsgGroupName = rootView.findViewById(id);
      if (tvMsgGroupName == null) {
        break missingId;
      }

      id = R.id.tv_msg_latest_time;
      TextView tvMsgLatestTime = rootView.findViewById(id);
      if (tvMsgLatestTime == null) {
        break missingId;
      }

      // tv_msg_point is the last check. Reaching the return below means all five children were
      // found.
      id = R.id.tv_msg_point;
      TextView tvMsgPoint = rootView.findViewById(id);
      if (tvMsgPoint == null) {
        break missingId;
      }

      return new ItemMessageGroupBinding((ConstraintLayout) rootView, ivMsgGroup, tvMsgGroupContent,
          tvMsgGroupName, tvMsgLatestTime, tvMsgPoint);
    }
    // The exception carries the resource name, not the integer, so a missing tv_msg_point is
    // reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
