/*
 * Binds the dialog_loading layout, a LinearLayout root with a single SpinKitView from the SpinKit
 * library, and fails fast with an exception naming the view if that child cannot be found.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.eldetia.R;

/**
 * Instances exist only after bind has confirmed the SpinKitView is present, so spinkitView is
 * never null.
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpinKitView spinkitView;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull SpinKitView spinkitView) {
    this.rootView = rootView;
    this.spinkitView = spinkitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand rather than by the inflater. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    missingId: {
      // The only lookup. If it fails, id is R.id.spinkit_view when the message is built.
      id = R.id.spinkit_view;
      SpinKitView spinkitView = rootView.findViewById(id);
      if (spinkitView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogLoadingBinding((LinearLayout) rootView, spinkitView);
    }
    // Converts the int ID to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
