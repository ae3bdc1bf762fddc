/*
 * Binds the duration label, name label and background view of the item_pb_video layout to final
 * fields. Callers either inflate the layout through one of the inflate methods or pass an existing
 * root to bind. Both paths end in bind, which stops with the named resource when a view is
 * missing.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemPbVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvVideoDuration;

  @NonNull
  public final AppCompatTextView tvVideoName;

  @NonNull
  public final View vItemBg;

  private ItemPbVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvVideoDuration, @NonNull AppCompatTextView tvVideoName,
      @NonNull View vItemBg) {
    this.rootView = rootView;
    this.tvVideoDuration = tvVideoDuration;
    this.tvVideoName = tvVideoName;
    this.vItemBg = vItemBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPbVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPbVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pb_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPbVideoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order duration, name, background. The first null breaks out with id
    // still holding that view's ID and skips the later lookups, so only one missing view is
    // reported per call.
    missingId: {
      id = R.id.tv_video_duration;
      AppCompatTextView tvVideoDuration = rootView.findViewById(id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      AppCompatTextView tvVideoName = rootView.findViewById(id);
      if (tvVideoName == null) {
        break missingId;
      }

      id = R.id.v_item_bg;
      View vItemBg = rootView.findViewById(id);
      if (vItemBg == null) {
        break missingId;
      }

      return new ItemPbVideoBinding((ConstraintLayout) rootView, tvVideoDuration, tvVideoName,
          vItemBg);
    }
    // Only reached through a break above; the thrown NullPointerException carries the resource
    // name of the missing view, e.g. a message ending in id/v_item_bg when the background view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
