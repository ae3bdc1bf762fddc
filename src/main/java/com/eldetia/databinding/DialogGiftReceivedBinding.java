/*
 * Wraps the dialog_gift_received layout, a LinearLayout root with an AppCompatButton and an
 * ImageView, in a binding with final view fields. inflate builds the view tree and hands it to
 * bind. bind resolves both children by ID and throws if either is missing, so a returned instance
 * always has both views.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class DialogGiftReceivedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnBackHome;

  @NonNull
  public final ImageView btnClose;

  private DialogGiftReceivedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnBackHome, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.btnBackHome = btnBackHome;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_gift_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftReceivedBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.btn_back_home;
      // findViewById takes its type from the variable, so a view at this ID that is not an
      // AppCompatButton raises ClassCastException here rather than reaching the null check.
      AppCompatButton btnBackHome = rootView.findViewById(id);
      if (btnBackHome == null) {
        break missingId;
      }

      id = R.id.btn_close;
      // btn_close is resolved as an ImageView. It is looked up only after btn_back_home was found.
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless rootView is a LinearLayout.
      return new DialogGiftReceivedBinding((LinearLayout) rootView, btnBackHome, btnClose);
    }
    // Reached only through a break, with id set to the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
