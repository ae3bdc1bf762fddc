/*
 * Binds the fragment_pet_add layout: a ScrollView root whose children include two
 * AppCompatEditText inputs, a CircleImageView, two radio buttons, a date text view, a button, a
 * LinearLayout and a ContentLoadingProgressBar. inflate builds the tree and hands its root to
 * bind. bind looks up nine views by ID in a fixed order and passes them to the private
 * constructor. The first absent view stops the lookup and raises an exception naming its ID. The
 * fields are final, so a binding always refers to the views of one inflated tree.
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

public final class FragmentPetAddBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnCommit;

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

  /**
   * The two radio buttons are bound as independent fields. Whether checking one clears the other
   * depends on how the layout groups them, not on this class.
   */
  @NonNull
  public final AppCompatRadioButton rbCheckGg;

  @NonNull
  public final AppCompatRadioButton rbCheckMm;

  @NonNull
  public final AppCompatTextView tvPickDate;

  /**
   * Private, so bind is the only way to build one, and it calls this only after every lookup has
   * returned a view.
   */
  private FragmentPetAddBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnCommit,
      @NonNull AppCompatEditText etPetName, @NonNull AppCompatEditText etPetWeight,
      @NonNull CircleImageView ivPetPhoto, @NonNull LinearLayout layoutCatInfo,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull AppCompatRadioButton rbCheckGg,
      @NonNull AppCompatRadioButton rbCheckMm, @NonNull AppCompatTextView tvPickDate) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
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
  public static FragmentPetAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching is left to addView, so
    // that bind receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_pet_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetAddBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    // Each lookup sets id before searching, so a break always leaves id naming the view that
    // failed.
    missingId: {
      id = R.id.btn_commit;
      AppCompatButton btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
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

      // For example, if every view up to layout_cat_info is present but progress_bar is not, id
      // holds R.id.progress_bar at the break. The five views found so far are discarded, and the
      // radio buttons and tvPickDate are never looked up.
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

      // The ScrollView cast runs only after all nine lookups succeed, so a root of another type
      // surfaces as ClassCastException, not as the missing-view error.
      return new FragmentPetAddBinding((ScrollView) rootView, btnCommit, etPetName, etPetWeight,
          ivPetPhoto, layoutCatInfo, progressBar, rbCheckGg, rbCheckMm, tvPickDate);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message names the
    // missing tag, for example one ending in id/tv_pick_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
