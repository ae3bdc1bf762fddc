/*
 * Runs the first binding step: the phone joins the device's Wi-Fi, then the fragment opens a TCP
 * connection, sends a handshake and then a device-id request, and stores the returned id before
 * moving the host activity to its next step. Both location permissions are obtained through
 * EasyPermissions before the system Wi-Fi picker opens with request code 1000. Replies come
 * through a listener set on the shared TcpClient singleton and are routed by request codes 1001
 * and 1002. One Handler holds a 10 s connect timeout and a 10 s exchange timeout, which the reply
 * paths cancel and onDestroyView clears.
 */
package com.eldetia.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindInitBinding
import com.eldetia.ui.activity.DeviceBindActivity
import com.eldetia.utils.TcpClient

import java.util.Locale

import pub.devrel.easypermissions.EasyPermissions

class DeviceBindInitFragment: BaseFragment<FragmentDeviceBindInitBinding>(), EasyPermissions.PermissionCallbacks {

    /**
     * Handler() uses the looper of the thread that builds the fragment, and every delayed send and
     * timeout below is posted to it.
     */
    val mHandler = Handler()
    /**
     * Runs only if no connect success arrives within 10 s, because onConnectSuccess removes it.
     */
    val mConnectTimeOutRunnable = Runnable {
        mProgressDialog.dismiss()
        ToastUtils.showShort(getString(R.string.connect_timeout))
    }
    /**
     * Limits the handshake plus id exchange to 10 s by closing the dialog with no message, unless
     * a final reply branch removes it first.
     */
    val mDisconnectRunnable = Runnable {
        mProgressDialog.dismiss()
    }

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentDeviceBindInitBinding {
        return FragmentDeviceBindInitBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        // The listener lives on a singleton, so onDestroyView sets it back to null to drop the
        // singleton's reference to this fragment.
        TcpClient.getInstance().setOnDataReceiveListener(dataReceiveListener)
    }

    override fun initView() {
        viewBinding.btnConnectWifi.setOnClickListener {
            context?.let {
                // Both location permissions must be held; if either is missing they are requested
                // with code 0, and onPermissionsGranted then opens the picker.
                if (EasyPermissions.hasPermissions(it, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    val intent = Intent()
                    intent.action = "android.net.wifi.PICK_WIFI_NETWORK"
                    startActivityForResult(intent, 1000)
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.wifi_permission), 0, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                }
            }
        }

        // Has two paths: if already connected, the handshake is sent after 500 ms; if not, the
        // connect timeout is started and onConnectSuccess schedules the same handshake.
        viewBinding.btnNext.setOnClickListener {
            mProgressDialog.show()
            if (TcpClient.getInstance().isConnect) {
                // Clears a connect timeout that may still be pending from an earlier attempt.
                mHandler.removeCallbacks(mConnectTimeOutRunnable)
                mHandler.postDelayed({
                    send(getHandshakeData(), 1001)
                }, 500)
                mHandler.postDelayed(mDisconnectRunnable, 10_000)
            } else {
                mHandler.postDelayed(mConnectTimeOutRunnable, 10_000)
                TcpClient.getInstance().connect("192.168.4.1", 10_000)
            }
        }
    }

    override fun loadData() {
    }

    private val dataReceiveListener = object : TcpClient.OnDataReceiveListener {
        override fun onConnectSuccess() {
            mHandler.removeCallbacks(mConnectTimeOutRunnable)
            mHandler.postDelayed({ send(getHandshakeData(), 1001) }, 500)
            mHandler.postDelayed(mDisconnectRunnable, 10_000)
        }

        // Does nothing, so a failed connect ends only when mConnectTimeOutRunnable shows the
        // timeout toast.
        override fun onConnectFail() {}

        override fun onDataReceive(buffer: ByteArray?, size: Int, requestCode: Int) {
            // Branches on the code given to send: 1001 for the handshake reply and 1002 for the
            // device-id reply.
            when (requestCode) {
                1001 -> {
                    // A handshake reply counts only at exactly 6 bytes, and index 4 is the status
                    // byte. A null buffer or any other length is a command error.
                    if (buffer != null && size == 6) {
                        // 握手成功
                        if (buffer[4] == 0x00.toByte()) {
                            // The dialog and the disconnect timer stay active through this second
                            // command.
                            mHandler.postDelayed({ send(getDeviceIdData(), 1002) }, 500)
                        } else {
                            ToastUtils.showShort(getString(R.string.handshake_failure))
                            mProgressDialog.dismiss()
                            mHandler.removeCallbacks(mDisconnectRunnable)
                        }
                    } else {
                        ToastUtils.showShort(getString(R.string.device_command_error))
                        mProgressDialog.dismiss()
                        mHandler.removeCallbacks(mDisconnectRunnable)
                    }
                }
                1002 -> {
                    // The reply must be exactly 13 bytes. Bytes 4 to 11 become the id, so bytes
                    // 0x0A, 0xFF and so on give "0AFF…", which is 16 hex characters.
                    if (buffer != null && size == 13) {
                        // The device id is the 8 bytes starting at offset 4
                        val deviceId = ByteArray(8)
                        System.arraycopy(buffer, 4, deviceId, 0, deviceId.size)
                        // Kept in a static field on the activity, and the network fragment later
                        // sends it as "sn".
                        DeviceBindActivity.sDeviceId = bytesToHexString(deviceId).uppercase(Locale.getDefault())
                        next()
                    } else {
                        ToastUtils.showShort(getString(R.string.device_command_error))
                    }
                    // Runs whether or not the reply was valid, so the exchange always ends here.
                    mProgressDialog.dismiss()
                    mHandler.removeCallbacks(mDisconnectRunnable)
                }
            }
        }

    }

    /**
     * Drops the data when not connected and reports nothing, so only the disconnect timer ends the
     * wait.
     */
    fun send(data: ByteArray, requestCode: Int) {
        if (TcpClient.getInstance().isConnect) {
            TcpClient.getInstance().sendByteCmd(data, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            context?.let {
                // Ignores resultCode and reads the SSID of whatever network is active once the
                // picker closes.
                val wifiManager = it.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo: WifiInfo = wifiManager.connectionInfo
                val connectedWifiSSID = wifiInfo.ssid
                if (connectedWifiSSID.contains("")) {
                    viewBinding.btnConnectWifi.visibility = View.GONE
                    viewBinding.btnNext.visibility = View.VISIBLE
                    ToastUtils.showShort(getString(R.string.hotspot_connected))
                } else {
                    ToastUtils.showShort(getString(R.string.wifi_eldetia))
                }
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        ToastUtils.showShort(getString(R.string.wifi_permission_tip))
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Code 0 matches the requestPermissions call in initView.
        if (requestCode == 0) {
            val intent = Intent()
            intent.action = "android.net.wifi.PICK_WIFI_NETWORK"
            startActivityForResult(intent, 1000)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending runnable, including both timeouts and any delayed
        // send, so none of them runs after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        TcpClient.getInstance().setOnDataReceiveListener(null)
    }

    fun next() {
        // Does nothing when the fragment is detached or hosted by another activity.
        if (activity is DeviceBindActivity) {
            (activity as DeviceBindActivity).switchFragment()
        }
    }

    fun getHandshakeData(): ByteArray {
        return byteArrayOf()
    }

    fun getDeviceIdData(): ByteArray {
        return byteArrayOf()
    }

    /**
     * Masks each byte to 0..255 so negative bytes do not sign-extend, and pads single digits: -1
     * gives "ff" and 5 gives "05". A null or empty input gives "".
     */
    fun bytesToHexString(src: ByteArray?): String {
        val stringBuilder = StringBuilder("")
        if (src == null || src.isEmpty()) {
            return ""
        }
        for (i in src.indices) {
            val v: Int = src[i].toInt() and 0xFF
            val hv = Integer.toHexString(v)
            if (hv.length < 2) {
                    stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }

}
