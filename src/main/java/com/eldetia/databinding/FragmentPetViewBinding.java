/*
 * Binds the fragment_pet_view layout, a ScrollView root, to typed references for seven views. The
 * inflate methods build the tree and hand it to bind, which resolves each id in order and returns
 * a binding once all are found. Otherwise bind throws, naming the first id it could not find.
 * Unlike the pet edit layout, the name and weight here are AppCompatTextViews, so the same id
 * et_pet_name maps to a different widget class in this layout.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentPetViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds an AppCompatTextView, not the AppCompatEditText found in FragmentPetModBinding, even
   * though both layouts use the id et_pet_name.
   */
  @NonNull
  public final AppCompatTextView etPetName;

  @NonNull
  public final CircleImageView ivPetPhoto;

  @NonNull
  public final LinearLayout layoutCatInfo;

  @NonNull
  public final AppCompatRadioButton rbCheckGg;

  @NonNull
  public final AppCompatRadioButton rbCheckMm;

  @NonNull
  public final AppCompatTextView tvPetWeight;

  @NonNull
  public final AppCompatTextView tvPickDate;

  private FragmentPetViewBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView etPetName, @NonNull CircleImageView ivPetPhoto,
      @NonNull LinearLayout layoutCatInfo, @NonNull AppCompatRadioButton rbCheckGg,
      @NonNull AppCompatRadioButton rbCheckMm, @NonNull AppCompatTextView tvPetWeight,
      @NonNull AppCompatTextView tvPickDate) {
    this.rootView = rootView;
    this.etPetName = etPetName;
    this.ivPetPhoto = ivPetPhoto;
    this.layoutCatInfo = layoutCatInfo;
    this.rbCheckGg = rbCheckGg;
    this.rbCheckMm = rbCheckMm;
    this.tvPetWeight = tvPetWeight;
    this.tvPickDate = tvPickDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container; the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from it; the addView below attaches only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_pet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // If tv_pet_weight and tv_pick_date are both absent, id stays at the tv_pet_weight id, because
    // the lookups stop at the first failure and tv_pick_date is never checked.
    missingId: {
      id = R.id.et_pet_name;
      AppCompatTextView etPetName = rootView.findViewById(id);
      if (etPetName == null) {
        break missingId;
      }

      id = R.id.iv_pet_photo;
      CircleImageView ivPetPhoto = rootView.findViewById(id);
      if (ivPetPhoto == null) {
        break missingId;
      }

      id = R.id.layout_cat_info;
      LinearLayout layoutCatInfo = rootView.findViewById(id);
      if (layoutCatInfo == null) {
        break missingId;
      }

      id = R.id.rb_check_gg;
      AppCompatRadioButton rbCheckGg = rootView.findViewById(id);
      if (rbCheckGg == null) {
        break missingId;
      }

      id = R.id.rb_check_mm;
      AppCompatRadioButton rbCheckMm = rootView.findViewById(id);
      if (rbCheckMm == null) {
        break missingId;
      }

      id = R.id.tv_pet_weight;
      AppCompatTextView tvPetWeight = rootView.findViewById(id);
      if (tvPetWeight == null) {
        break missingId;
      }

      id = R.id.tv_pick_date;
      AppCompatTextView tvPickDate = rootView.findViewById(id);
      if (tvPickDate == null) {
        break missingId;
      }

      // Built only after all seven lookups succeed; the cast requires the passed view to be a
      // ScrollView.
      return new FragmentPetViewBinding((ScrollView) rootView, etPetName, ivPetPhoto, layoutCatInfo,
          rbCheckGg, rbCheckMm, tvPetWeight, tvPickDate);
    }
    // Yields e.g. com.eldetia:id/tv_pet_weight when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
