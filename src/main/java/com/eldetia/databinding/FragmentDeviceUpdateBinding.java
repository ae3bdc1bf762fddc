/*
 * Holds typed references to all eighteen views of the fragment_device_update layout: three
 * buttons, one image, four containers and ten text views, eight of which form plain and
 * Ipc-suffixed pairs. inflate builds the tree from the layout and hands its root to bind, which
 * looks up the views in a fixed order and constructs the binding only when every one is present.
 * The first absent id stops the lookups and is reported in a NullPointerException, so a partly
 * bound object is never returned.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBack;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final AppCompatButton btnUpdateIpc;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout layoutIpcUpdate;

  /**
   * layoutUpdate and layoutUpdateIpc are TableLayouts while layoutIpcUpdate is a LinearLayout;
   * each field type must match what the layout declares at that id, or the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TableLayout layoutUpdate;

  @NonNull
  public final TableLayout layoutUpdateIpc;

  /**
   * A separate field from rootView even though both are ConstraintLayouts; getRoot returns only
   * rootView.
   */
  @NonNull
  public final ConstraintLayout layoutUpdateLoading;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvFmVersion;

  @NonNull
  public final TextView tvFmVersionIpc;

  @NonNull
  public final TextView tvLatestVersion;

  @NonNull
  public final TextView tvLatestVersionIpc;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvNoNeedUpdate;

  @NonNull
  public final TextView tvNoNeedUpdateIpc;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateContentIpc;

  /**
   * Takes all eighteen views by position; since ten share the TextView type, swapping two of them
   * would still compile and silently mix up fields, so this order must match the call at the end
   * of bind.
   */
  private FragmentDeviceUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBack, @NonNull AppCompatButton btnUpdate,
      @NonNull AppCompatButton btnUpdateIpc, @NonNull ImageView ivLoading,
      @NonNull LinearLayout layoutIpcUpdate, @NonNull TableLayout layoutUpdate,
      @NonNull TableLayout layoutUpdateIpc, @NonNull ConstraintLayout layoutUpdateLoading,
      @NonNull TextView tvExplain, @NonNull TextView tvFmVersion, @NonNull TextView tvFmVersionIpc,
      @NonNull TextView tvLatestVersion, @NonNull TextView tvLatestVersionIpc,
      @NonNull TextView tvLoading, @NonNull TextView tvNoNeedUpdate,
      @NonNull TextView tvNoNeedUpdateIpc, @NonNull TextView tvUpdateContent,
      @NonNull TextView tvUpdateContentIpc) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnUpdate = btnUpdate;
    this.btnUpdateIpc = btnUpdateIpc;
    this.ivLoading = ivLoading;
    this.layoutIpcUpdate = layoutIpcUpdate;
    this.layoutUpdate = layoutUpdate;
    this.layoutUpdateIpc = layoutUpdateIpc;
    this.layoutUpdateLoading = layoutUpdateLoading;
    this.tvExplain = tvExplain;
    this.tvFmVersion = tvFmVersion;
    this.tvFmVersionIpc = tvFmVersionIpc;
    this.tvLatestVersion = tvLatestVersion;
    this.tvLatestVersionIpc = tvLatestVersionIpc;
    this.tvLoading = tvLoading;
    this.tvNoNeedUpdate = tvNoNeedUpdate;
    this.tvNoNeedUpdateIpc = tvNoNeedUpdateIpc;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateContentIpc = tvUpdateContentIpc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the inflater; attaching happens
    // through the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    // id is reassigned before every lookup, so after a break it names exactly the view that
    // failed. For example, if btn_update is absent, btn_back has already been found, id holds
    // R.id.btn_update when the break fires, and the exception names btn_update while the remaining
    // sixteen lookups never run.
    missingId: {
      id = R.id.btn_back;
      AppCompatButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_update;
      AppCompatButton btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btn_update_ipc;
      AppCompatButton btnUpdateIpc = rootView.findViewById(id);
      if (btnUpdateIpc == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.layout_ipc_update;
      LinearLayout layoutIpcUpdate = rootView.findViewById(id);
      if (layoutIpcUpdate == null) {
        break missingId;
      }

      id = R.id.layout_update;
      TableLayout layoutUpdate = rootView.findViewById(id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.layout_update_ipc;
      TableLayout layoutUpdateIpc = rootView.findViewById(id);
      if (layoutUpdateIpc == null) {
        break missingId;
      }

      id = R.id.layout_update_loading;
      ConstraintLayout layoutUpdateLoading = rootView.findViewById(id);
      if (layoutUpdateLoading == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_fm_version;
      TextView tvFmVersion = rootView.findViewById(id);
      if (tvFmVersion == null) {
        break missingId;
      }

      id = R.id.tv_fm_version_ipc;
      TextView tvFmVersionIpc = rootView.findViewById(id);
      if (tvFmVersionIpc == null) {
        break missingId;
      }

      id = R.id.tv_latest_version;
      TextView tvLatestVersion = rootView.findViewById(id);
      if (tvLatestVersion == null) {
        break missingId;
      }

      id = R.id.tv_latest_version_ipc;
      TextView tvLatestVersionIpc = rootView.findViewById(id);
      if (tvLatestVersionIpc == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_no_need_update;
      TextView tvNoNeedUpdate = rootView.findViewById(id);
      if (tvNoNeedUpdate == null) {
        break missingId;
      }

      id = R.id.tv_no_need_update_ipc;
      TextView tvNoNeedUpdateIpc = rootView.findViewById(id);
      if (tvNoNeedUpdateIpc == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = rootView.findViewById(id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_content_ipc;
      TextView tvUpdateContentIpc = rootView.findViewById(id);
      if (tvUpdateContentIpc == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null; the cast then requires the
      // layout's root to be a ConstraintLayout, otherwise ClassCastException is thrown.
      return new FragmentDeviceUpdateBinding((ConstraintLayout) rootView, btnBack, btnUpdate,
          btnUpdateIpc, ivLoading, layoutIpcUpdate, layoutUpdate, layoutUpdateIpc,
          layoutUpdateLoading, tvExplain, tvFmVersion, tvFmVersionIpc, tvLatestVersion,
          tvLatestVersionIpc, tvLoading, tvNoNeedUpdate, tvNoNeedUpdateIpc, tvUpdateContent,
          tvUpdateContentIpc);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
