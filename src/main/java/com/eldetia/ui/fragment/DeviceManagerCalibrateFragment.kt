/*
 * Runs a device calibration round trip. A button tap shows the progress dialog and sends command
 * 2006 for the device given in the arguments. A successful send starts a 10-second timeout, and a
 * pushed 2006 result for the same device cancels that timeout and reports the outcome. The
 * timeout, the push handler and the send-failure callback each dismiss the dialog, so whichever
 * happens first ends the wait.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.FragmentDeviceManagerCalibrateBinding
import com.eldetia.mvp.contract.DeviceContract
import com.eldetia.mvp.model.bean.Device
import com.eldetia.mvp.presenter.DevicePresenter
import com.eldetia.receiver.PushMessage
import com.eldetia.receiver.ResultCodeData
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 校准页面
 */
@BindEventBus
class DeviceManagerCalibrateFragment :
    BaseFragment<FragmentDeviceManagerCalibrateBinding>(),
    DeviceContract.View {
    /**
     * Read lazily from the arguments that newInstance writes. Incoming pushes are compared with it
     * as a string.
     */
    private val deviceId by lazy { requireArguments().getString("deviceId", "") }
    private val mPresenter = DevicePresenter()
    private val mHandler = Handler()
    /**
     * Runs only if no matching result push cancels it within the delay posted in
     * sendCommandSuccess. It shows a timeout toast and closes the dialog.
     */
    private val mResetRunnable = Runnable {
        ToastUtils.showShort(getString(R.string.waitting_timeout))
        mProgressDialog.dismiss()
    }

    override fun getViewContext(): Context? = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached in onCreate and detached in onDestroyView, so its callbacks
        // are expected only while the view exists.
        mPresenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
        // Dropping the pending timeout here stops it from reaching getString and the dialog after
        // the view is gone.
        mHandler.removeCallbacks(mResetRunnable)
    }

    override fun loadData() {}

    override fun initData() {}

    override fun initView() {
        viewBinding.apply {
            btnCalibrate.setOnClickListener {
                mProgressDialog.show()
                // 2006: 校准命令
                mPresenter.sendDeviceCommand(deviceId, 2006, 0, true)
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so it can use the handler and the dialog
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resultCodeEvent(event: PushMessage<ResultCodeData>) {
        if (event.command != 2006) { // 只监听校准的消息
            return
        }
        if (deviceId != event.deviceId) return // 不是当前设备的消息忽略
        // The timeout is cancelled before the result is shown. Otherwise a timeout toast would
        // still follow 10 s after the send succeeded.
        mHandler.removeCallbacks(mResetRunnable)
        mProgressDialog.dismiss()
        // For example, resultCode 1 shows the abnormal-sensor message and 5 falls through to the
        // unknown-state message.
        when (event.data.resultCode) {
            0 -> ToastUtils.showShort(getString(R.string.device_calibrated_suc)) // 0-校准成功
            1 -> ToastUtils.showShort(getString(R.string.abnormal_sensor_not2recalibration)) // 1-异常,不需要校准
            2 -> ToastUtils.showShort(getString(R.string.unrecalibration)) // 2-不需要再校准
            else -> ToastUtils.showShort(getString(R.string.unknown_state)) // 其它未知状态
        }
    }

    override fun sendCommandSuccess() {
        // The 10000 ms wait starts when the presenter reports the send, not when the button is
        // tapped.
        mHandler.postDelayed(mResetRunnable, 10000)
    }

    override fun sendCommandFailed(command: Int, code: Int, message: String) {
        ToastUtils.showShort(message)
        mProgressDialog.dismiss()
    }

    override fun loadDeviceList(devices: ArrayList<Device>) {}

    override fun refreshFailed() {}

    override fun showLoading() {}

    override fun hideLoading() {
        mProgressDialog.dismiss()
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceManagerCalibrateBinding =
        FragmentDeviceManagerCalibrateBinding.inflate(inflater, container, false)

    companion object {
        /**
         * 通过deviceId 打开
         */
        fun newInstance(deviceId: String): DeviceManagerCalibrateFragment {
            return DeviceManagerCalibrateFragment().apply {
                arguments = Bundle().apply {
                    putString("deviceId", deviceId)
                }
            }
        }
    }
}
