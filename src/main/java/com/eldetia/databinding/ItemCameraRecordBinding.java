/*
 * Binds the item_camera_record layout, a ConstraintLayout root with a point frame, a records list,
 * a timeline frame and a time label. bind checks the four child IDs in a fixed order and stops at
 * the first one missing. layoutRecordItem is not a separate view but the root itself, so it and
 * getRoot() return the same object.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemCameraRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutPoint;

  @NonNull
  public final ConstraintLayout layoutRecordItem;

  @NonNull
  public final LinearLayout layoutRecords;

  @NonNull
  public final FrameLayout layoutTimeline;

  @NonNull
  public final AppCompatTextView tvRecordTime;

  private ItemCameraRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutPoint, @NonNull ConstraintLayout layoutRecordItem,
      @NonNull LinearLayout layoutRecords, @NonNull FrameLayout layoutTimeline,
      @NonNull AppCompatTextView tvRecordTime) {
    this.rootView = rootView;
    this.layoutPoint = layoutPoint;
    this.layoutRecordItem = layoutRecordItem;
    this.layoutRecords = layoutRecords;
    this.layoutTimeline = layoutTimeline;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned root the
    // inflated view itself rather than the parent. It also means parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_camera_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and id is overwritten before each one. If both
    // layout_records and tv_record_time are absent, only layout_records is reported, since the
    // break happens there.
    missingId: {
      id = R.id.layout_point;
      FrameLayout layoutPoint = rootView.findViewById(id);
      if (layoutPoint == null) {
        break missingId;
      }

      // layoutRecordItem is taken from the root by a cast, not from findViewById, so it needs no
      // null check and no ID is recorded for it.
      ConstraintLayout layoutRecordItem = (ConstraintLayout) rootView;

      id = R.id.layout_records;
      LinearLayout layoutRecords = rootView.findViewById(id);
      if (layoutRecords == null) {
        break missingId;
      }

      id = R.id.layout_timeline;
      FrameLayout layoutTimeline = rootView.findViewById(id);
      if (layoutTimeline == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      AppCompatTextView tvRecordTime = rootView.findViewById(id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView for getRoot and once as layoutRecordItem.
      return new ItemCameraRecordBinding((ConstraintLayout) rootView, layoutPoint,
          layoutRecordItem, layoutRecords, layoutTimeline, tvRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
