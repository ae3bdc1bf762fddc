/*
 * Binds the fragment_pet_weight layout, a LinearLayout root holding a RecyclerView and a TextView,
 * to typed fields. Both inflate methods build the tree and pass it to bind. bind finds the two ids
 * in order and either constructs the binding or throws, naming the missing id.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentPetWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCurrentWeight;

  private FragmentPetWeightBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCurrentWeight) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCurrentWeight = tvCurrentWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pet_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetWeightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // recycler_view is checked first, so if both views are absent the exception names
    // recycler_view and not tv_current_weight.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_current_weight;
      TextView tvCurrentWeight = rootView.findViewById(id);
      if (tvCurrentWeight == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other view type fails here even after both
      // lookups pass.
      return new FragmentPetWeightBinding((LinearLayout) rootView, recyclerView, tvCurrentWeight);
    }
    // Reached only through a break, with id holding the resource id of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
