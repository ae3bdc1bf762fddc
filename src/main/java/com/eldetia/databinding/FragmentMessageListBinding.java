/*
 * Binds the fragment_message_list layout, a SwipeRefreshLayout root that holds one RecyclerView.
 * inflate builds the tree and passes its root to bind. bind finds the list by ID and keeps it with
 * the root, or throws an exception naming rv_msg_list when it is missing.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Holds the same instance as rootView, because bind passes the one cast root to both parameters.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMsgList;

  private FragmentMessageListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvMsgList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvMsgList = rvMsgList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach true, the inflater would return the parent, and bind would search that view
    // instead. So attaching happens separately, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageListBinding bind(@NonNull View rootView) {
    // The root view itself is the refresh layout.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_msg_list;
      RecyclerView rvMsgList = rootView.findViewById(id);
      if (rvMsgList == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a root that is not a SwipeRefreshLayout
      // fails with ClassCastException at the first line of bind.
      return new FragmentMessageListBinding((SwipeRefreshLayout) rootView, refreshLayout, rvMsgList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
