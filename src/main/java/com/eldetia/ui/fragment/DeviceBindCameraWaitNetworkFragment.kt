/*
 * Shows a waiting screen while a camera is being connected, with a countdown that hands control to
 * the host activity's failure screen when it runs out. newInstance stores the arguments, initData
 * reads them, initView uses them, and loadData starts the countdown. Pressing next stops the
 * countdown and either sets new camera credentials through the SDK before showing success, or
 * moves on to choosing a camera. The host activity must be DeviceBindWithCameraActivity, since
 * each screen change casts to it.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.ToastUtils
import com.ivyiot.ipclibrary.model.IvyCamera
import com.ivyiot.ipclibrary.sdk.ISdkCallback
import com.ivyiot.ipclibrary.sdk.SDKManager
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindCameraWaitingBinding
import com.eldetia.ui.activity.DeviceBindWithCameraActivity

class DeviceBindCameraWaitNetworkFragment :
    BaseFragment<FragmentDeviceBindCameraWaitingBinding>() {

    companion object {
        /**
         * Stores the three values under the keys that initData reads back; ipcPwd is later sent to
         * the camera as its new password.
         */
        fun newInstance(resetNetwork: Boolean, ipcUid: String, ipcPwd: String): DeviceBindCameraWaitNetworkFragment {
            val bundle = Bundle()
            bundle.putBoolean("resetNetwork", resetNetwork)
            bundle.putString("ipcUid", ipcUid)
            bundle.putString("ipcPwd", ipcPwd)
            val fragment = DeviceBindCameraWaitNetworkFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var resetNetwork = false
    private var ipcUid = ""
    private var ipcPwd = ""
    /**
     * Seconds left: from 60, each tick subtracts one, so the tick that brings it from 1 to 0 shows
     * the failure screen, about 60 seconds after loadData.
     */
    private var mCountDown = 60

    // Ticks once per second; when the countdown runs out, the failure screen is shown.
    private val mHandler = Handler { msg ->

        if (msg.what == 0) {
            mCountDown--
            if (mCountDown > 0) {
                // msg.target is mHandler itself, so the next tick is posted to the same handler
                // one second later.
                msg.target.sendEmptyMessageDelayed(0, 1000)
            } else {
                (activity as DeviceBindWithCameraActivity).showConfigureNetworkFailureFragment()
            }
        }
        // Returning true marks the message as handled.
        true
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceBindCameraWaitingBinding {
        return FragmentDeviceBindCameraWaitingBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        val arg = arguments
        if (arg != null) {
            resetNetwork = arg.getBoolean("resetNetwork")
            // A missing key gives an empty string rather than null.
            ipcUid = arg.getString("ipcUid", "")
            ipcPwd = arg.getString("ipcPwd", "")
        }
    }

    override fun initView() {
        if (resetNetwork) {
            viewBinding.tvDescription.text = HtmlCompat.fromHtml(
                getString(R.string.Connecting_device_tip),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            viewBinding.tvDescription.text = HtmlCompat.fromHtml(
                getString(R.string.Connecting_device_tip),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        viewBinding.btnNext.setOnClickListener {
            // Cancelling the pending tick keeps the failure screen from appearing, and a zero
            // count stops loadData from starting the countdown again.
            mHandler.removeMessages(0)
            mCountDown = 0
            if (resetNetwork) {
                viewBinding.progressBar.show()
                // Log in with the default credentials and replace them with the chosen password.
                val camera = IvyCamera().apply {
                    uid = ipcUid
                    usrName = "admin"
                    // The SDK supplies the login password for this uid, which is used together
                    // with the "admin" user name.
                    password = SDKManager.getInstance().getUnfeelingPassword(ipcUid)
                }
                // This changes the user name as well as the password, so later logins use "eldetia"
                // with ipcPwd.
                camera.modifyUsrNameAndPwd("eldetia", ipcPwd, object : ISdkCallback<Any?> {
                    override fun onSuccess(result: Any?) {
                        viewBinding.progressBar.hide()
                        (activity as DeviceBindWithCameraActivity).showConfigureNetworkSuccessFragment()
                    }

                    // On either error the progress bar is hidden and a toast is shown, so the user
                    // stays on this screen and can press next again.
                    override fun onError(errorCode: Int) {
                        viewBinding.progressBar.hide()
                        ToastUtils.showShort(getString(R.string.device_added_fail))
                    }

                    override fun onLoginError(errorCode: Int) {
                        viewBinding.progressBar.hide()
                        ToastUtils.showShort(getString(R.string.device_added_fail))
                    }
                })
            } else {
                (activity as DeviceBindWithCameraActivity).showChooseCameraDeviceFragment()
            }
        }
    }

    override fun loadData() {
        // Starts the first tick only while time remains.
        if (mCountDown > 0) {
            mHandler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // resetNetwork is restored under "reset_network", a different key from the
            // "resetNetwork" argument.
            resetNetwork = savedInstanceState.getBoolean("reset_network")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("reset_network", resetNetwork)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending tick so none fires after the fragment is destroyed.
        mHandler.removeMessages(0)
    }
}
