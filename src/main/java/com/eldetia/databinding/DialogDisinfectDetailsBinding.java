/*
 * Binds the dialog_disinfect_details layout, a LinearLayout root holding three TextViews, to final
 * fields. Callers either inflate the layout with one of the two inflate methods or pass an already
 * inflated tree to bind. Both routes share bind's checks, so every field is non-null once an
 * instance exists.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

/**
 * Instances come only from bind through the private constructor and hold nothing but the four view
 * references.
 */
public final class DialogDisinfectDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDisinfectFirst;

  @NonNull
  public final TextView tvDisinfectSecond;

  @NonNull
  public final TextView tvDisinfectThird;

  private DialogDisinfectDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDisinfectFirst, @NonNull TextView tvDisinfectSecond,
      @NonNull TextView tvDisinfectThird) {
    this.rootView = rootView;
    this.tvDisinfectFirst = tvDisinfectFirst;
    this.tvDisinfectSecond = tvDisinfectSecond;
    this.tvDisinfectThird = tvDisinfectThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisinfectDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisinfectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent, if given, only shapes the root's layout params,
    // and the addView call below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_disinfect_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisinfectDetailsBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      // Lookups run first, second, third. If tv_disinfect_second is absent, id still holds that ID
      // at the break, the message names it, and tv_disinfect_third is never searched.
      id = R.id.tv_disinfect_first;
      TextView tvDisinfectFirst = rootView.findViewById(id);
      if (tvDisinfectFirst == null) {
        break missingId;
      }

      id = R.id.tv_disinfect_second;
      TextView tvDisinfectSecond = rootView.findViewById(id);
      if (tvDisinfectSecond == null) {
        break missingId;
      }

      id = R.id.tv_disinfect_third;
      TextView tvDisinfectThird = rootView.findViewById(id);
      if (tvDisinfectThird == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a LinearLayout.
      return new DialogDisinfectDetailsBinding((LinearLayout) rootView, tvDisinfectFirst,
          tvDisinfectSecond, tvDisinfectThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return contract of bind and both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
