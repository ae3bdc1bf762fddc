/*
 * Binds the views of the item_pet_list layout, whose root is an EasySwipeMenuLayout. bind looks up
 * nine children by ID, takes the swipe layout from the root itself, then hands all of them to the
 * private constructor. The inflate overloads only build the layout and call bind. getRoot and
 * swipeMenuLayout refer to the same object.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.eldetia.R;
import com.eldetia.view.swipemenu.EasySwipeMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemPetListBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView etPetName;

  @NonNull
  public final FlexboxLayout flPetInfo;

  @NonNull
  public final CircleImageView ivPetPhoto;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout layoutMenu;

  /**
   * Holds the same object as rootView, since bind assigns it from the root cast rather than from a
   * lookup.
   */
  @NonNull
  public final EasySwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final AppCompatTextView tvPetAge;

  @NonNull
  public final AppCompatTextView tvPetGender;

  @NonNull
  public final AppCompatTextView tvPetWeight;

  private ItemPetListBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull AppCompatTextView btnDelete, @NonNull AppCompatTextView etPetName,
      @NonNull FlexboxLayout flPetInfo, @NonNull CircleImageView ivPetPhoto,
      @NonNull ConstraintLayout layoutContent, @NonNull LinearLayout layoutMenu,
      @NonNull EasySwipeMenuLayout swipeMenuLayout, @NonNull AppCompatTextView tvPetAge,
      @NonNull AppCompatTextView tvPetGender, @NonNull AppCompatTextView tvPetWeight) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.etPetName = etPetName;
    this.flPetInfo = flPetInfo;
    this.ivPetPhoto = ivPetPhoto;
    this.layoutContent = layoutContent;
    this.layoutMenu = layoutMenu;
    this.swipeMenuLayout = swipeMenuLayout;
    this.tvPetAge = tvPetAge;
    this.tvPetGender = tvPetGender;
    this.tvPetWeight = tvPetWeight;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false returns the swipe layout itself with
    // parent-specific layout parameters; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_pet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each sets id first. A break therefore leaves id at the first
    // missing view, and nothing after the miss is searched.
    missingId: {
      id = R.id.btn_delete;
      AppCompatTextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.et_pet_name;
      AppCompatTextView etPetName = rootView.findViewById(id);
      if (etPetName == null) {
        break missingId;
      }

      id = R.id.fl_pet_info;
      FlexboxLayout flPetInfo = rootView.findViewById(id);
      if (flPetInfo == null) {
        break missingId;
      }

      id = R.id.iv_pet_photo;
      CircleImageView ivPetPhoto = rootView.findViewById(id);
      if (ivPetPhoto == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      LinearLayout layoutMenu = rootView.findViewById(id);
      if (layoutMenu == null) {
        break missingId;
      }

      // No lookup is done for the swipe layout: the root itself fills this field. This cast throws
      // ClassCastException if the layout's top element is not an EasySwipeMenuLayout, before the
      // remaining text views are checked.
      EasySwipeMenuLayout swipeMenuLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.tv_pet_age;
      AppCompatTextView tvPetAge = rootView.findViewById(id);
      if (tvPetAge == null) {
        break missingId;
      }

      id = R.id.tv_pet_gender;
      AppCompatTextView tvPetGender = rootView.findViewById(id);
      if (tvPetGender == null) {
        break missingId;
      }

      id = R.id.tv_pet_weight;
      AppCompatTextView tvPetWeight = rootView.findViewById(id);
      if (tvPetWeight == null) {
        break missingId;
      }

      return new ItemPetListBinding((EasySwipeMenuLayout) rootView, btnDelete, etPetName, flPetInfo,
          ivPetPhoto, layoutContent, layoutMenu, swipeMenuLayout, tvPetAge, tvPetGender,
          tvPetWeight);
    }
    // For example, a layout lacking tv_pet_gender reaches here with id set to R.id.tv_pet_gender,
    // and the message ends in id/tv_pet_gender.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
