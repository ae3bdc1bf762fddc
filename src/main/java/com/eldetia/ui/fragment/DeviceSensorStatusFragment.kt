/*
 * Shows whether each of eight sensor checks on a device is normal or abnormal. newInstance wraps a
 * Sensor parcelable into the arguments, and the lazy sensorStatus reads it back on first use in
 * initView. initView then sets each status label to a normal or abnormal string and a matching
 * colour. initData and loadData do nothing, so the screen is a fixed snapshot of the Sensor it was
 * created with. Showing a newer status needs a new instance.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.blankj.utilcode.util.ColorUtils
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentSensorStatusBinding
import com.eldetia.receiver.Sensor

class DeviceSensorStatusFragment: BaseFragment<FragmentSensorStatusBinding>() {

    companion object {

        /**
         * The parameter accepts null, but sensorStatus asserts non-null, so a null sensor makes
         * initView throw on first access.
         */
        fun newInstance(sensor: Sensor?): DeviceSensorStatusFragment {
            val args = Bundle()
            args.putParcelable("sensorStatus", sensor)
            val fragment = DeviceSensorStatusFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read once and cached; the !! throws if the "sensorStatus" key is absent or holds null.
     */
    private val sensorStatus by lazy {
        requireArguments().getParcelable<Sensor>("sensorStatus")!!
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentSensorStatusBinding {
        return FragmentSensorStatusBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    /**
     * Every block below follows one rule: true gives the normal string in text_color_green, false
     * gives the abnormal string in text_color_error. Both branches set both text and colour, so no
     * label keeps layout defaults.
     */
    override fun initView() {
        if (sensorStatus.isDoorNormal()) {
            viewBinding.tvDoorStatus.text = getString(R.string.normal)
            viewBinding.tvDoorStatus.setTextColor(ColorUtils.getColor(R.color.text_color_green))
        } else {
            viewBinding.tvDoorStatus.text = getString(R.string.abnormal)
            viewBinding.tvDoorStatus.setTextColor(ColorUtils.getColor(R.color.text_color_error))
        }

        // Left and right hall checks are separate flags, so one side can read abnormal while the
        // other reads normal.
        if (sensorStatus.isLeftHallNormal()) {
            viewBinding.tvLeftHallStatus.text = getString(R.string.normal)
            viewBinding.tvLeftHallStatus.setTextColor(ColorUtils.getColor(R.color.text_color_green))
        } else {
            viewBinding.tvLeftHallStatus.text = getString(R.string.abnormal)
            viewBinding.tvLeftHallStatus.setTextColor(ColorUtils.getColor(R.color.text_color_error))
        }

        if (sensorStatus.isRightHallNormal()) {
            viewBinding.tvRightHallStatus.text = getString(R.string.normal)
            viewBinding.tvRightHallStatus.setTextColor(ColorUtils.getColor(R.color.text_color_green))
        } else {
            viewBinding.tvRightHallStatus.text = getString(R.string.abnormal)
            viewBinding.tvRightHallStatus.setTextColor(ColorUtils.getColor(R.color.text_color_error))
        }

        // Each check only reads a boolean from Sensor; what counts as normal is decided inside
        // Sensor, not here.
        if (sensorStatus.isLocationNormal()) {
            viewBinding.tvLocationStatus.text = getString(R.string.normal)
            viewBinding.tvLocationStatus.setTextColor(ColorUtils.getColor(R.color.text_color_green))
        } else {
            viewBinding.tvLocationStatus.text = getString(R.string.abnormal)
            viewBinding.tvLocationStatus.setTextColor(ColorUtils.getColor(R.color.text_color_error))
        }

        if (sensorStatus.isMotorNormal()) {
            viewBinding.tvMotorStatus.text = getString(R.string.normal)
            viewBinding.tvMotorStatus.setTextColor(ColorUtils.getColor(R.color.text_color_green))
        } else {
            viewBinding.tvMotorStatus.text = getString(R.string.abnormal)
            viewBinding.tvMotorStatus.setTextColor(ColorUtils.getColor(R.color.text_color_error))
        }

        if (sensorStatus.isUltrasonicNormal()) {
            viewBinding.tvUltrasonicStatus.text = getString(R.string.normal)
            viewBinding.tvUltrasonicStatus.setTextColor(ColorUtils.getColor(R.color.text_color_green))
        } else {
            viewBinding.tvUltrasonicStatus.text = getString(R.string.abnormal)
            viewBinding.tvUltrasonicStatus.setTextColor(ColorUtils.getColor(R.color.text_color_error))
        }

        if (sensorStatus.isWasteNormal()) {
            viewBinding.tvWasteStatus.text = getString(R.string.normal)
            viewBinding.tvWasteStatus.setTextColor(ColorUtils.getColor(R.color.text_color_green))
        } else {
            viewBinding.tvWasteStatus.text = getString(R.string.abnormal)
            viewBinding.tvWasteStatus.setTextColor(ColorUtils.getColor(R.color.text_color_error))
        }

        // Last of the eight checks; a new sensor needs its own label in the binding and another
        // block in this pattern.
        if (sensorStatus.isWeightNormal()) {
            viewBinding.tvWeightStatus.text = getString(R.string.normal)
            viewBinding.tvWeightStatus.setTextColor(ColorUtils.getColor(R.color.text_color_green))
        } else {
            viewBinding.tvWeightStatus.text = getString(R.string.abnormal)
            viewBinding.tvWeightStatus.setTextColor(ColorUtils.getColor(R.color.text_color_error))
        }
    }

    /**
     * Empty on purpose for this screen: status is never polled, only taken from the arguments.
     */
    override fun loadData() {

    }

}
