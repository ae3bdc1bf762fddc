/*
 * Binds the dialog_update layout's LinearLayout root and eight children: three TextViews used as
 * text and buttons, two nested LinearLayouts, a ProgressBar and two more TextViews. inflate
 * creates the tree and passes it to bind. bind looks up each child in a fixed order and stops at
 * the first one missing. The exception names that view, so a returned binding has all eight
 * references set.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

/**
 * Fields are final and public, and the constructor is private, so bind is the single place that
 * checks the layout and builds an instance.
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnUpdate;

  /**
   * Typed as LinearLayout, so a view with this ID must be a LinearLayout or bind throws
   * ClassCastException during lookup.
   */
  @NonNull
  public final LinearLayout layoutDownloadProgress;

  @NonNull
  public final LinearLayout layoutUpdateButton;

  @NonNull
  public final ProgressBar pbDownloadApp;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateSize;

  @NonNull
  public final TextView tvUpdateVersion;

  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnUpdate, @NonNull LinearLayout layoutDownloadProgress,
      @NonNull LinearLayout layoutUpdateButton, @NonNull ProgressBar pbDownloadApp,
      @NonNull TextView tvUpdateContent, @NonNull TextView tvUpdateSize,
      @NonNull TextView tvUpdateVersion) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.layoutDownloadProgress = layoutDownloadProgress;
    this.layoutUpdateButton = layoutUpdateButton;
    this.pbDownloadApp = pbDownloadApp;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateSize = tvUpdateSize;
    this.tvUpdateVersion = tvUpdateVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. parent only shapes the root's layout params, and a true
    // attachToParent requires parent to be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order. If only tv_update_size is missing, the first six
      // succeed, id ends as R.id.tv_update_size, and tv_update_version is never searched.
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The two LinearLayout lookups also cast at assignment. A view of another type at these IDs
      // throws instead of breaking out.
      id = R.id.layout_download_progress;
      LinearLayout layoutDownloadProgress = rootView.findViewById(id);
      if (layoutDownloadProgress == null) {
        break missingId;
      }

      id = R.id.layout_update_button;
      LinearLayout layoutUpdateButton = rootView.findViewById(id);
      if (layoutUpdateButton == null) {
        break missingId;
      }

      id = R.id.pb_download_app;
      // Must be a ProgressBar or a subclass of it for the assignment to succeed.
      ProgressBar pbDownloadApp = rootView.findViewById(id);
      if (pbDownloadApp == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = rootView.findViewById(id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_size;
      TextView tvUpdateSize = rootView.findViewById(id);
      if (tvUpdateSize == null) {
        break missingId;
      }

      id = R.id.tv_update_version;
      TextView tvUpdateVersion = rootView.findViewById(id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogUpdateBinding((LinearLayout) rootView, btnCancel, btnUpdate,
          layoutDownloadProgress, layoutUpdateButton, pbDownloadApp, tvUpdateContent, tvUpdateSize,
          tvUpdateVersion);
    }
    // id still holds the ID of the lookup that broke out, and that ID is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
