/*
 * Binds the item_message layout: a ConstraintLayout root with three TextViews for a message's
 * content, name and time. inflate always goes through bind, which fills the holder only after all
 * three labels are found. If one is missing, bind throws a NullPointerException naming the missing
 * ID.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvMsgName;

  @NonNull
  public final TextView tvMsgTime;

  private ItemMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMsgContent,
      @NonNull TextView tvMsgName, @NonNull TextView tvMsgTime) {
    this.rootView = rootView;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgName = tvMsgName;
    this.tvMsgTime = tvMsgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflated root is returned directly. Attaching is done
    // separately, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out leaves the failing ID for the
    // message. If tv_msg_content is missing, the other two are not searched at all.
    missingId: {
      id = R.id.tv_msg_content;
      TextView tvMsgContent = rootView.findViewById(id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_name;
      TextView tvMsgName = rootView.findViewById(id);
      if (tvMsgName == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = rootView.findViewById(id);
      if (tvMsgTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after the lookups, so a wrongly typed root passes
      // the ID checks and then fails here.
      return new ItemMessageBinding((ConstraintLayout) rootView, tvMsgContent, tvMsgName, tvMsgTime);
    }
    // getResourceName converts the failed integer ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
