/*
 * Binds activity_photo_browser, exposing a FrameLayout root plus a share TextView, a count
 * TextView and a ViewPager2. Callers inflate through inflate, which delegates to bind, or call
 * bind on an existing tree; either way bind returns only when all three views are found.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.eldetia.R;

public final class ActivityPhotoBrowserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnPhotoShare;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPhotoBrowserBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnPhotoShare, @NonNull TextView tvPhotoCount,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnPhotoShare = btnPhotoShare;
    this.tvPhotoCount = tvPhotoCount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_photo_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_photo_share;
      TextView btnPhotoShare = rootView.findViewById(id);
      if (btnPhotoShare == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = rootView.findViewById(id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      // ActivityMainBinding looks up the same id name, but each binding searches only its own
      // rootView, so the two do not interfere.
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ActivityPhotoBrowserBinding((FrameLayout) rootView, btnPhotoShare, tvPhotoCount,
          viewPager);
    }
    // Names the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
