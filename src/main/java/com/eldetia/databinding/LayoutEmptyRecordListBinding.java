/*
 * Binds the reload button and the empty-state text view of the layout_empty_record_list layout
 * under a LinearLayout root. The inflate methods create the layout and delegate to bind. bind
 * resolves both children by ID before constructing the binding, and otherwise throws with the
 * missing resource name.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class LayoutEmptyRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnReload;

  @NonNull
  public final TextView tvRecordListEmpty;

  private LayoutEmptyRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnReload, @NonNull TextView tvRecordListEmpty) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.tvRecordListEmpty = tvRecordListEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyRecordListBinding bind(@NonNull View rootView) {
    int id;
    // Only the two children are searched; the root is not checked by ID, only cast to LinearLayout
    // when the binding is built.
    missingId: {
      id = R.id.btn_reload;
      AppCompatButton btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.tv_record_list_empty;
      TextView tvRecordListEmpty = rootView.findViewById(id);
      if (tvRecordListEmpty == null) {
        break missingId;
      }

      return new LayoutEmptyRecordListBinding((LinearLayout) rootView, btnReload,
          tvRecordListEmpty);
    }
    // getResourceName expands the ID to package, type and entry, e.g. a missing btn_reload yields
    // a message ending in id/btn_reload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
