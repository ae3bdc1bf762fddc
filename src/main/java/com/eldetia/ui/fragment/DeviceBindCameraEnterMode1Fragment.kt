/*
 * Shows a reset-instruction screen in the camera binding flow and picks its step-two illustration
 * from a resetNetwork flag carried in the fragment arguments. When the next button is pressed, it
 * hands control to the host activity's QR code step. Create it through newInstance, because
 * resetNetwork is read lazily with requireArguments, which throws when no Bundle was set.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindCameraModeBinding
import com.eldetia.ui.activity.DeviceBindWithCameraActivity

/**
 * 手动进入设备配网
 * */
class DeviceBindCameraEnterMode1Fragment : BaseFragment<FragmentDeviceBindCameraModeBinding>() {

    /**
     * Evaluated once, on first access in initView; a Bundle without the key yields false.
     */
    private val resetNetwork by lazy {
        requireArguments().getBoolean("resetNetwork")
    }


    companion object {
        /**
         * Storing the flag in arguments lets it survive fragment recreation, since the system
         * restores the arguments Bundle.
         */
        fun newInstance(resetNetwork: Boolean) =
            DeviceBindCameraEnterMode1Fragment().apply {
                arguments = Bundle().apply {
                    putBoolean("resetNetwork", resetNetwork)
                }
            }
    }

    override fun initView() {
        val description = getString(R.string.reset_the_device_tip)
        // The string resource carries HTML markup; FROM_HTML_MODE_LEGACY turns it into styled text
        // for the TextView.
        viewBinding.tvDescription.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        if (resetNetwork) {
            viewBinding.ivSchematicDiagram.setImageResource(R.drawable.pic_binding_step2_online)
        } else {
            viewBinding.ivSchematicDiagram.setImageResource(R.drawable.pic_binding_step2_offline)
        }

        viewBinding.btnNext.setOnClickListener {
            // Navigation happens only while attached and hosted by DeviceBindWithCameraActivity;
            // under any other host the click does nothing.
            if (context != null) {
                if (activity is DeviceBindWithCameraActivity) {
                    (activity as DeviceBindWithCameraActivity).showNetworkQRCodeFragment()
                }
            }
        }
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentDeviceBindCameraModeBinding.inflate(inflater, container, false)

    override fun initData() = Unit

    override fun loadData() = Unit
}
