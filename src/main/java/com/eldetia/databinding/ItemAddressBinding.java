/*
 * Binds the item_address layout: a LinearLayout root whose image and text children are found by ID
 * and kept as final fields on one holder. Both inflate overloads end in bind, and bind reaches the
 * private constructor only after every required child is found; otherwise it throws, naming the
 * missing ID.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAddressImg;

  @NonNull
  public final TextView itemAddressTv;

  private ItemAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemAddressImg,
      @NonNull TextView itemAddressTv) {
    this.rootView = rootView;
    this.itemAddressImg = itemAddressImg;
    this.itemAddressTv = itemAddressTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // done separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the failing ID. For example,
    // if the image is found but item_address_tv is not, the thrown message names item_address_tv.
    missingId: {
      id = R.id.item_address_img;
      ImageView itemAddressImg = rootView.findViewById(id);
      if (itemAddressImg == null) {
        break missingId;
      }

      id = R.id.item_address_tv;
      TextView itemAddressTv = rootView.findViewById(id);
      if (itemAddressTv == null) {
        break missingId;
      }

      return new ItemAddressBinding((LinearLayout) rootView, itemAddressImg, itemAddressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
