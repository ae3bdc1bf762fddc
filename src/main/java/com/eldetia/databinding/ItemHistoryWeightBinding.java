/*
 * Binds the item_history_weight layout, a ConstraintLayout root holding two text labels and a
 * plain View named vProgress. layoutRecordItem is the root cast, not a looked-up child. bind
 * therefore checks only three IDs, in order, before building the holder, and it throws at the
 * first one missing.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemHistoryWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutRecordItem;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final View vProgress;

  private ItemHistoryWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutRecordItem, @NonNull TextView tvData,
      @NonNull TextView tvWeight, @NonNull View vProgress) {
    this.rootView = rootView;
    this.layoutRecordItem = layoutRecordItem;
    this.tvData = tvData;
    this.tvWeight = tvWeight;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is explicit below, and that step
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_history_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryWeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root first means layoutRecordItem never fails a lookup and never sets id. A
      // non-ConstraintLayout root fails here with ClassCastException before any ID is checked.
      ConstraintLayout layoutRecordItem = (ConstraintLayout) rootView;

      id = R.id.tv_data;
      TextView tvData = rootView.findViewById(id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.v_progress;
      // Because the variable type is plain View, any view class under v_progress is accepted, and
      // only its absence breaks out.
      View vProgress = rootView.findViewById(id);
      if (vProgress == null) {
        break missingId;
      }

      // The root is passed once as rootView and again as layoutRecordItem.
      return new ItemHistoryWeightBinding((ConstraintLayout) rootView, layoutRecordItem, tvData,
          tvWeight, vProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
