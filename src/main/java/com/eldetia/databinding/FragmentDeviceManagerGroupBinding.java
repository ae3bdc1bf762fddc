/*
 * Binds the fragment_device_manager_group layout, rooted at a ConstraintLayout, to a
 * ContentLoadingProgressBar and a RecyclerView under rv_member_list. Callers get an instance from
 * bind, either directly or through one of the two inflate overloads. bind throws with the missing
 * ID's name unless both views are found.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceManagerGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMemberList;

  private FragmentDeviceManagerGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RecyclerView rvMemberList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvMemberList = rvMemberList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagerGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView. Inflation itself never
   * attaches, so bind always gets the layout's own root.
   */
  @NonNull
  public static FragmentDeviceManagerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_manager_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceManagerGroupBinding bind(@NonNull View rootView) {
    int id;
    // progress_bar is looked up first, so if both views are absent the message names progress_bar.
    missingId: {
      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_member_list;
      RecyclerView rvMemberList = rootView.findViewById(id);
      if (rvMemberList == null) {
        break missingId;
      }

      // Built only after both lookups succeed. The RecyclerView is handed over as found, with no
      // adapter or layout manager set here.
      return new FragmentDeviceManagerGroupBinding((ConstraintLayout) rootView, progressBar,
          rvMemberList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
