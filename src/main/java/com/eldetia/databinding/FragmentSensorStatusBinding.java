/*
 * Binds the fragment_sensor_status layout, a ScrollView holding sixteen TextViews named as eight
 * sensor/status pairs for door, left hall, location, motor, right hall, ultrasonic, waste and
 * weight. Callers get the binding either from inflate, which builds the tree and calls bind, or
 * from bind on an existing root. bind checks the sixteen ids in a fixed order and builds the
 * binding only when all of them are present; otherwise it throws for the first absent one. Every
 * field is final and set once in the private constructor, so the binding stays tied to the views
 * of one inflated tree.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldetia.R;

public final class FragmentSensorStatusBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as a ScrollView, and that is the view callers place in their
   * own hierarchy.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields come in pairs named tv*Sensor and tv*Status, all plain TextViews; the constructor and
   * bind keep the same pair order.
   */
  @NonNull
  public final TextView tvDoorSensor;

  @NonNull
  public final TextView tvDoorStatus;

  @NonNull
  public final TextView tvLeftHallSensor;

  @NonNull
  public final TextView tvLeftHallStatus;

  @NonNull
  public final TextView tvLocationSensor;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvMotorSensor;

  @NonNull
  public final TextView tvMotorStatus;

  @NonNull
  public final TextView tvRightHallSensor;

  @NonNull
  public final TextView tvRightHallStatus;

  @NonNull
  public final TextView tvUltrasonicSensor;

  @NonNull
  public final TextView tvUltrasonicStatus;

  @NonNull
  public final TextView tvWasteSensor;

  @NonNull
  public final TextView tvWasteStatus;

  @NonNull
  public final TextView tvWeightSensor;

  @NonNull
  public final TextView tvWeightStatus;

  /**
   * Parameter order must match the argument order in bind exactly, because all sixteen parameters
   * are TextView and the compiler cannot catch two swapped arguments, which would silently store
   * one view under another's field.
   */
  private FragmentSensorStatusBinding(@NonNull ScrollView rootView, @NonNull TextView tvDoorSensor,
      @NonNull TextView tvDoorStatus, @NonNull TextView tvLeftHallSensor,
      @NonNull TextView tvLeftHallStatus, @NonNull TextView tvLocationSensor,
      @NonNull TextView tvLocationStatus, @NonNull TextView tvMotorSensor,
      @NonNull TextView tvMotorStatus, @NonNull TextView tvRightHallSensor,
      @NonNull TextView tvRightHallStatus, @NonNull TextView tvUltrasonicSensor,
      @NonNull TextView tvUltrasonicStatus, @NonNull TextView tvWasteSensor,
      @NonNull TextView tvWasteStatus, @NonNull TextView tvWeightSensor,
      @NonNull TextView tvWeightStatus) {
    this.rootView = rootView;
    this.tvDoorSensor = tvDoorSensor;
    this.tvDoorStatus = tvDoorStatus;
    this.tvLeftHallSensor = tvLeftHallSensor;
    this.tvLeftHallStatus = tvLeftHallStatus;
    this.tvLocationSensor = tvLocationSensor;
    this.tvLocationStatus = tvLocationStatus;
    this.tvMotorSensor = tvMotorSensor;
    this.tvMotorStatus = tvMotorStatus;
    this.tvRightHallSensor = tvRightHallSensor;
    this.tvRightHallStatus = tvRightHallStatus;
    this.tvUltrasonicSensor = tvUltrasonicSensor;
    this.tvUltrasonicStatus = tvUltrasonicStatus;
    this.tvWasteSensor = tvWasteSensor;
    this.tvWasteStatus = tvWasteStatus;
    this.tvWeightSensor = tvWeightSensor;
    this.tvWeightStatus = tvWeightStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit parent;
    // attachment happens only through the explicit addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sensor_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorStatusBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Lookups run door, left hall, location, motor, right hall, ultrasonic, waste, then weight,
    // with sensor before status in each pair. If tv_motor_status and tv_waste_sensor were both
    // missing, the break at tv_motor_status fires first and the waste lookup never runs.
    missingId: {
      id = R.id.tv_door_sensor;
      // findViewById's generic result is checked against TextView at this assignment, so a view of
      // another class under the id throws ClassCastException instead of reaching the missing-view
      // path.
      TextView tvDoorSensor = rootView.findViewById(id);
      if (tvDoorSensor == null) {
        break missingId;
      }

      id = R.id.tv_door_status;
      TextView tvDoorStatus = rootView.findViewById(id);
      if (tvDoorStatus == null) {
        break missingId;
      }

      id = R.id.tv_left_hall_sensor;
      TextView tvLeftHallSensor = rootView.findViewById(id);
      if (tvLeftHallSensor == null) {
        break missingId;
      }

      id = R.id.tv_left_hall_status;
      TextView tvLeftHallStatus = rootView.findViewById(id);
      if (tvLeftHallStatus == null) {
        break missingId;
      }

      id = R.id.tv_location_sensor;
      TextView tvLocationSensor = rootView.findViewById(id);
      if (tvLocationSensor == null) {
        break missingId;
      }

      id = R.id.tv_location_status;
      TextView tvLocationStatus = rootView.findViewById(id);
      if (tvLocationStatus == null) {
        break missingId;
      }

      id = R.id.tv_motor_sensor;
      TextView tvMotorSensor = rootView.findViewById(id);
      if (tvMotorSensor == null) {
        break missingId;
      }

      id = R.id.tv_motor_status;
      TextView tvMotorStatus = rootView.findViewById(id);
      if (tvMotorStatus == null) {
        break missingId;
      }

      id = R.id.tv_right_hall_sensor;
      TextView tvRightHallSensor = rootView.findViewById(id);
      if (tvRightHallSensor == null) {
        break missingId;
      }

      id = R.id.tv_right_hall_status;
      TextView tvRightHallStatus = rootView.findViewById(id);
      if (tvRightHallStatus == null) {
        break missingId;
      }

      id = R.id.tv_ultrasonic_sensor;
      TextView tvUltrasonicSensor = rootView.findViewById(id);
      if (tvUltrasonicSensor == null) {
        break missingId;
      }

      id = R.id.tv_ultrasonic_status;
      TextView tvUltrasonicStatus = rootView.findViewById(id);
      if (tvUltrasonicStatus == null) {
        break missingId;
      }

      id = R.id.tv_waste_sensor;
      TextView tvWasteSensor = rootView.findViewById(id);
      if (tvWasteSensor == null) {
        break missingId;
      }

      id = R.id.tv_waste_status;
      TextView tvWasteStatus = rootView.findViewById(id);
      if (tvWasteStatus == null) {
        break missingId;
      }

      id = R.id.tv_weight_sensor;
      TextView tvWeightSensor = rootView.findViewById(id);
      if (tvWeightSensor == null) {
        break missingId;
      }

      id = R.id.tv_weight_status;
      TextView tvWeightStatus = rootView.findViewById(id);
      if (tvWeightStatus == null) {
        break missingId;
      }

      // Reached only after all sixteen non-null checks; the cast then requires the root passed to
      // bind to be a ScrollView.
      return new FragmentSensorStatusBinding((ScrollView) rootView, tvDoorSensor, tvDoorStatus,
          tvLeftHallSensor, tvLeftHallStatus, tvLocationSensor, tvLocationStatus, tvMotorSensor,
          tvMotorStatus, tvRightHallSensor, tvRightHallStatus, tvUltrasonicSensor,
          tvUltrasonicStatus, tvWasteSensor, tvWasteStatus, tvWeightSensor, tvWeightStatus);
    }
    // Names the failed lookup, e.g. com.eldetia:id/tv_weight_status when only the last view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
