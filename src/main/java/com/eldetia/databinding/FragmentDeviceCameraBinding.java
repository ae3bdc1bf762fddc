/*
 * Gives typed access to 26 child views of the fragment_device_camera layout and to its
 * LinearLayout root. inflate produces the root, and bind walks the ids in a fixed sequence. Only
 * when every lookup succeeds does bind call the private constructor; a single absent id aborts
 * with an exception naming it. Several fields use view types from other libraries, and each
 * lookup's implicit cast ties the layout to those exact classes or their subclasses.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ivyiot.ipclibrary.video.PBVideoSurfaceView;
import com.ivyiot.ipclibrary.video.VideoSurfaceView;
import com.eldetia.R;

/**
 * The constructor is private, so bind is the only source of instances, and no field of an instance
 * is ever null.
 */
public final class FragmentDeviceCameraBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; a layout whose top element is any other kind
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field refers to a view inside rootView's tree and is fixed for the binding's lifetime, so
   * a re-inflated layout needs a fresh binding.
   */
  @NonNull
  public final TextView btnChooseDate;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final ImageView btnFullScreen;

  @NonNull
  public final AppCompatTextView btnLive;

  @NonNull
  public final ImageView btnLiveFullScreen;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final FloatingActionButton btnRefresh;

  @NonNull
  public final AppCompatButton btnReloadRecord;

  @NonNull
  public final AppCompatButton btnReplay;

  @NonNull
  public final LinearLayout layoutController;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final FrameLayout layoutPlay;

  @NonNull
  public final LinearLayout layoutRecordsLoading;

  @NonNull
  public final LinearLayout layoutReload;

  @NonNull
  public final LinearLayout layoutReplay;

  @NonNull
  public final PBVideoSurfaceView pbVideoView;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final RecyclerView rvRecordList;

  @NonNull
  public final SpinKitView seekLoading;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvReloadHint;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Declared as plain View, so any kind of view carrying the id v_line satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final VideoSurfaceView videoView;

  /**
   * Takes 27 arguments whose order must match the call in bind. Five are ImageView and five are
   * LinearLayout, so two of them in swapped positions would compile and bind fields to the wrong
   * views.
   */
  private FragmentDeviceCameraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChooseDate, @NonNull ImageView btnClose,
      @NonNull ImageView btnDownload, @NonNull ImageView btnFullScreen,
      @NonNull AppCompatTextView btnLive, @NonNull ImageView btnLiveFullScreen,
      @NonNull ImageView btnPlay, @NonNull FloatingActionButton btnRefresh,
      @NonNull AppCompatButton btnReloadRecord, @NonNull AppCompatButton btnReplay,
      @NonNull LinearLayout layoutController, @NonNull LinearLayout layoutLoading,
      @NonNull FrameLayout layoutPlay, @NonNull LinearLayout layoutRecordsLoading,
      @NonNull LinearLayout layoutReload, @NonNull LinearLayout layoutReplay,
      @NonNull PBVideoSurfaceView pbVideoView, @NonNull ConstraintLayout playerLayout,
      @NonNull SeekBar progressBar, @NonNull RecyclerView rvRecordList,
      @NonNull SpinKitView seekLoading, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvReloadHint, @NonNull TextView tvTotalTime, @NonNull View vLine,
      @NonNull VideoSurfaceView videoView) {
    this.rootView = rootView;
    this.btnChooseDate = btnChooseDate;
    this.btnClose = btnClose;
    this.btnDownload = btnDownload;
    this.btnFullScreen = btnFullScreen;
    this.btnLive = btnLive;
    this.btnLiveFullScreen = btnLiveFullScreen;
    this.btnPlay = btnPlay;
    this.btnRefresh = btnRefresh;
    this.btnReloadRecord = btnReloadRecord;
    this.btnReplay = btnReplay;
    this.layoutController = layoutController;
    this.layoutLoading = layoutLoading;
    this.layoutPlay = layoutPlay;
    this.layoutRecordsLoading = layoutRecordsLoading;
    this.layoutReload = layoutReload;
    this.layoutReplay = layoutReplay;
    this.pbVideoView = pbVideoView;
    this.playerLayout = playerLayout;
    this.progressBar = progressBar;
    this.rvRecordList = rvRecordList;
    this.seekLoading = seekLoading;
    this.tvCurrentTime = tvCurrentTime;
    this.tvReloadHint = tvReloadHint;
    this.tvTotalTime = tvTotalTime;
    this.vLine = vLine;
    this.videoView = videoView;
  }

  /**
   * Returns the view given to bind, narrowed to LinearLayout by this override of
   * ViewBinding.getRoot; the same instance comes back on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout params from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentDeviceCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that inflate returns the layout's own root, not the parent.
    // The parent, when given, only shapes the layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_device_camera, parent, false);
    // Attaching needs a non-null parent; the root becomes parent's last child before any lookup
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a missing id throws with the root already placed in parent.
    return bind(root);
  }

  /**
   * Works on any root that is a LinearLayout containing all 26 ids at any depth, since
   * findViewById searches the whole subtree below the root as well as the root itself.
   */
  @NonNull
  public static FragmentDeviceCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id equal to the id that failed. If
      // btn_choose_date and btn_close are both absent, only btn_choose_date is reported, because
      // it comes first.
      id = R.id.btn_choose_date;
      TextView btnChooseDate = rootView.findViewById(id);
      if (btnChooseDate == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_download;
      ImageView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_full_screen;
      ImageView btnFullScreen = rootView.findViewById(id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_live;
      AppCompatTextView btnLive = rootView.findViewById(id);
      if (btnLive == null) {
        break missingId;
      }

      // This resource id mixes case (btn_live_fullScreen), so the layout attribute must use
      // exactly this spelling for R.id.btn_live_fullScreen to resolve.
      id = R.id.btn_live_fullScreen;
      ImageView btnLiveFullScreen = rootView.findViewById(id);
      if (btnLiveFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      // The implicit cast requires this view to be a FloatingActionButton or a subclass; a view of
      // another type with this id throws ClassCastException rather than reaching the break.
      FloatingActionButton btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_reload_record;
      AppCompatButton btnReloadRecord = rootView.findViewById(id);
      if (btnReloadRecord == null) {
        break missingId;
      }

      id = R.id.btn_replay;
      AppCompatButton btnReplay = rootView.findViewById(id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.layout_controller;
      LinearLayout layoutController = rootView.findViewById(id);
      if (layoutController == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_play;
      FrameLayout layoutPlay = rootView.findViewById(id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layout_records_loading;
      LinearLayout layoutRecordsLoading = rootView.findViewById(id);
      if (layoutRecordsLoading == null) {
        break missingId;
      }

      id = R.id.layout_reload;
      LinearLayout layoutReload = rootView.findViewById(id);
      if (layoutReload == null) {
        break missingId;
      }

      id = R.id.layout_replay;
      LinearLayout layoutReplay = rootView.findViewById(id);
      if (layoutReplay == null) {
        break missingId;
      }

      id = R.id.pb_video_view;
      // Both video views, this one and video_view below, are required, so the layout must contain
      // both ids even if only one is shown at a time.
      PBVideoSurfaceView pbVideoView = rootView.findViewById(id);
      if (pbVideoView == null) {
        break missingId;
      }

      id = R.id.player_layout;
      ConstraintLayout playerLayout = rootView.findViewById(id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SeekBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_record_list;
      RecyclerView rvRecordList = rootView.findViewById(id);
      if (rvRecordList == null) {
        break missingId;
      }

      id = R.id.seek_loading;
      SpinKitView seekLoading = rootView.findViewById(id);
      if (seekLoading == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_reload_hint;
      TextView tvReloadHint = rootView.findViewById(id);
      if (tvReloadHint == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.v_line;
      // With the type View, this lookup can fail only when the id is absent, never on a type
      // mismatch.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoSurfaceView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Runs only after all 26 views are found. The cast to LinearLayout throws ClassCastException
      // if the root is another kind of view, and it does so before any field is assigned.
      return new FragmentDeviceCameraBinding((LinearLayout) rootView, btnChooseDate, btnClose,
          btnDownload, btnFullScreen, btnLive, btnLiveFullScreen, btnPlay, btnRefresh,
          btnReloadRecord, btnReplay, layoutController, layoutLoading, layoutPlay,
          layoutRecordsLoading, layoutReload, layoutReplay, pbVideoView, playerLayout, progressBar,
          rvRecordList, seekLoading, tvCurrentTime, tvReloadHint, tvTotalTime, vLine, videoView);
    }
    // getResourceName yields the package:type/entry form, so for a missing v_line the message ends
    // with id/v_line.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception here guarantees that no partially filled binding reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
