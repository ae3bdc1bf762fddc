/*
 * Binds the fragment_message_center layout, whose root is a SwipeRefreshLayout that contains a
 * RecyclerView. Both inflate methods create the tree and pass its root to bind. bind looks up the
 * list by ID and stores it with the root, or throws with the ID's name if the list is absent.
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

public final class FragmentMessageCenterBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * rootView and refreshLayout end up as the same object, so refresh settings applied through
   * either field, or through getRoot, act on one view.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMsgGroupList;

  private FragmentMessageCenterBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvMsgGroupList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvMsgGroupList = rvMsgGroupList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflater returns the new root rather than the parent to
    // bind. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCenterBinding bind(@NonNull View rootView) {
    // The root view itself is the refresh layout.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

    int id;
    // bind only reaches the exception after this block when the single lookup inside it breaks
    // out.
    missingId: {
      id = R.id.rv_msg_group_list;
      RecyclerView rvMsgGroupList = rootView.findViewById(id);
      if (rvMsgGroupList == null) {
        break missingId;
      }

      return new FragmentMessageCenterBinding((SwipeRefreshLayout) rootView, refreshLayout,
          rvMsgGroupList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
