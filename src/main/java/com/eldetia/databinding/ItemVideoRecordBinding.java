/*
 * Binds the play icon, the nested video container and two text views of the item_video_record
 * layout under a LinearLayout root. Creation runs through bind, either called directly on an
 * existing view tree or reached from inflate after the layout is built. The binding only stores
 * the references found there and adds no behavior.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemVideoRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ConstraintLayout layoutVideo;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final TextView tvVideoTime;

  private ItemVideoRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVideoPlay,
      @NonNull ConstraintLayout layoutVideo, @NonNull TextView tvVideoDuration,
      @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.ivVideoPlay = ivVideoPlay;
    this.layoutVideo = layoutVideo;
    this.tvVideoDuration = tvVideoDuration;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_video_play;
      ImageView ivVideoPlay = rootView.findViewById(id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.layout_video;
      // findViewById searches the whole tree under the root, so each child may sit at any depth
      // below it, including inside layoutVideo.
      ConstraintLayout layoutVideo = rootView.findViewById(id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = rootView.findViewById(id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = rootView.findViewById(id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast to LinearLayout fails with
      // ClassCastException if the layout's top element is of another type.
      return new ItemVideoRecordBinding((LinearLayout) rootView, ivVideoPlay, layoutVideo,
          tvVideoDuration, tvVideoTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
