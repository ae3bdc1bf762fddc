/*
 * Inflates the fragment_device_bind_camera_mode layout and keeps four of its views in final
 * non-null fields: a button, an ImageView, a header layout and a TextView. Each inflate overload
 * ends in bind. bind looks up the ids one after another and creates the binding only when every
 * view is present; otherwise it throws with the missing id's name.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindCameraModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView ivSchematicDiagram;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView tvDescription;

  /**
   * Private constructor; bind calls it only after all four lookups succeed, which upholds the
   * NonNull fields.
   */
  private FragmentDeviceBindCameraModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull ImageView ivSchematicDiagram,
      @NonNull LinearLayout layoutHeader, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivSchematicDiagram = ivSchematicDiagram;
    this.layoutHeader = layoutHeader;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBindCameraModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBindCameraModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so inflate returns the root view itself for bind to search.
    View root = inflater.inflate(R.layout.fragment_device_bind_camera_mode, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which means parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBindCameraModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup exits this block with id still holding the failing id. For example, if
    // iv_schematic_diagram is absent, the lookups of layout_header and tv_description are skipped
    // and the message names iv_schematic_diagram.
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_schematic_diagram;
      ImageView ivSchematicDiagram = rootView.findViewById(id);
      if (ivSchematicDiagram == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new FragmentDeviceBindCameraModeBinding((ConstraintLayout) rootView, btnNext,
          ivSchematicDiagram, layoutHeader, tvDescription);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
