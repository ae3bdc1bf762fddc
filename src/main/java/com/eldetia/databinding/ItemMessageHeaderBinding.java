/*
 * Binds the item_message_header layout: a LinearLayout root holding one required date TextView.
 * inflate builds the tree and bind finds the label by ID. If the label is absent, bind throws
 * naming tv_msg_date rather than returning a binding with a null field.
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

public final class ItemMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMsgDate;

  private ItemMessageHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsgDate) {
    this.rootView = rootView;
    this.tvMsgDate = tvMsgDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attachment is the explicit addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break here means tv_msg_date was not found, and id still holds it
    // for the message.
    missingId: {
      id = R.id.tv_msg_date;
      TextView tvMsgDate = rootView.findViewById(id);
      if (tvMsgDate == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookup, so a root of another type fails here with
      // ClassCastException even when tv_msg_date exists.
      return new ItemMessageHeaderBinding((LinearLayout) rootView, tvMsgDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
