/*
 * Binds an image view and two text views of the item_photo_record layout under a ConstraintLayout
 * root. The inflate methods build the layout and delegate to bind. bind resolves each child by ID
 * and constructs the binding only after all three are found; otherwise it throws naming the
 * missing ID.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemPhotoRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhotoView;

  @NonNull
  public final TextView tvCatWeight;

  @NonNull
  public final TextView tvPhotoTime;

  private ItemPhotoRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhotoView, @NonNull TextView tvCatWeight,
      @NonNull TextView tvPhotoTime) {
    this.rootView = rootView;
    this.ivPhotoView = ivPhotoView;
    this.tvCatWeight = tvCatWeight;
    this.tvPhotoTime = tvPhotoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so the returned root is always
    // the inflated layout and never the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_photo_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoRecordBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and jumps to the error path. At
    // that point id holds the last ID assigned, which is the one whose lookup returned null.
    missingId: {
      id = R.id.iv_photo_view;
      ImageView ivPhotoView = rootView.findViewById(id);
      if (ivPhotoView == null) {
        break missingId;
      }

      id = R.id.tv_cat_weight;
      TextView tvCatWeight = rootView.findViewById(id);
      if (tvCatWeight == null) {
        break missingId;
      }

      id = R.id.tv_photo_time;
      TextView tvPhotoTime = rootView.findViewById(id);
      if (tvPhotoTime == null) {
        break missingId;
      }

      return new ItemPhotoRecordBinding((ConstraintLayout) rootView, ivPhotoView, tvCatWeight,
          tvPhotoTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
