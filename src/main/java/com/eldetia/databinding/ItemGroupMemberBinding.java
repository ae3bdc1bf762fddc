/*
 * Binds the item_group_member layout, whose root is an EasySwipeMenuLayout wrapping a content area
 * and a menu area. The content area holds an avatar and name and join-date labels, and the menu
 * area holds a delete control. bind looks up six children in order and throws at the first missing
 * ID. The swipe layout is not looked up, because it is the root; rootView and swipeMenuLayout are
 * the same object.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;
import com.eldetia.view.swipemenu.EasySwipeMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemGroupMemberBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final EasySwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final AppCompatTextView tvJoinDate;

  @NonNull
  public final AppCompatTextView tvUserName;

  private ItemGroupMemberBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull AppCompatTextView btnDelete, @NonNull CircleImageView ivUserAvatar,
      @NonNull ConstraintLayout layoutContent, @NonNull LinearLayout layoutMenu,
      @NonNull EasySwipeMenuLayout swipeMenuLayout, @NonNull AppCompatTextView tvJoinDate,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutContent = layoutContent;
    this.layoutMenu = layoutMenu;
    this.swipeMenuLayout = swipeMenuLayout;
    this.tvJoinDate = tvJoinDate;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params without attaching. addView handles attachment
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    // The block keeps id in step with each lookup, so a break reports exactly the child that was
    // absent. For example, if layout_menu is missing, layout_content has already been found and
    // tv_join_date and tv_user_name are never searched.
    missingId: {
      id = R.id.btn_delete;
      AppCompatTextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      // The generic findViewById infers CircleImageView from the variable type. A view with this
      // ID but another type fails with ClassCastException rather than returning null.
      CircleImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      LinearLayout layoutMenu = rootView.findViewById(id);
      if (layoutMenu == null) {
        break missingId;
      }

      // swipeMenuLayout comes from casting the root, not from a lookup, so it sits between lookups
      // without a null check and leaves id as it was.
      EasySwipeMenuLayout swipeMenuLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.tv_join_date;
      AppCompatTextView tvJoinDate = rootView.findViewById(id);
      if (tvJoinDate == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root appears twice: once as the private rootView behind getRoot and once as the public
      // swipeMenuLayout.
      return new ItemGroupMemberBinding((EasySwipeMenuLayout) rootView, btnDelete, ivUserAvatar,
          layoutContent, layoutMenu, swipeMenuLayout, tvJoinDate, tvUserName);
    }
    // getResourceName resolves id to its full resource name, so the exception text shows which of
    // the six IDs the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
