/*
 * Binds the fragment_settings layout, a ScrollView root, to eight typed child views: two
 * AppCompatButtons, an ImageView, two RelativeLayouts, a LinearLayout and two TextViews. inflate
 * creates the tree and forwards it to bind. bind resolves each id in order and either constructs
 * the binding or throws for the first id it cannot find. Apart from these final references and the
 * root, the object keeps no state.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnLogout;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Exposed as RelativeLayout containers rather than as their inner views; only the ids listed in
   * bind can be reached through this binding.
   */
  @NonNull
  public final RelativeLayout layoutAboutUs;

  @NonNull
  public final RelativeLayout layoutClearCache;

  @NonNull
  public final LinearLayout layoutSettingItem;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvCheckUpdate;

  /**
   * Private and called only from bind once every lookup is non-null. btnCancel and btnLogout share
   * a type, as do the two RelativeLayouts and the two TextViews, so the compiler does not check
   * argument order among them.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnLogout, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout layoutAboutUs, @NonNull RelativeLayout layoutClearCache,
      @NonNull LinearLayout layoutSettingItem, @NonNull TextView tvCacheSize,
      @NonNull TextView tvCheckUpdate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogout = btnLogout;
    this.ivArrow = ivArrow;
    this.layoutAboutUs = layoutAboutUs;
    this.layoutClearCache = layoutClearCache;
    this.layoutSettingItem = layoutSettingItem;
    this.tvCacheSize = tvCacheSize;
    this.tvCheckUpdate = tvCheckUpdate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the addView below attaches the root when asked,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // A missing iv_arrow, for instance, leaves id at R.id.iv_arrow, and the layout and text
    // lookups after it are skipped.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      AppCompatButton btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layout_about_us;
      RelativeLayout layoutAboutUs = rootView.findViewById(id);
      if (layoutAboutUs == null) {
        break missingId;
      }

      id = R.id.layout_clear_cache;
      RelativeLayout layoutClearCache = rootView.findViewById(id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = R.id.layout_setting_item;
      LinearLayout layoutSettingItem = rootView.findViewById(id);
      if (layoutSettingItem == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_check_update;
      TextView tvCheckUpdate = rootView.findViewById(id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      // The ScrollView cast assumes rootView is this layout's root; a view of another class throws
      // ClassCastException even when all eight lookups passed.
      return new FragmentSettingsBinding((ScrollView) rootView, btnCancel, btnLogout, ivArrow,
          layoutAboutUs, layoutClearCache, layoutSettingItem, tvCacheSize, tvCheckUpdate);
    }
    // Builds e.g. com.eldetia:id/btn_cancel for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
