/*
 * Binds the fragment_pet_mod layout, whose root is a ScrollView, to typed references for its nine
 * child views. Callers either use one of the inflate methods, which build the view tree and pass
 * it to bind, or call bind on a root they already hold. bind looks up each id in a fixed order and
 * calls the private constructor only after every lookup has succeeded. The resulting object holds
 * nothing but final references, so each inflation yields its own independent binding.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentPetModBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ScrollView because bind casts the
   * layout root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnDeleteCat;

  @NonNull
  public final AppCompatEditText etPetName;

  @NonNull
  public final AppCompatEditText etPetWeight;

  @NonNull
  public final CircleImageView ivPetPhoto;

  @NonNull
  public final LinearLayout layoutCatInfo;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final AppCompatRadioButton rbCheckGg;

  @NonNull
  public final AppCompatRadioButton rbCheckMm;

  @NonNull
  public final AppCompatTextView tvPickDate;

  private FragmentPetModBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnDeleteCat,
      @NonNull AppCompatEditText etPetName, @NonNull AppCompatEditText etPetWeight,
      @NonNull CircleImageView ivPetPhoto, @NonNull LinearLayout layoutCatInfo,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull AppCompatRadioButton rbCheckGg,
      @NonNull AppCompatRadioButton rbCheckMm, @NonNull AppCompatTextView tvPickDate) {
    this.rootView = rootView;
    this.btnDeleteCat = btnDeleteCat;
    this.etPetName = etPetName;
    this.etPetWeight = etPetWeight;
    this.ivPetPhoto = ivPetPhoto;
    this.layoutCatInfo = layoutCatInfo;
    this.progressBar = progressBar;
    this.rbCheckGg = rbCheckGg;
    this.rbCheckMm = rbCheckMm;
    this.tvPickDate = tvPickDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetModBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetModBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still derive layout params
    // from it, while attaching stays under the flag below; attachToParent may be true only with a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_pet_mod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetModBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each break jumps past the return to the code after this labelled block, so reaching the
    // throw means a lookup failed and id still holds that lookup's resource id.
    missingId: {
      id = R.id.btn_delete_cat;
      // findViewById searches rootView and its descendants, and its generic result is cast to the
      // local's type here, so a view of another class under this id raises ClassCastException
      // rather than the missing-view error.
      AppCompatButton btnDeleteCat = rootView.findViewById(id);
      if (btnDeleteCat == null) {
        break missingId;
      }

      id = R.id.et_pet_name;
      AppCompatEditText etPetName = rootView.findViewById(id);
      if (etPetName == null) {
        break missingId;
      }

      id = R.id.et_pet_weight;
      AppCompatEditText etPetWeight = rootView.findViewById(id);
      if (etPetWeight == null) {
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

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      id = R.id.tv_pick_date;
      AppCompatTextView tvPickDate = rootView.findViewById(id);
      if (tvPickDate == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, even after all nine
      // lookups have passed.
      return new FragmentPetModBinding((ScrollView) rootView, btnDeleteCat, etPetName, etPetWeight,
          ivPetPhoto, layoutCatInfo, progressBar, rbCheckGg, rbCheckMm, tvPickDate);
    }
    // Gives the package:type/entry form, e.g. com.eldetia:id/btn_delete_cat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
