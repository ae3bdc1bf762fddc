/*
 * Shows a device's firmware version and, when the device has an ipc uid, its camera firmware
 * version, checks both for newer releases and drives the upgrade of each. Version checks and the
 * firmware upgrade command go through the presenter, whose results return through the
 * DeviceUpdateContract.View callbacks. The camera upgrade goes straight to the IvyCamera, with
 * this fragment as its ISdkCallback. Once an upgrade starts, a main-looper Handler ticks once per
 * second and every ten ticks re-reads the version, ending in success when it matches the target or
 * in failure when the countdown runs out. The countdown, target versions and upgrade URL are
 * shared fields that the check callbacks fill before the buttons can act.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import com.blankj.utilcode.util.ToastUtils
import com.ivyiot.ipclibrary.model.DevInfo
import com.ivyiot.ipclibrary.model.IvyCamera
import com.ivyiot.ipclibrary.sdk.ISdkCallback
import com.eldetia.Constants
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.FragmentDeviceUpdateBinding
import com.eldetia.mvp.contract.DeviceUpdateContract
import com.eldetia.mvp.model.LatestVersion
import com.eldetia.mvp.model.UpdateModel
import com.eldetia.mvp.model.bean.Device
import com.eldetia.mvp.presenter.DeviceUpdatePresenter
import com.eldetia.receiver.PushMessage
import com.eldetia.receiver.ResultCodeData
import com.eldetia.ui.activity.DeviceManagerUpdateActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * BindEventBus ties this fragment to the event bus, so resultCodeEvent receives pushed result
 * codes while it is registered.
 */
@BindEventBus
class DeviceManagerUpdateFragment :
    BaseFragment<FragmentDeviceUpdateBinding>(),
    DeviceUpdateContract.View,
    ISdkCallback<Any> {

    //---------------------------------------------------------------------------------------------
    // args
    //---------------------------------------------------------------------------------------------
    private val mDevice: Device by lazy {
        // Reads the Device stored by newInstance on first use; a fragment built without that
        // argument throws here on the first access of mDevice.
        requireArguments().getParcelable(ARGUMENT_DEVICE)!!
    }

    //---------------------------------------------------------------------------------------------
    // vars
    //---------------------------------------------------------------------------------------------
    /** presenter */
    private var mPresenter = DeviceUpdatePresenter()
    /** ipc设备对象 */
    private var mIvyCamera: IvyCamera? = null
    /** 待升级固件版本信息 */
    private var mLatestVersion: LatestVersion? = null
    /** 更新倒计时 */
    private var mCountdown = 0
    /** 是否ipc设备 */
    private var isIpcDevice = false
    /** ipc升级连接地址 */
    private var mIpcUpdateUrl = ""
    /** ipc升级版本号  */
    private var mIpcLatestVersion = ""

    //---------------------------------------------------------------------------------------------
    // 获取ipc最新设备信息
    //---------------------------------------------------------------------------------------------
    private val mIpcDeviceInfoCallback: ISdkCallback<DevInfo> = object : ISdkCallback<DevInfo> {
        // Called during the camera countdown every ten ticks; a version other than the target is
        // ignored, so polling simply goes on until the countdown ends.
        override fun onSuccess(result: DevInfo?) {
            result?.let { info ->
                // 升级成功
                if (info.firmwareVersion == mIpcLatestVersion) {
                    // Stops the pending camera tick so the countdown cannot later reach zero and
                    // call updateFailure after success has been shown.
                    mHandler.removeMessages(0)
                    // 更新ipc版本号信息
                    mPresenter.updateIpcVersion(mDevice.sn!!, info.firmwareVersion, info.hardwareVersion)
                    updateSuccess(true)
                }
            }
        }

        override fun onLoginError(errorCode: Int) {
            // A login failure while polling only releases the camera; the countdown keeps running
            // and ends in updateFailure if no match arrives.
            mIvyCamera?.destroy()
        }

        override fun onError(errorCode: Int) {

        }
    }

    //---------------------------------------------------------------------------------------------
    // handler更新处理
    //---------------------------------------------------------------------------------------------
    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            // Camera countdown, started at 120 by startUpdate. The first tick brings it to 119,
            // polls run at 110, 100 and so on down to 10, which is 11 polls, and the tick that
            // reaches 0, about 120 seconds in, reports failure.
            0 -> {  // ipc升级
                mCountdown -= 1
                if (mCountdown > 0) {
                    // 每10s去获取一下设备信息
                    if (mCountdown % 10 == 0) {
                        // The configuration is reset before each poll, and only then is the device
                        // info read.
                        mIvyCamera?.resetConfiguration()
                        mIvyCamera?.getDevInfo(mIpcDeviceInfoCallback)
                    }
                    // Each tick schedules the next one, so the countdown lives only as a chain of
                    // single delayed messages of the same what value, which removeMessages can
                    // cut.
                    msg.target.sendEmptyMessageDelayed(0, 1000)
                } else {
                    updateFailure()
                }
            }
            // Firmware countdown, started at 240: polls at 230 down to 10 give 23 checks through
            // the presenter, and when the count reaches 0 one last check is sent with the final
            // flag set instead of failing here.
            1 -> {  // 固件升级
                mCountdown -= 1
                if (mCountdown > 0) {
                    // 每10s去获取一下设备信息
                    if (mCountdown % 10 == 0) {
                        // 获取设备信息
                        mPresenter.getDeviceInfo(mDevice.id)
                    }
                    msg.target.sendEmptyMessageDelayed(1, 1000)
                } else {
                    // 倒计时结束, 最后一次获取设备信息
                    mPresenter.getDeviceInfo(mDevice.id, true)
                }
            }
        }
        // Returning true marks every message as handled, including what values other than 0 and 1.
        return@Handler true
    }

    //---------------------------------------------------------------------------------------------
    override fun initData() {
        // Attaches the view before any presenter call, since loadData and the buttons rely on the
        // callbacks reaching this fragment.
        mPresenter.attachView(this)
        // The camera section exists only for devices with a non-empty ipc uid; the flag drives
        // initView, loadData and the camera upgrade.
        isIpcDevice = !TextUtils.isEmpty(mDevice.ipcUid)
        // ipc设备
        if (isIpcDevice) {
            // Builds the camera handle with the stored uid, name and password; it is not connected
            // here, only later by getDevInfo or setOnlineUpgrade.
            mIvyCamera = IvyCamera().apply {
                setLoginTimeout(25000)
                uid = mDevice.ipcUid
                usrName = mDevice.ipcName
                password = mDevice.ipcPwd
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    override fun initView() {
        viewBinding.apply {
            // 设备当前版本
            tvFmVersion.text = "v${mDevice.fmVersion}"

            // ipc设备版本
            if (isIpcDevice) {
                // Devices without a camera get the whole camera upgrade block hidden instead.
                tvFmVersionIpc.text = "v${mDevice.ipcFmVersion}"
            } else {
                layoutIpcUpdate.visibility = View.GONE
            }

            // 立即升级按钮
            btnUpdate.setOnClickListener {
                // Acts only after checkUpdateSuccess has stored a newer version; until then a tap
                // does nothing. Success of the command leads to updateCommandSuccess and the
                // countdown.
                mDevice.sn?.let {
                    mLatestVersion?.let { latest ->
                        mPresenter.sendUpdateCommand(it, latest.fmVersion)
                    }
                }
            }

            // 立即升级按钮(ipc设备)
            btnUpdateIpc.setOnClickListener {
                // The URL is empty until checkIpcUpdateSuccess finds a newer camera release, so
                // the button is inert before that.
                if (mIpcUpdateUrl.isNotEmpty()) {
                    // The fragment itself is the upgrade callback, so its onSuccess, onError and
                    // onLoginError receive the result; the dialog shown next is dismissed in each
                    // of them.
                    mIvyCamera?.setOnlineUpgrade(mIpcUpdateUrl, this@DeviceManagerUpdateFragment)
                    mProgressDialog.show()
                }
            }

            // 升级结果返回按钮
            btnBack.setOnClickListener {
                // Returns to the check screen; it does not touch the activity's isUpgrading flag,
                // which success or failure already cleared.
                updateLoadingRestore()
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    override fun loadData() {
        // Without a serial number nothing is checked at all; with one, fmVersion and model must
        // also be non-null or the assertions throw.
        mDevice.sn?.let {
            // 检测固件版本是否需要更新
            mPresenter.checkUpdate(it, mDevice.fmVersion!!, mDevice.model!!)

            // ipc设备
            if (isIpcDevice) {
                // 从设备获取一次ipc最新信息
                mIvyCamera?.getDevInfo(object : ISdkCallback<DevInfo> {
                    // Reads the live camera version once: a value different from the stored one is
                    // shown and saved, and the camera check then uses the live version and product
                    // name, not the stored fields.
                    override fun onSuccess(result: DevInfo?) {
                        result?.let { info ->
                            if (mDevice.ipcFmVersion != info.firmwareVersion ||
                                mDevice.ipcHardVersion != info.hardwareVersion) {
                                viewBinding.tvFmVersionIpc.text = info.firmwareVersion
                                // 更新ipc版本号信息
                                mPresenter.updateIpcVersion(it, info.firmwareVersion, info.hardwareVersion)
                            }
                            // 检测ipc固件版本是否需要更新
                            mPresenter.checkIpcUpdate(it, info.firmwareVersion, info.productName)
                        }
                    }

                    override fun onLoginError(errorCode: Int) {
                        mIvyCamera?.destroy()
                    }

                    override fun onError(errorCode: Int) {

                    }
                })
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    override fun onDestroy() {
        super.onDestroy()
        // Detaching first keeps late presenter results from reaching a destroyed view.
        mPresenter.detachView()
        // Releases the camera connection, which would otherwise outlive the page.
        mIvyCamera?.destroy()
        // The upgrade countdown ends with the page.
        mHandler.removeCallbacksAndMessages(null)
    }

    //---------------------------------------------------------------------------------------------
    // DeviceUpdateContract.View 回调
    //---------------------------------------------------------------------------------------------
    override fun checkUpdateSuccess(model: UpdateModel) {
        // 需要更新
        if (!model.latest) {
            // Only the "update needed" case changes the layout here; a result reporting latest
            // leaves the firmware section as it is.
            viewBinding.apply {
                tvNoNeedUpdate.visibility = View.GONE
                layoutUpdate.visibility = View.VISIBLE
            }
            model.latestVersion?.let {
                // An empty version shows empty text rather than a bare "v"; for example "1.2.3" is
                // shown as "v1.2.3".
                viewBinding.tvLatestVersion.text = if (it.fmVersion.isEmpty()) "" else "v${it.fmVersion}"
                viewBinding.tvUpdateContent.text = getString(R.string.firmware_content)
                // Storing the target both enables the update button and sets the version that
                // checkFmVersion compares against.
                mLatestVersion = it
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    override fun checkIpcUpdateSuccess(model: UpdateModel) {
        // 需要更新(ipc)
        if (!model.latest) {
            // Unlike the firmware check, both outcomes set the camera layout explicitly.
            viewBinding.apply {
                tvNoNeedUpdateIpc.visibility = View.GONE
                layoutUpdateIpc.visibility = View.VISIBLE
            }
            model.latestVersion?.let {
                viewBinding.tvLatestVersionIpc.text = if (it.fmVersion.isEmpty()) "" else "v${it.fmVersion}"
                viewBinding.tvUpdateContentIpc.text = getString(R.string.firmware_content)
                // URL and version are kept together: the URL starts the camera upgrade and the
                // version is the value the polling callback waits for.
                mIpcUpdateUrl = it.url
                mIpcLatestVersion = it.fmVersion
            }
        } else {
            viewBinding.apply {
                tvNoNeedUpdateIpc.visibility = View.VISIBLE
                layoutUpdateIpc.visibility = View.GONE
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    override fun updateCommandSuccess() {
        // 开始升级(固件)
        startUpdate(false)
    }

    //---------------------------------------------------------------------------------------------
    override fun updateCommandFailed(msg: String) {
        // A failed command starts no countdown; only the message is shown.
        ToastUtils.showLong(msg)
    }

    //---------------------------------------------------------------------------------------------
    override fun checkFmVersion(fmVersion: String, last: Boolean) {
        // A match ends the firmware countdown in success. A mismatch fails only on the final
        // check, so early polls during the 240 ticks just wait for the next one.
        if (mLatestVersion?.fmVersion == fmVersion) {
            updateSuccess(false)
            mHandler.removeMessages(1)
        } else if (last) updateFailure()
    }

    //---------------------------------------------------------------------------------------------
    override fun getViewContext(): Context? {
        // May be null once the fragment is detached from its context.
        return context
    }

    //---------------------------------------------------------------------------------------------
    override fun showLoading() {
        mProgressDialog.show()
    }

    //---------------------------------------------------------------------------------------------
    override fun hideLoading() {
        mProgressDialog.dismiss()
    }

    //---------------------------------------------------------------------------------------------
    // ipc固件升级回调
    //---------------------------------------------------------------------------------------------
    override fun onSuccess(result: Any?) {
        // The upgrade was accepted by the camera, so the polling countdown starts; the version
        // check decides the real outcome.
        mProgressDialog.dismiss()
        // 开始升级(ipc)
        startUpdate(true)
    }

    //---------------------------------------------------------------------------------------------
    // ipc固件升级回调
    //---------------------------------------------------------------------------------------------
    override fun onError(errorCode: Int) {
        mProgressDialog.dismiss()
        // The failure text includes the entry of Constants.IPC_ERROR_CODE found by indexing with
        // the SDK error code.
        ToastUtils.showShort("\u56fa\u4ef6\u5347\u7ea7\u5931\u8d25(" +
                Constants.IPC_ERROR_CODE[errorCode].toString() + ")")
    }

    //---------------------------------------------------------------------------------------------
    // ipc固件升级回调
    //---------------------------------------------------------------------------------------------
    override fun onLoginError(errorCode: Int) {
        // A login failure also drops the camera handle before reporting the same failure message.
        mIvyCamera?.destroy()
        mProgressDialog.dismiss()
        ToastUtils.showShort("\u56fa\u4ef6\u5347\u7ea7\u5931\u8d25(" +
                Constants.IPC_ERROR_CODE[errorCode].toString() + ")")
    }

    //---------------------------------------------------------------------------------------------
    // 开始升级
    //---------------------------------------------------------------------------------------------
    private fun startUpdate(isIpc: Boolean) {
        // Shows the rotating progress view; the linear interpolator keeps the rotation at a
        // constant speed.
        viewBinding.apply {
            layoutUpdateLoading.visibility = View.VISIBLE
            val anim: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
            anim.interpolator = LinearInterpolator()
            ivLoading.startAnimation(anim)
        }

        // The what value picks the branch in mHandler: 0 for the camera, 1 for firmware, and the
        // countdown holds the number of one-second ticks.
        if (isIpc) {  // ipc固件升级  2分钟
            viewBinding.tvExplain.text = getString(R.string.upgrading_tip2)
            mCountdown = 120
            mHandler.sendEmptyMessageDelayed(0, 1000)
        } else {    // 固件升级  4分钟
            viewBinding.tvExplain.text = getString(R.string.upgrading_tip)
            mCountdown = 240
            mHandler.sendEmptyMessageDelayed(1, 1000)
        }

        (activity as DeviceManagerUpdateActivity).isUpgrading = true
    }

    //---------------------------------------------------------------------------------------------
    // 升级成功
    //---------------------------------------------------------------------------------------------
    private fun updateSuccess(isIpc: Boolean) {
        viewBinding.apply {
            ivLoading.clearAnimation()
            ivLoading.setImageResource(R.drawable.pic_device_update_success)
            tvLoading.text = getString(R.string.upgrad_suc)
            // Success and the in-progress state share this text colour; failure uses a red one.
            tvLoading.setTextColor(0xFF6E6DF1.toInt())
            tvExplain.visibility = View.INVISIBLE
            btnBack.visibility = View.VISIBLE
        }
        (activity as DeviceManagerUpdateActivity).isUpgrading = false

        if (isIpc) {    // ipc固件升级
            viewBinding.apply {
                // Refreshes the shown version from the target instead of re-reading the device,
                // and hides the camera upgrade block.
                tvFmVersionIpc.text = "v$mIpcLatestVersion"
                tvNoNeedUpdateIpc.visibility = View.VISIBLE
                layoutUpdateIpc.visibility = View.GONE
            }
        } else {    // 固件升级
            viewBinding.apply {
                // Same for firmware, using the stored target version.
                tvFmVersion.text = "v${mLatestVersion?.fmVersion}"
                tvNoNeedUpdate.visibility = View.VISIBLE
                layoutUpdate.visibility = View.GONE
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    // 升级失败
    //---------------------------------------------------------------------------------------------
    private fun updateFailure() {
        // Reached from a camera countdown that ran out, a final firmware check that did not match,
        // or a non-zero pushed result code.
        viewBinding.apply {
            ivLoading.clearAnimation()
            ivLoading.setImageResource(R.drawable.pic_device_update_failure)
            tvLoading.text = getString(R.string.upgrad_fail)
            tvLoading.setTextColor(0xFFFA3F3F.toInt())
            tvExplain.visibility = View.INVISIBLE
            btnBack.visibility = View.VISIBLE
        }
        (activity as DeviceManagerUpdateActivity).isUpgrading = false
    }

    //---------------------------------------------------------------------------------------------
    // 升级恢复至升级检测状态
    //---------------------------------------------------------------------------------------------
    private fun updateLoadingRestore() {
        // Resets the loading view to its in-progress look, so the next startUpdate begins from the
        // same state.
        viewBinding.apply {
            layoutUpdateLoading.visibility = View.GONE
            ivLoading.setImageResource(R.drawable.pic_device_upgrading)
            tvLoading.text = getString(R.string.upgrading)
            tvLoading.setTextColor(0xFF6E6DF1.toInt())
            tvExplain.visibility = View.VISIBLE
            btnBack.visibility = View.INVISIBLE
        }
    }

    //---------------------------------------------------------------------------------------------
    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceUpdateBinding {
        // Inflates without attaching, leaving the container to the fragment manager.
        return FragmentDeviceUpdateBinding.inflate(inflater, container, false)
    }

    /**
     * Delivered on the main thread, so it can touch the views and the Handler directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resultCodeEvent(event: PushMessage<ResultCodeData>) {
        // Events for other devices are dropped, matching the pushed device id against the serial
        // number.
        if (event.deviceId != mDevice.sn)
            return

        when (event.command) {
            // Only command 2007 is handled; every other command falls to the empty branch.
            2007 -> {   // 固件升级结果返回码(1)
                // Only a non-zero code is acted on: it ends the countdown and its polling. A zero
                // code changes nothing, and success is still decided by the version polling.
                if (event.data.resultCode != 0) {
                    // Clears every pending tick, camera and firmware alike, not only what value 1.
                    mHandler.removeCallbacksAndMessages(null)
                    updateFailure()
                }
            }
            else -> {}
        }
    }

    //---------------------------------------------------------------------------------------------
    companion object {
        // 设备参数
        private const val ARGUMENT_DEVICE = "device"

        //-----------------------------------------------------------------------------------------
        // 启动
        //-----------------------------------------------------------------------------------------
        fun newInstance(device: Device): DeviceManagerUpdateFragment {
            // This is how the Device argument reaches the lazy mDevice property.
            val bundle = Bundle()
            bundle.putParcelable(ARGUMENT_DEVICE, device)
            return DeviceManagerUpdateFragment().apply {
                arguments = bundle
            }
        }
    }

}
