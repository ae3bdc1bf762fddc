/*
 * Inflates or wraps the dialog_blur_bg_layout view tree and keeps typed references to its
 * RelativeLayout root, one FrameLayout and two ImageViews. Both inflate overloads end in bind.
 * bind looks up each child by ID and either returns an instance with every field set or throws, so
 * a caller never gets a binding with a null view.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

/**
 * The constructor is private, so only bind creates instances, and every view reference is fixed
 * once built.
 */
public final class DialogBlurBgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAddViews;

  @NonNull
  public final ImageView ivBlurAlpha;

  @NonNull
  public final ImageView ivBlurShow;

  private DialogBlurBgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flAddViews, @NonNull ImageView ivBlurAlpha,
      @NonNull ImageView ivBlurShow) {
    this.rootView = rootView;
    this.flAddViews = flAddViews;
    this.ivBlurAlpha = ivBlurAlpha;
    this.ivBlurShow = ivBlurShow;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout methods
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlurBgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlurBgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still gives the root layout
    // params that suit it, and attaching is done by hand below. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_blur_bg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlurBgLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id naming the view that failed. Because
      // checks run in this order, only the first missing view is reported.
      id = R.id.fl_add_views;
      FrameLayout flAddViews = rootView.findViewById(id);
      if (flAddViews == null) {
        break missingId;
      }

      id = R.id.iv_blur_alpha;
      ImageView ivBlurAlpha = rootView.findViewById(id);
      if (ivBlurAlpha == null) {
        break missingId;
      }

      id = R.id.iv_blur_show;
      ImageView ivBlurShow = rootView.findViewById(id);
      if (ivBlurShow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new DialogBlurBgLayoutBinding((RelativeLayout) rootView, flAddViews, ivBlurAlpha,
          ivBlurShow);
    }
    // getResourceName turns the int ID back into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
