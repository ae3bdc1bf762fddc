/*
 * Binds the fragment_device_manager_group_add layout, rooted at a ConstraintLayout, to five views:
 * a button, a CircleImageView, a LinearLayout, a ContentLoadingProgressBar and an
 * AppCompatTextView. The inflate overload with a parent inflates unattached, adds the root by hand
 * when asked, then calls bind. bind can also be called on an existing tree. It checks each ID in
 * the order of the constructor's parameters and throws with the resource name of the first one not
 * found, so an instance is never partly filled.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentDeviceManagerGroupAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddMember;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final LinearLayout layoutUserInfo;

  /**
   * Typed as ContentLoadingProgressBar, so the view under progress_bar must be that class or a
   * subclass. The same ID is bound with the same type in the group and mod layouts too.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvUserName;

  private FragmentDeviceManagerGroupAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddMember, @NonNull CircleImageView ivUserAvatar,
      @NonNull LinearLayout layoutUserInfo, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.btnAddMember = btnAddMember;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutUserInfo = layoutUserInfo;
    this.progressBar = progressBar;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagerGroupAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceManagerGroupAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_manager_group_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceManagerGroupAddBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id set to that view's ID. For example, a missing
    // layout_user_info stops the search before progress_bar and tv_user_name.
    missingId: {
      id = R.id.btn_add_member;
      AppCompatButton btnAddMember = rootView.findViewById(id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      CircleImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      LinearLayout layoutUserInfo = rootView.findViewById(id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the passed root itself to be a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new FragmentDeviceManagerGroupAddBinding((ConstraintLayout) rootView, btnAddMember,
          ivUserAvatar, layoutUserInfo, progressBar, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
