/*
 * Final binding screen: its button marks that a new device exists and returns to the main
 * activity.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindSuccessBinding
import com.eldetia.ui.activity.MainActivity

class DeviceBindSuccessFragment : BaseFragment<FragmentDeviceBindSuccessBinding>() {
    override fun initData() {
    }

    override fun initView() {
        viewBinding.btnBackHome.setOnClickListener {
            // Static flag set before MainActivity starts, so MainDeviceFragment can read it when
            // shown.
            MainDeviceFragment.sHasNewDevice = true
            MainActivity.start(context)
        }
    }

    override fun loadData() {
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentDeviceBindSuccessBinding.inflate(inflater, container, false)

}
