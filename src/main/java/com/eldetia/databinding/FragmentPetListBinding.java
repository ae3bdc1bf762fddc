/*
 * Binds the fragment_pet_list layout: a ConstraintLayout root holding a RecyclerView. inflate
 * creates the tree and passes its root to bind, which finds the list by ID or throws an exception
 * naming the missing ID.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentPetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPetList;

  private FragmentPetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPetList) {
    this.rootView = rootView;
    this.rvPetList = rvPetList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that bind receives the new root rather than the parent. addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_pet_list;
      RecyclerView rvPetList = rootView.findViewById(id);
      if (rvPetList == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the list is found, so a root of another type
      // throws ClassCastException here.
      return new FragmentPetListBinding((ConstraintLayout) rootView, rvPetList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
