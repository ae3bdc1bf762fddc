/*
 * Final step of activation: the finish button opens the camera screen using the device's camera
 * credentials. It then closes the activation activity.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceActivateSuccessBinding
import com.eldetia.ui.activity.DeviceActivationActivity
import com.eldetia.ui.activity.DeviceCameraActivity

class DeviceActivateSuccessFragment : BaseFragment<FragmentDeviceActivateSuccessBinding>() {
    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceActivateSuccessBinding {
        return FragmentDeviceActivateSuccessBinding.inflate(inflater)
    }

    override fun initView() {
        viewBinding.btnFinish.setOnClickListener {
            val device = (activity as DeviceActivationActivity).device

            // Null credential fields are passed on as empty strings rather than nulls.
            DeviceCameraActivity.start(
                context, device.ipcUid ?: "", device.ipcName ?: "",
                device.ipcPwd ?: ""
            )
            // Finishing the host means Back from the camera screen doesn't return to the
            // activation flow.
            activity?.finish()
        }
    }

    override fun initData() {
    }

    override fun loadData() {
    }
}
