/*
 * Binds the image and text views of the layout_empty_page layout under a ConstraintLayout root.
 * inflate builds the layout and passes it to bind. bind looks up both views by ID and either
 * returns a binding with both set or throws naming the one not found.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class LayoutEmptyPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyImage;

  @NonNull
  public final AppCompatTextView tvEmptyText;

  private LayoutEmptyPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmptyImage, @NonNull AppCompatTextView tvEmptyText) {
    this.rootView = rootView;
    this.ivEmptyImage = ivEmptyImage;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflated root is returned detached, so the caller decides when
    // to add it. With true it is added to parent right away, and parent then must not be null.
    View root = inflater.inflate(R.layout.layout_empty_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image view is checked first, so if both views are missing the message names
      // iv_empty_image.
      id = R.id.iv_empty_image;
      AppCompatImageView ivEmptyImage = rootView.findViewById(id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      AppCompatTextView tvEmptyText = rootView.findViewById(id);
      if (tvEmptyText == null) {
        break missingId;
      }

      return new LayoutEmptyPageBinding((ConstraintLayout) rootView, ivEmptyImage, tvEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
