/*
 * Shows reset instructions and, on next, makes sure both location permissions are held before
 * asking the host activity to open the network setup step. If they are already granted it
 * navigates at once. Otherwise it requests them through EasyPermissions with request code 0. The
 * system result comes back through onRequestPermissionsResult and is forwarded to EasyPermissions,
 * which calls onPermissionsGranted or onPermissionsDenied. A grant under code 0 takes the same
 * navigation path, and a denial only shows a toast.
 */
package com.eldetia.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindCameraInitBinding
import com.eldetia.ui.activity.DeviceBindWithCameraActivity
import pub.devrel.easypermissions.EasyPermissions

class DeviceBindCameraInitFragment : BaseFragment<FragmentDeviceBindCameraInitBinding>(), EasyPermissions.PermissionCallbacks {

    override fun initView() {
        val description = getString(R.string.reset_the_device_tip)
        viewBinding.tvDescription.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        viewBinding.btnNext.setOnClickListener {
            if (context != null) {
                // hasPermissions is true only when every listed permission is granted, so one
                // missing permission triggers the request.
                if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (activity is DeviceBindWithCameraActivity) {
                        (activity as DeviceBindWithCameraActivity).showSetNetworkFragment()
                    }
                } else {
                    // Request code 0 must match the branch in onPermissionsGranted, or a grant
                    // will not navigate.
                    EasyPermissions.requestPermissions(this, getString(R.string.wifi_permission), 0, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding, EasyPermissions never invokes the granted or denied callbacks
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentDeviceBindCameraInitBinding.inflate(inflater, container, false)

    override fun initData() = Unit

    override fun loadData() = Unit

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only code 0 navigates; any other code is ignored.
        when (requestCode) {
            0 -> {
                if (activity is DeviceBindWithCameraActivity) {
                    (activity as DeviceBindWithCameraActivity).showSetNetworkFragment()
                }
            }
            else -> Unit
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Any denial, whatever the request code, just shows a short toast; the user must press
        // next again to retry.
        ToastUtils.showShort(getString(R.string.wifi_permission_tip))
    }
}
