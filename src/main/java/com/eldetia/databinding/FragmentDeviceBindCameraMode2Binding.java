/*
 * Inflates the fragment_device_bind_camera_mode2 layout and binds six views to final non-null
 * fields: a button, an ImageView, a header layout, a SwitchCompat and two TextViews. Both inflate
 * overloads hand the inflated root to bind. bind looks up every id under that root and only then
 * calls the private constructor. The result is a binding whose fields are all set, or a
 * NullPointerException that names the first id it could not find.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentDeviceBindCameraMode2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView ivSchematicDiagram;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final SwitchCompat switchOperation;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRemind;

  /**
   * Private, so all instances come from bind with every view already verified non-null.
   */
  private FragmentDeviceBindCameraMode2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull ImageView ivSchematicDiagram,
      @NonNull LinearLayout layoutHeader, @NonNull SwitchCompat switchOperation,
      @NonNull TextView tvDescription, @NonNull TextView tvRemind) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivSchematicDiagram = ivSchematicDiagram;
    this.layoutHeader = layoutHeader;
    this.switchOperation = switchOperation;
    this.tvDescription = tvDescription;
    this.tvRemind = tvRemind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root cast to ConstraintLayout in bind, not the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBindCameraMode2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBindCameraMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root; this keeps the value given to bind the
    // same whether or not it is attached afterwards.
    View root = inflater.inflate(R.layout.fragment_device_bind_camera_mode2, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBindCameraMode2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block, and the later lookups are skipped. For
    // example, if switch_operation is missing, id holds R.id.switch_operation when control reaches
    // the throw, and tv_description and tv_remind are never looked up. The lookup order is the
    // alphabetical order of the id names.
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

      id = R.id.switch_operation;
      SwitchCompat switchOperation = rootView.findViewById(id);
      if (switchOperation == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException before the
      // binding is created.
      return new FragmentDeviceBindCameraMode2Binding((ConstraintLayout) rootView, btnNext,
          ivSchematicDiagram, layoutHeader, switchOperation, tvDescription, tvRemind);
    }
    // getResourceName gives the id's package:type/entry form, so the message shows a readable name
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
