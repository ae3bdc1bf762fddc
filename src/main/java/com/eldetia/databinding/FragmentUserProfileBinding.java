/*
 * Binds the fragment_user_profile layout, a ScrollView root, to six typed views: a confirm button,
 * a CircleImageView avatar, a progress bar, a TextView, an edit field and a plain View. Callers
 * reach bind through inflate or call it on an existing root. bind looks up the six ids in order
 * and builds the binding only when all of them exist; otherwise it throws for the first missing
 * one.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView tvChooseAvatar;

  /**
   * Declared as AppCompatEditText despite its tv prefix; a plain TextView under tv_screen_name
   * would make bind's assignment throw ClassCastException.
   */
  @NonNull
  public final AppCompatEditText tvScreenName;

  /**
   * Typed as a plain View, so bind accepts any view class under v_line without a cast failure.
   */
  @NonNull
  public final View vLine;

  private FragmentUserProfileBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull CircleImageView ivUserAvatar,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView tvChooseAvatar,
      @NonNull AppCompatEditText tvScreenName, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivUserAvatar = ivUserAvatar;
    this.progressBar = progressBar;
    this.tvChooseAvatar = tvChooseAvatar;
    this.tvScreenName = tvScreenName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root take parent's layout params;
    // the addView below attaches it only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // The lookup order decides which id is reported: with progress_bar and v_line both absent, the
    // break at progress_bar wins and the later lookups never run.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      CircleImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_choose_avatar;
      TextView tvChooseAvatar = rootView.findViewById(id);
      if (tvChooseAvatar == null) {
        break missingId;
      }

      id = R.id.tv_screen_name;
      AppCompatEditText tvScreenName = rootView.findViewById(id);
      if (tvScreenName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Built only after all six checks pass; the cast requires a ScrollView root.
      return new FragmentUserProfileBinding((ScrollView) rootView, btnConfirm, ivUserAvatar,
          progressBar, tvChooseAvatar, tvScreenName, vLine);
    }
    // Produces e.g. com.eldetia:id/v_line for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
