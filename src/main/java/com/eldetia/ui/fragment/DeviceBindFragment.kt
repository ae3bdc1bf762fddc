/*
 * Lets the user choose between a camera device and a normal device, then opens the matching bind
 * activity. The two rows work like a radio group that also enables the next button, and the next
 * button reads which radio button is checked.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindBinding
import com.eldetia.ui.activity.DeviceBindActivity
import com.eldetia.ui.activity.DeviceBindWithCameraActivity

class DeviceBindFragment : BaseFragment<FragmentDeviceBindBinding>() {

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceBindBinding {
        return FragmentDeviceBindBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun initView() {
        // Each row checks its own radio button and clears the other, so after any tap exactly one
        // is checked.
        viewBinding.layoutCameraDevice.setOnClickListener {
            viewBinding.run {
                rbCameraDevice.isChecked = true
                rbNormalDevice.isChecked = false
                btnNext.isEnabled = true
            }
        }
        viewBinding.layoutNormalDevice.setOnClickListener {
            viewBinding.run {
                rbCameraDevice.isChecked = false
                rbNormalDevice.isChecked = true
                btnNext.isEnabled = true
            }
        }
        viewBinding.btnNext.setOnClickListener {
            // If neither radio button is checked, pressing next does nothing.
            when {
                viewBinding.rbCameraDevice.isChecked -> {
                    DeviceBindWithCameraActivity.start(context)
                }
                viewBinding.rbNormalDevice.isChecked -> {
                    DeviceBindActivity.start(context)
                }
            }
        }
    }

    override fun loadData() {

    }
}
