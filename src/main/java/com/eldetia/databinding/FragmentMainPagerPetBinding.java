/*
 * Holds typed references to the views of the fragment_main_pager_pet layout, whose root is a
 * LinearLayout. Both inflate methods build the view tree and pass its root to bind, which looks up
 * 27 child views by ID in a fixed order and hands them to the private constructor. bind also works
 * on a tree inflated elsewhere. Every field is final once bind succeeds, so callers read the views
 * directly and use getRoot for the whole tree. If a required view is absent, bind stops at the
 * first one and throws with that view's resource name.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.githang.statusbar.StatusBarView;
import com.github.mikephil.charting.charts.LineChart;
import com.eldetia.R;
import com.eldetia.view.CustomScrollView;

public final class FragmentMainPagerPetBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot, which returns this same instance on every
   * call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvPetList;

  @NonNull
  public final LinearLayout layoutAddPet;

  @NonNull
  public final LinearLayout layoutPetList;

  @NonNull
  public final LinearLayout layoutRecentCount;

  @NonNull
  public final LinearLayout layoutRecentDuration;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LineChart lineChart2;

  @NonNull
  public final ProgressBar pbAvgTimeProgress;

  @NonNull
  public final ProgressBar pbAvgToiletProgress;

  /**
   * Typed as ContentLoadingProgressBar, unlike the two plain ProgressBar fields above, so callers
   * get that class's show and hide methods rather than only ProgressBar's.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TextView tvAvgTime;

  @NonNull
  public final TextView tvAvgTimeState;

  @NonNull
  public final TextView tvAvgToilet;

  @NonNull
  public final TextView tvAvgToiletState;

  @NonNull
  public final AppCompatTextView tvOpenPetList;

  @NonNull
  public final AppCompatTextView tvPetTitle;

  @NonNull
  public final TextView tvRecent;

  @NonNull
  public final TextView tvRecentDetail;

  @NonNull
  public final TextView tvRecentWeight;

  @NonNull
  public final TextView tvWeightDetails;

  /**
   * Typed only as View, so callers get just the base View API for it. Changing it to a specific
   * widget means changing this field, the constructor parameter and the lookup in bind together.
   */
  @NonNull
  public final View vTitleLine;

  @NonNull
  public final TextView xUnit1;

  @NonNull
  public final TextView xUnit2;

  @NonNull
  public final TextView yUnit1;

  @NonNull
  public final TextView yUnit2;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * view found under the root; the constructor itself only stores them.
   */
  private FragmentMainPagerPetBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsvPetList, @NonNull LinearLayout layoutAddPet,
      @NonNull LinearLayout layoutPetList, @NonNull LinearLayout layoutRecentCount,
      @NonNull LinearLayout layoutRecentDuration, @NonNull LineChart lineChart,
      @NonNull LineChart lineChart2, @NonNull ProgressBar pbAvgTimeProgress,
      @NonNull ProgressBar pbAvgToiletProgress, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull CustomScrollView scrollView, @NonNull StatusBarView statusBar,
      @NonNull TextView tvAvgTime, @NonNull TextView tvAvgTimeState, @NonNull TextView tvAvgToilet,
      @NonNull TextView tvAvgToiletState, @NonNull AppCompatTextView tvOpenPetList,
      @NonNull AppCompatTextView tvPetTitle, @NonNull TextView tvRecent,
      @NonNull TextView tvRecentDetail, @NonNull TextView tvRecentWeight,
      @NonNull TextView tvWeightDetails, @NonNull View vTitleLine, @NonNull TextView xUnit1,
      @NonNull TextView xUnit2, @NonNull TextView yUnit1, @NonNull TextView yUnit2) {
    this.rootView = rootView;
    this.hsvPetList = hsvPetList;
    this.layoutAddPet = layoutAddPet;
    this.layoutPetList = layoutPetList;
    this.layoutRecentCount = layoutRecentCount;
    this.layoutRecentDuration = layoutRecentDuration;
    this.lineChart = lineChart;
    this.lineChart2 = lineChart2;
    this.pbAvgTimeProgress = pbAvgTimeProgress;
    this.pbAvgToiletProgress = pbAvgToiletProgress;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
    this.tvAvgTime = tvAvgTime;
    this.tvAvgTimeState = tvAvgTimeState;
    this.tvAvgToilet = tvAvgToilet;
    this.tvAvgToiletState = tvAvgToiletState;
    this.tvOpenPetList = tvOpenPetList;
    this.tvPetTitle = tvPetTitle;
    this.tvRecent = tvRecent;
    this.tvRecentDetail = tvRecentDetail;
    this.tvRecentWeight = tvRecentWeight;
    this.tvWeightDetails = tvWeightDetails;
    this.vTitleLine = vTitleLine;
    this.xUnit1 = xUnit1;
    this.xUnit2 = xUnit2;
    this.yUnit1 = yUnit1;
    this.yUnit2 = yUnit2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's own
   * layout_width and layout_height attributes take effect only once it is added to a parent.
   */
  @NonNull
  public static FragmentMainPagerPetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPagerPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built from it, but attaching is always false
    // here: with true, the inflater would return the parent instead of the new root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_main_pager_pet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPagerPetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    // A successful pass returns from inside this block, so control reaches the lines after it only
    // through a break, with id set to the view that was not found.
    missingId: {
      id = R.id.hsv_pet_list;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID. The result is cast to the declared type on assignment, so a view of another class
      // under this ID throws ClassCastException here instead of reaching the missing-view error.
      HorizontalScrollView hsvPetList = rootView.findViewById(id);
      if (hsvPetList == null) {
        break missingId;
      }

      id = R.id.layout_add_pet;
      LinearLayout layoutAddPet = rootView.findViewById(id);
      if (layoutAddPet == null) {
        break missingId;
      }

      // For example, if layout_pet_list is absent, id still holds R.id.layout_pet_list when the
      // break runs. The two views already found are dropped, the later lookups are never tried,
      // and the error names layout_pet_list.
      id = R.id.layout_pet_list;
      LinearLayout layoutPetList = rootView.findViewById(id);
      if (layoutPetList == null) {
        break missingId;
      }

      id = R.id.layout_recent_count;
      LinearLayout layoutRecentCount = rootView.findViewById(id);
      if (layoutRecentCount == null) {
        break missingId;
      }

      id = R.id.layout_recent_duration;
      LinearLayout layoutRecentDuration = rootView.findViewById(id);
      if (layoutRecentDuration == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.line_chart2;
      LineChart lineChart2 = rootView.findViewById(id);
      if (lineChart2 == null) {
        break missingId;
      }

      id = R.id.pb_avg_time_progress;
      ProgressBar pbAvgTimeProgress = rootView.findViewById(id);
      if (pbAvgTimeProgress == null) {
        break missingId;
      }

      id = R.id.pb_avg_toilet_progress;
      ProgressBar pbAvgToiletProgress = rootView.findViewById(id);
      if (pbAvgToiletProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CustomScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_avg_time;
      TextView tvAvgTime = rootView.findViewById(id);
      if (tvAvgTime == null) {
        break missingId;
      }

      id = R.id.tv_avg_time_state;
      TextView tvAvgTimeState = rootView.findViewById(id);
      if (tvAvgTimeState == null) {
        break missingId;
      }

      id = R.id.tv_avg_toilet;
      TextView tvAvgToilet = rootView.findViewById(id);
      if (tvAvgToilet == null) {
        break missingId;
      }

      id = R.id.tv_avg_toilet_state;
      TextView tvAvgToiletState = rootView.findViewById(id);
      if (tvAvgToiletState == null) {
        break missingId;
      }

      id = R.id.tv_open_pet_list;
      AppCompatTextView tvOpenPetList = rootView.findViewById(id);
      if (tvOpenPetList == null) {
        break missingId;
      }

      id = R.id.tv_pet_title;
      AppCompatTextView tvPetTitle = rootView.findViewById(id);
      if (tvPetTitle == null) {
        break missingId;
      }

      id = R.id.tv_recent;
      TextView tvRecent = rootView.findViewById(id);
      if (tvRecent == null) {
        break missingId;
      }

      id = R.id.tv_recent_detail;
      TextView tvRecentDetail = rootView.findViewById(id);
      if (tvRecentDetail == null) {
        break missingId;
      }

      id = R.id.tv_recent_weight;
      TextView tvRecentWeight = rootView.findViewById(id);
      if (tvRecentWeight == null) {
        break missingId;
      }

      id = R.id.tv_weight_details;
      TextView tvWeightDetails = rootView.findViewById(id);
      if (tvWeightDetails == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = rootView.findViewById(id);
      if (vTitleLine == null) {
        break missingId;
      }

      id = R.id.xUnit1;
      TextView xUnit1 = rootView.findViewById(id);
      if (xUnit1 == null) {
        break missingId;
      }

      id = R.id.xUnit2;
      TextView xUnit2 = rootView.findViewById(id);
      if (xUnit2 == null) {
        break missingId;
      }

      id = R.id.yUnit1;
      TextView yUnit1 = rootView.findViewById(id);
      if (yUnit1 == null) {
        break missingId;
      }

      id = R.id.yUnit2;
      TextView yUnit2 = rootView.findViewById(id);
      if (yUnit2 == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all 27 lookups succeed, so a root of another type
      // fails here with ClassCastException rather than with the missing-view error.
      return new FragmentMainPagerPetBinding((LinearLayout) rootView, hsvPetList, layoutAddPet,
          layoutPetList, layoutRecentCount, layoutRecentDuration, lineChart, lineChart2,
          pbAvgTimeProgress, pbAvgToiletProgress, progressBar, scrollView, statusBar, tvAvgTime,
          tvAvgTimeState, tvAvgToilet, tvAvgToiletState, tvOpenPetList, tvPetTitle, tvRecent,
          tvRecentDetail, tvRecentWeight, tvWeightDetails, vTitleLine, xUnit1, xUnit2, yUnit1,
          yUnit2);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example one
    // ending in id/tv_recent, so the message names the missing layout tag instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout missing any of these views fails at bind time
    // instead of later, when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
