/*
 * Shows the binding-failure screen, whose next button routes to the host activity's
 * onTitleBackClicked.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindFailureBinding
import com.eldetia.ui.activity.DeviceBindWithCameraActivity

class DeviceBindCameraFailureFragment : BaseFragment<FragmentDeviceBindFailureBinding>() {
    override fun initView() {
        // The cast is unchecked, so this screen requires a DeviceBindWithCameraActivity host; any
        // other host throws ClassCastException on click.
        viewBinding.btnNext.setOnClickListener {
            (activity as DeviceBindWithCameraActivity).onTitleBackClicked()
        }
    }

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentDeviceBindFailureBinding.inflate(inflater, container, false)

    override fun initData() = Unit

    override fun loadData() = Unit
}
