/*
 * Lets the user pick the Wi-Fi network and password that a camera will join, then hands them to
 * the host activity. Location permission is asked for as soon as data loads. When it is granted,
 * the SSID field is pre-filled with the connected network if that network is on 2.4 GHz. The SSID
 * row opens a picker built from the latest scan results, and the next button passes both values to
 * DeviceBindWithCameraActivity and moves it to its next step. Both permission requests use request
 * code 0, so every grant takes the same pre-fill path.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindCameraNetworkBinding
import com.eldetia.service.LocationService
import com.eldetia.ui.activity.DeviceBindWithCameraActivity
import com.eldetia.utils.RelevanceUtil
import pub.devrel.easypermissions.EasyPermissions
import java.util.HashMap
import java.util.Locale

class DeviceBindCameraNetworkFragment :
    BaseFragment<FragmentDeviceBindCameraNetworkBinding>(),
    EasyPermissions.PermissionCallbacks {
    /**
     * Read lazily from the bundle that newInstance builds; requireArguments throws if the fragment
     * was created without arguments, and a missing key reads as false.
     */
    private val resetNetwork: Boolean by lazy { requireArguments().getBoolean("resetNetwork") }

    override fun initData() {
        //检查是否有定位权限，只有有定位权限才能获取wifi列表
        EasyPermissions.requestPermissions(
            this, getString(R.string.wifi_permission), 0,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    override fun initView() {
        // The reminder text is only shown for a first-time bind, not when an existing network is
        // being reset.
        if (resetNetwork) {
            viewBinding.tvRemind.visibility = View.GONE
        } else {
            viewBinding.tvRemind.visibility = View.VISIBLE
        }
        viewBinding.layoutChooseWifi.setOnClickListener {
            // The scan list is only built once fine location is granted; otherwise the permission
            // is asked for again, and a grant then runs onPermissionsGranted rather than opening
            // the picker.
            if (EasyPermissions.hasPermissions(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                val wifiList = getWifiList()
                if (wifiList.isNotEmpty()) {
                    context?.let {
                        val materialDialog = MaterialDialog(it)
                        materialDialog.title(null, getString(R.string.wifi_name))
                        // The list passed to the dialog is the same one indexed here, so the
                        // tapped index always maps back to the shown SSID.
                        materialDialog.listItems(null, wifiList) { _, index, _ ->
                            viewBinding.tvSsid.text = wifiList[index]
                        }
                        materialDialog.lifecycleOwner(this)
                        materialDialog.show()
                    }
                } else {
                    ToastUtils.showLong(getString(R.string.nothas_wifi))
                }

            } else {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.wifi_permission),
                    0,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
        }

        viewBinding.btnNext.setOnClickListener {
            // Any other host activity makes the button do nothing.
            if (activity is DeviceBindWithCameraActivity) {
                (activity as DeviceBindWithCameraActivity).setWifiInfo(
                    viewBinding.tvSsid.text.toString(),
                    viewBinding.etPassword.text.toString(),
                )
                (activity as DeviceBindWithCameraActivity).showEnterNetworkModeFragment1()
                // The location service is only started when it has no device location yet, so
                // repeated taps do not start it again once a location is known.
                if (LocationService.sDeviceLocation== null) {
                    (activity as DeviceBindWithCameraActivity).startService(Intent(activity as Context, LocationService::class.java))
                }
            }
        }

        // Japanese locale gets a smaller password font (12 instead of 16).
        if (Locale.getDefault().language == "ja") {
            viewBinding.etPassword.textSize = 12F
        } else {
            viewBinding.etPassword.textSize = 16F
        }

        RelevanceUtil.getInstance().relevance(
            viewBinding.btnNext,
            viewBinding.tvSsid,
            viewBinding.etPassword
        )
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard left open by the password field when the fragment stops.
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    /**
     * Builds picker entries from the WifiManager's latest scan results and starts no new scan;
     * returns an empty list when there are no results.
     */
    private fun getWifiList(): List<String> {
        val wfManager = (context?.applicationContext?.getSystemService(Context.WIFI_SERVICE)) as WifiManager
        val scanResultList = wfManager.scanResults

        val stringList = mutableListOf<String>()

        scanResultList?.let {
            if (it.isNotEmpty()) {
                val hashMap = HashMap<String, Int>()
                for (i in it.indices) {
                    val scanResult = it[i]
                    // only named 2.4 GHz networks, without duplicates
                    if (scanResult.SSID.isNotEmpty() && scanResult.frequency in 2401..2499) {
                        // The key pairs SSID with security capabilities, so one SSID seen with two
                        // different capability strings is listed twice, while repeated access
                        // points with identical values are listed once.
                        val currentKey = scanResult.SSID + " " + scanResult.capabilities
                        if (!hashMap.containsKey(currentKey)) {
                            hashMap[currentKey] = i
                            stringList.add(scanResult.SSID)
                        }
                    }
                }
            }

        }
        return stringList
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 0) {
            val wfManager = (context?.applicationContext?.getSystemService(Context.WIFI_SERVICE)) as WifiManager
            val wifiInfo = wfManager.connectionInfo
            // Frequency is in MHz, so a connection at 2437 is used and one at 5180 leaves the
            // field unchanged.
            if (wifiInfo.frequency in 2401..2499) {
                // The connected SSID comes wrapped in double quotes, which are stripped before
                // display.
                viewBinding.tvSsid.text = wifiInfo.ssid.replace("\"", "")
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        ToastUtils.showShort(getString(R.string.wifi_permission_tip))
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentDeviceBindCameraNetworkBinding = FragmentDeviceBindCameraNetworkBinding.inflate(
        inflater,
        container,
        false
    )

    override fun loadData() {

    }

    companion object {
        /**
         * Stores the flag under the key that resetNetwork reads, so this is the way to create the
         * fragment.
         */
        fun newInstance(resetNetwork: Boolean): DeviceBindCameraNetworkFragment {
            val bundle = Bundle()
            bundle.putBoolean("resetNetwork",resetNetwork)
            val fragment = DeviceBindCameraNetworkFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
