/*
 * Binds the fragment_device_manager_group_search layout, rooted at a ConstraintLayout, to a
 * ClearEditText under et_phone_number, a LinearLayout and an AppCompatTextView. The inflate
 * overloads funnel into bind, which looks up the three IDs in order. bind throws with the first
 * missing one's resource name, so every field of a returned instance is set.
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

import com.eldetia.R;
import com.eldetia.view.ClearEditText;

public final class FragmentDeviceManagerGroupSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ClearEditText is the app's own view class in com.eldetia.view. The view under et_phone_number
   * must be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final ClearEditText etPhoneNumber;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final AppCompatTextView tvSearchNoResult;

  private FragmentDeviceManagerGroupSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText etPhoneNumber, @NonNull LinearLayout layoutSearch,
      @NonNull AppCompatTextView tvSearchNoResult) {
    this.rootView = rootView;
    this.etPhoneNumber = etPhoneNumber;
    this.layoutSearch = layoutSearch;
    this.tvSearchNoResult = tvSearchNoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagerGroupSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceManagerGroupSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_manager_group_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceManagerGroupSearchBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup. If layout_search is missing, tv_search_no_result is
    // never searched and the message names layout_search.
    missingId: {
      id = R.id.et_phone_number;
      ClearEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_no_result;
      AppCompatTextView tvSearchNoResult = rootView.findViewById(id);
      if (tvSearchNoResult == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the given view is not a ConstraintLayout.
      return new FragmentDeviceManagerGroupSearchBinding((ConstraintLayout) rootView, etPhoneNumber,
          layoutSearch, tvSearchNoResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
