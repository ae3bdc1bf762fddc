/*
 * Shows one device's settings screen (name, group, sleep window, litter clumping time, sensor
 * status, versions, paired camera details and member avatars) and sends the changes the user
 * makes. The Device arrives as a parcelable and initView draws it together with values kept in the
 * SPUtils stores "sleep_mode" and "device". For the owner, loadData then asks the presenter for
 * status and, when a camera uid is bound, queries the camera SDK for its versions. Taps go through
 * onClick to dialogs, other activities or presenter commands, and presenter callbacks give
 * immediate feedback. EventBus pushes keyed by the device serial confirm results and commit them
 * to the stores, and until then the picked values wait in the calendars and mCatLitterPrepLevel.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.timePicker
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.ivyiot.ipclibrary.model.DevInfo
import com.ivyiot.ipclibrary.model.IvyCamera
import com.ivyiot.ipclibrary.sdk.ISdkCallback
import com.eldetia.PLApplication
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.FragmentDeviceManagerBinding
import com.eldetia.event.DeleteDeviceEvent
import com.eldetia.event.DeviceUpdateEvent
import com.eldetia.mvp.contract.DeviceManagerContract
import com.eldetia.mvp.model.bean.Device
import com.eldetia.mvp.model.bean.User
import com.eldetia.mvp.presenter.DeviceManagerPresenter
import com.eldetia.mvp.presenter.DeviceUpdatePresenter
import com.eldetia.receiver.DeviceStatusData
import com.eldetia.receiver.PushMessage
import com.eldetia.receiver.ResultCodeData
import com.eldetia.receiver.Sensor
import com.eldetia.ui.activity.DeviceBindWithCameraActivity
import com.eldetia.ui.activity.DeviceManagerActivity
import com.eldetia.ui.activity.DeviceManagerCalibrateActivity
import com.eldetia.ui.activity.DeviceManagerGroupActivity
import com.eldetia.ui.activity.DeviceManagerModActivity
import com.eldetia.ui.activity.DeviceManagerUpdateActivity
import com.eldetia.ui.activity.DeviceSensorStatusActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class DeviceManagerFragment : BaseFragment<FragmentDeviceManagerBinding>(), DeviceManagerContract.View,
    View.OnClickListener {

    /**
     * Attached in onCreate and detached in onDestroy, so its View callbacks are wired for that
     * span.
     */
    private val mPresenter: DeviceManagerPresenter = DeviceManagerPresenter()
    /**
     * Set in onCreate from the saved state or the arguments under "device" and written back in
     * onSaveInstanceState; almost every method reads it, so nothing here may run before onCreate.
     */
    private lateinit var mDevice: Device
    /**
     * Kept apart from mDevice.name because deviceUpdateEvent changes it after a rename, and the
     * rename screen is opened with this value.
     */
    private var mDeviceName: String? = null

    /**
     * Created only in loadData for an owned device with a camera uid, and released in onDestroy.
     */
    private var mIvyCamera: IvyCamera? = null

    /**
     * Only hour and minute matter, since mDateFormat writes back HH:mm; the time pickers replace
     * these objects, and they reach prefs only on a code 0 result for 2005 or through a status
     * push.
     */
    private var mStartCalendar: Calendar = Calendar.getInstance()
    private var mEndCalendar: Calendar = Calendar.getInstance()
    /**
     * Used both to parse stored strings and to format the calendars, so prefs, labels and commands
     * share one shape, e.g. five past seven in the evening becomes "19:05".
     */
    private val mDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Confirmed litter level, 1 to 5 mapped to the one, three, five, ten and twenty minute labels;
     * 0 means no level is known and keeps the picker in onClick closed.
     */
    var mCatLitterLevel: Int = 0
    /**
     * Level picked and sent but not yet confirmed; it becomes mCatLitterLevel only on a code 0
     * result for command 2008.
     */
    var mCatLitterPrepLevel: Int = 0
    /**
     * Sensor part of the last status push, handed to the sensor status screen.
     */
    var mDeviceSensorState: Sensor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this)
        // Saved state wins over the arguments so a recreated fragment keeps the device it saved; a
        // missing parcelable under "device" throws at the !!.
        mDevice = if (savedInstanceState != null) {
            savedInstanceState.getParcelable("device")!!
        } else {
            arguments?.getParcelable("device")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("device", mDevice)
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceManagerBinding {
        return FragmentDeviceManagerBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        mDeviceName = mDevice.name
        // Keys are the serial plus "_start" or "_end"; with nothing stored the window defaults to
        // 00:00 to 06:00.
        val startString = SPUtils.getInstance("sleep_mode").getString("${mDevice.sn}_start", "00:00")
        val endString = SPUtils.getInstance("sleep_mode").getString("${mDevice.sn}_end", "06:00")
        val start = mDateFormat.parse(startString)
        val end = mDateFormat.parse(endString)
        if (start != null) {
            mStartCalendar.time = start
        }
        if (end != null) {
            mEndCalendar.time = end
        }
    }

    override fun initView() {
        // Reflects the last confirmed or pushed value; a later status push overwrites it.
        val enable = SPUtils.getInstance("sleep_mode").getBoolean("${mDevice.sn}_enable", false)
        viewBinding.switchSleepMode.isChecked = enable
        viewBinding.tvRestTime.text = "${mDateFormat.format(mStartCalendar.time)} - ${mDateFormat.format(mEndCalendar.time)}"

        // Level 0, the default, matches no branch, so the label stays empty.
        mCatLitterLevel = SPUtils.getInstance("device").getInt("${mDevice.sn}_cat_litter_level", 0)
        viewBinding.tvCatLitter.text = when (mCatLitterLevel) {
            1 -> getString(R.string.one_min)
            2 -> getString(R.string.three_min)
            3 -> getString(R.string.five_min)
            4 -> getString(R.string.ten_min)
            5 -> getString(R.string.twenty_min)
            else -> ""
        }

        viewBinding.tvDeviceName.text = mDevice.name

        // TextUtils.isEmpty treats both null and "" as missing, so either shows the unknown label.
        viewBinding.tvDeviceModel.text = if (!TextUtils.isEmpty(mDevice.model)) mDevice.model else getString(R.string.unknown)

        viewBinding.tvDeviceSn.text = if (!TextUtils.isEmpty(mDevice.sn)) mDevice.sn else getString(R.string.unknown)

        viewBinding.tvDeviceFmVersion.text = if (!TextUtils.isEmpty(mDevice.fmVersion)) mDevice.fmVersion else getString(R.string.unknown)

        viewBinding.tvDeviceBindTime.text = if (!TextUtils.isEmpty(mDevice.createdAt)) mDevice.createdAt else getString(R.string.unknown)

        viewBinding.layoutDeviceName.setOnClickListener(this)
        viewBinding.layoutGroup.setOnClickListener(this)
        viewBinding.btnRestartDevice.setOnClickListener(this)
        viewBinding.btnUnbindDevice.setOnClickListener(this)
        viewBinding.layoutSleepMode.setOnClickListener(this)
        viewBinding.switchSleepMode.setOnClickListener(this)
        viewBinding.layoutCatLitter.setOnClickListener(this)
        viewBinding.layoutResetNetwork.setOnClickListener(this)
        viewBinding.layoutFirmwareUpdate.setOnClickListener(this)
        viewBinding.layoutCalibrate.setOnClickListener(this)
        viewBinding.layoutSensor.setOnClickListener(this)
        viewBinding.btnDeleteShare.setOnClickListener(this)

        // No signed-in user, or one who is not the owner, gets only the delete-share button;
        // loadData repeats this test to skip commands, so the two must change together.
        val deviceUserId = mDevice.userId
        val user = PLApplication.sUser
        if (user == null || deviceUserId != user.id) {
            viewBinding.layoutManager.visibility = View.GONE
            viewBinding.btnRestartDevice.visibility = View.GONE
            viewBinding.btnUnbindDevice.visibility = View.GONE
            viewBinding.btnDeleteShare.visibility = View.VISIBLE
        }

        // The stored versions shown here may be replaced by loadData once the camera answers.
        if (!mDevice.ipcUid.isNullOrEmpty()) {
            viewBinding.layoutIpcInfo.visibility = View.VISIBLE
            viewBinding.tvIpcModel.text = mDevice.ipcModel
            viewBinding.tvIpcFmVersion.text = mDevice.ipcFmVersion
            viewBinding.tvIpcHardVersion.text = mDevice.ipcHardVersion
            val ipcMac = mDevice.ipcMac
            if (ipcMac != null) {
                // Only the first 12 characters are used, e.g. "a1b2c3d4e5f6" becomes
                // "a1:b2:c3:d4:e5:f6"; anything shorter shows unknown because substring would run
                // past the end.
                if (ipcMac.length >= 12) {
                    // 按两位一组拼接为 XX:XX:XX:XX:XX:XX
                    val array = arrayOfNulls<String>(6)
                    for (i in 0..5) {
                        array[i] = ipcMac.substring(i * 2, i * 2 + 2)
                    }
                    // Every slot was filled above, so the joined text holds no null parts.
                    var text = array[0]
                    for (i in 1..5) {
                        text += ":${array[i]}"
                    }
                    viewBinding.tvIpcMac.text = text
                } else {
                    viewBinding.tvIpcMac.text = getString(R.string.unknown)
                }
            } else {
                viewBinding.tvIpcMac.text = getString(R.string.unknown)
            }
        }
    }

    override fun loadData() {
        val deviceUserId = mDevice.userId
        val user = PLApplication.sUser
        // Non-owners stop here, so they send no status request and open no camera session.
        if (user == null || deviceUserId != user.id) {
            return
        }

        // Without a serial nothing can be addressed, and the camera version update below needs it
        // too.
        val sn = mDevice.sn ?: return
        // The status reply is taken by deviceStateEvent, which accepts only command 3001 pushes
        // for this serial.
        mPresenter.sendDeviceStatusCommand(sn)

        if (TextUtils.isEmpty(mDevice.ipcUid)) {
            return
        }

        // Credentials come from the stored Device; the session stays in mIvyCamera so onDestroy
        // can release it.
        mIvyCamera = IvyCamera().apply {
            uid = mDevice.ipcUid
            usrName = mDevice.ipcName
            password = mDevice.ipcPwd
            getDevInfo(object : ISdkCallback<DevInfo> {
                override fun onSuccess(result: DevInfo?) {
                    if (result != null) {
                        // Either version differing counts, e.g. same firmware but new hardware
                        // still sends both values to the server through a fresh
                        // DeviceUpdatePresenter; equal versions send nothing.
                        if (result.firmwareVersion != mDevice.ipcFmVersion || result.hardwareVersion != mDevice.ipcHardVersion) {
                            DeviceUpdatePresenter().updateIpcVersion(sn, result.firmwareVersion, result.hardwareVersion)
                            viewBinding.tvIpcFmVersion.text = result.firmwareVersion
                            viewBinding.tvIpcHardVersion.text = result.hardwareVersion
                        }
                    }
                }

                // Errors and login errors are dropped, so the labels keep the stored versions.
                override fun onError(errorCode: Int) {

                }

                override fun onLoginError(errorCode: Int) {

                }
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_device_name -> { // 更改名称
                DeviceManagerModActivity.start(context, mDevice.id, mDeviceName)
            }
            R.id.layout_group -> { // 选择组别
                DeviceManagerGroupActivity.start(context, mDevice.id)
            }
            R.id.btn_restart_device -> { // 重启设备
                showRestartDialog()
            }
            R.id.btn_unbind_device -> { // 解绑设备
                showUnbindingDialog()
            }
            R.id.layout_sleep_mode -> { // 修改休息时段
                showStartTimeDialog()
            }
            R.id.switch_sleep_mode -> { // 休息模式
                val sn = mDevice.sn ?: return
                // isChecked already holds the new state when the click arrives; setSleepModeFail
                // flips it back if sending fails.
                val enable = viewBinding.switchSleepMode.isChecked
                val startTime = mDateFormat.format(mStartCalendar.time)
                val endTime = mDateFormat.format(mEndCalendar.time)
                mPresenter.sendSleepModeCommand(sn, enable, startTime, endTime)
            }
            R.id.layout_cat_litter -> { // 猫砂结团时间
                // initialSelection is level minus one, e.g. level 3 preselects index 2, the
                // five-minute item, and picking index 4 sends level 5.
                if (mCatLitterLevel > 0) {
                    MaterialDialog(requireContext()).show {
                        message(text = getString(R.string.choose_scab_time))
                        listItemsSingleChoice(
                            items = arrayOf(
                                getString(R.string.one_min),
                                getString(R.string.three_min),
                                getString(R.string.five_min),
                                getString(R.string.ten_min),
                                getString(R.string.twenty_min)
                            ).toList(),
                            initialSelection = mCatLitterLevel - 1,
                            selection = { _, index, _ ->
                                val sn = mDevice.sn ?: return@listItemsSingleChoice
                                mCatLitterPrepLevel = index + 1
                                mPresenter.sendCatLitterCommand(sn, mCatLitterPrepLevel)
                            }
                        )
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.not_found_device_state))
                }
            }
            R.id.layout_reset_network -> { // 重置网络
                // Missing camera credentials are passed as empty strings rather than null.
                val uid = mDevice.ipcUid ?: ""
                val pwd = mDevice.ipcPwd ?: ""
                DeviceBindWithCameraActivity.start(context, true, uid, pwd)
            }
            R.id.layout_firmware_update -> { // 固件更新
                DeviceManagerUpdateActivity.start(context, mDevice)
            }
            R.id.layout_calibrate -> { // 校准
                DeviceManagerCalibrateActivity.start(context, mDevice.sn)
            }
            R.id.layout_sensor -> {
                // The status screen gets the sensor object from the last 3001 push.
                mDeviceSensorState?.let {
                    DeviceSensorStatusActivity.start(context, it)
                } ?: ToastUtils.showShort(getString(R.string.not_found_device_state))
            }
            R.id.btn_delete_share -> {
                showDelShareDialog()
            }
        }
    }

    private fun showRestartDialog() {
        // context is null once the fragment is detached, and then no dialog is shown; the command
        // goes out only after confirming and only for a device with a serial.
        context?.let { ctx ->
            MaterialDialog(ctx).show {
                message(text = getString(R.string.dialog_restart_device))
                positiveButton(text = getString(R.string.dialog_enter)) {
                    val sn = mDevice.sn ?: return@positiveButton
                    mPresenter.sendRestartCommand(sn)
                }
                negativeButton(text = getString(R.string.dialog_cancel))
            }
        }
    }

    /**
     * Confirms before deleting by id; success lands in deleteDeviceSuccess, which closes the
     * screen.
     */
    private fun showUnbindingDialog() {
        context?.let { ctx ->
            MaterialDialog(ctx).show {
                message(text = getString(R.string.dialog_unbind_device_tip))
                positiveButton(text = getString(R.string.dialog_enter)) {
                    mPresenter.deleteDevice(mDevice.id)
                }
                negativeButton(text = getString(R.string.dialog_cancel))
            }
        }
    }

    /**
     * Share removal for non-owners follows the same confirm flow, through deleteShareDevice.
     */
    private fun showDelShareDialog() {
        context?.let { ctx ->
            MaterialDialog(ctx).show {
                title(text = getString(R.string.dialog_remove_device_tip))
                message(text = getString(R.string.dialog_remove_device))
                positiveButton(text = getString(R.string.dialog_enter)) {
                    mPresenter.deleteShareDevice(mDevice.id)
                }
                negativeButton(text = getString(R.string.dialog_cancel))
            }
        }
    }

    /**
     * First of two chained dialogs: the picker callback replaces mStartCalendar as the user picks,
     * confirming opens the end dialog, and tapping outside cannot close it; lifecycleOwner ties
     * the dialog to this fragment.
     */
    private fun showStartTimeDialog() {
        context?.let { ctx ->
            MaterialDialog(ctx).show {
                title(text = getString(R.string.select_start_time))
                cancelOnTouchOutside(false)
                timePicker(currentTime = mStartCalendar) { _, datetime ->
                    mStartCalendar = datetime
                }
                positiveButton {
                    showEndTimeDialog()
                }
                lifecycleOwner(this@DeviceManagerFragment)
            }
        }
    }

    /**
     * noAutoDismiss keeps the dialog open after a button press, so both buttons dismiss it
     * themselves; confirming always sends enable as true, and cancelling sends nothing but leaves
     * the picked times in the calendars.
     */
    private fun showEndTimeDialog() {
        context?.let { ctx ->
            MaterialDialog(ctx).show {
                title(text = getString(R.string.select_end_time))
                cancelOnTouchOutside(false)
                noAutoDismiss()
                timePicker(currentTime = mEndCalendar) { _, datetime ->
                    mEndCalendar = datetime
                }
                positiveButton {
                    val sn = mDevice.sn
                    if (sn != null) {
                        val startTime = mDateFormat.format(mStartCalendar.time)
                        val endTime = mDateFormat.format(mEndCalendar.time)
                        mPresenter.sendSleepModeCommand(sn, true, startTime, endTime)
                    }
                    dismiss()
                }
                negativeButton {
                    dismiss()
                }
                lifecycleOwner(this@DeviceManagerFragment)
            }
        }
    }

    /**
     * Runs on every resume, so the avatars refresh after returning from the screens opened here.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getDeviceUsers(mDevice.id)
    }

    /**
     * Releases the presenter's hold on this View and the camera session opened in loadData.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        mIvyCamera?.destroy()
    }

    /**
     * The sticky post lets subscribers that register after this screen finishes still receive the
     * removal.
     */
    override fun deleteDeviceSuccess(deviceId: Int) {
        ToastUtils.showShort(getString(R.string.unbind_suc))
        EventBus.getDefault().postSticky(DeleteDeviceEvent(deviceId))
        activity?.finish()
    }

    override fun deleteShareDeviceSuccess(deviceId: Int) {
        ToastUtils.showShort(getString(R.string.unlike))
        EventBus.getDefault().postSticky(DeleteDeviceEvent(deviceId))
        activity?.finish()
    }

    /**
     * All three slots are hidden first so a shorter list after a refresh leaves no stale avatars;
     * more than three users show only the first three, e.g. 5 users fill slots 1 to 3.
     */
    override fun loadDeviceUsers(users: ArrayList<User>) {
        viewBinding.ivMember1.visibility = View.GONE
        viewBinding.ivMember2.visibility = View.GONE
        viewBinding.ivMember3.visibility = View.GONE

        when (users.size) {
            0 -> {

            }
            1 -> {
                viewBinding.ivMember1.visibility = View.VISIBLE
                Glide.with(this)
                    .load(users[0].avatar)
                    .into(viewBinding.ivMember1)
            }
            2 -> {
                viewBinding.ivMember1.visibility = View.VISIBLE
                viewBinding.ivMember2.visibility = View.VISIBLE
                Glide.with(this)
                    .load(users[0].avatar)
                    .into(viewBinding.ivMember1)
                Glide.with(this)
                    .load(users[1].avatar)
                    .into(viewBinding.ivMember2)
            }
            else -> {
                viewBinding.ivMember1.visibility = View.VISIBLE
                viewBinding.ivMember2.visibility = View.VISIBLE
                viewBinding.ivMember3.visibility = View.VISIBLE
                Glide.with(this)
                    .load(users[0].avatar)
                    .into(viewBinding.ivMember1)
                Glide.with(this)
                    .load(users[1].avatar)
                    .into(viewBinding.ivMember2)
                Glide.with(this)
                    .load(users[2].avatar)
                    .into(viewBinding.ivMember3)
            }
        }
    }

    /**
     * Only an enabled result redraws the window text and sets the switch; prefs are written later,
     * when the 2005 result arrives.
     */
    override fun setSleepModeSuccess(enable: Boolean) {
        if (enable) {
            viewBinding.tvRestTime.text = "${mDateFormat.format(mStartCalendar.time)} - ${mDateFormat.format(mEndCalendar.time)}"
            viewBinding.switchSleepMode.isChecked = true
        }
    }

    /**
     * Restores the switch to its state before the request, e.g. a failed enable leaves it off.
     */
    override fun setSleepModeFail(enable: Boolean, message: String) {
        ToastUtils.showShort(message)
        viewBinding.switchSleepMode.isChecked = !enable
    }

    /**
     * For 2008 the label shows the pending level at once; resultCodeEvent later commits it or
     * restores mCatLitterLevel. Other commands only show a toast.
     */
    override fun sendCommandSuccess(command: Int) {
        if (command == 2008) {
            viewBinding.tvCatLitter.text = when (mCatLitterPrepLevel) {
                1 -> getString(R.string.one_min)
                2 -> getString(R.string.three_min)
                3 -> getString(R.string.five_min)
                4 -> getString(R.string.ten_min)
                5 -> getString(R.string.twenty_min)
                else -> ""
            }
        } else {
            ToastUtils.showShort(getString(R.string.command_sent_successfully))
        }
    }

    override fun sendCommandFail(command: Int, message: String) {
        if (command == 3001) {
            // 设备状态获取失败时不提示
            return
        }
        ToastUtils.showShort(message)
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Sticky, so a rename posted before this fragment registered is still delivered; the host
     * title changes only when the host is DeviceManagerActivity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun deviceUpdateEvent(event: DeviceUpdateEvent) {
        if (activity is DeviceManagerActivity) {
            (activity as DeviceManagerActivity).baseBinding.tvTitle.text = event.deviceName
        }
        viewBinding.tvDeviceName.text = event.deviceName
        mDeviceName = event.deviceName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resultCodeEvent(event: PushMessage<ResultCodeData>) {
        // Pushes for other devices share this event type, so the serial check drops them.
        if (event.deviceId != mDevice.sn) {
            return
        }
        when (event.command) {
            2001 -> {
                if (event.data.resultCode == 0) {
                    ToastUtils.showShort(getString(R.string.reset_suc))
                } else {
                    ToastUtils.showShort(getString(R.string.reset_fail))
                }
            }
            2005 -> {
                if (event.data.resultCode == 0) {
                    // On success the window and switch are saved from local state, not from the
                    // push, so they must still hold what was sent.
                    SPUtils.getInstance("sleep_mode").put("${mDevice.sn}_start", mDateFormat.format(mStartCalendar.time))
                    SPUtils.getInstance("sleep_mode").put("${mDevice.sn}_end", mDateFormat.format(mEndCalendar.time))
                    SPUtils.getInstance("sleep_mode").put("${mDevice.sn}_enable", viewBinding.switchSleepMode.isChecked)
                } else {
                    ToastUtils.showShort(getString(R.string.sleep_mode_fail))
                }
            }
            2008 -> {
                if (event.data.resultCode == 0) {
                    // Committing here rather than on send keeps mCatLitterLevel at the last
                    // confirmed value, which the failure branch uses to restore the label.
                    SPUtils.getInstance("device").put("${event.deviceId}_cat_litter_level", mCatLitterPrepLevel)
                    mCatLitterLevel = mCatLitterPrepLevel
                } else {
                    viewBinding.tvCatLitter.text = when (mCatLitterLevel) {
                        1 -> getString(R.string.one_min)
                        2 -> getString(R.string.three_min)
                        3 -> getString(R.string.five_min)
                        4 -> getString(R.string.ten_min)
                        5 -> getString(R.string.twenty_min)
                        else -> ""
                    }
                    ToastUtils.showShort(getString(R.string.litter_scab_time_setting_failed))
                }
            }
            else -> {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceStateEvent(event: PushMessage<DeviceStatusData>) {
        // A status push overrides local state. Prefs, the sleep times, the switch, the rest-time
        // text, the litter level and the sensor state all take the device's values. Until this has run once,
        // tapping the sensor row only shows a toast.
        if (event.command != 3001) {
            return
        }
        if (mDevice.sn != event.deviceId) {
            return
        }
        val deviceStatusData = event.data
        SPUtils.getInstance("sleep_mode").put("${event.deviceId}_start", deviceStatusData.sleepMode.start)
        SPUtils.getInstance("sleep_mode").put("${event.deviceId}_end", deviceStatusData.sleepMode.end)
        SPUtils.getInstance("sleep_mode").put("${event.deviceId}_enable", deviceStatusData.sleepMode.enable == 1)
        // The calendars are parsed again so the next pickers and commands start from the device's
        // window.
        mDateFormat.parse(deviceStatusData.sleepMode.start)?.let { mStartCalendar.time = it }
        mDateFormat.parse(deviceStatusData.sleepMode.end)?.let { mEndCalendar.time = it }
        viewBinding.switchSleepMode.isChecked = event.data.sleepMode.enable == 1
        viewBinding.tvRestTime.text = "${event.data.sleepMode.start} - ${event.data.sleepMode.end}"
        // A level outside 1 to 5 is stored but shows an empty label, and 0 also keeps the litter
        // picker closed.
        mCatLitterLevel = deviceStatusData.catLitter.level
        viewBinding.tvCatLitter.text = when (deviceStatusData.catLitter.level) {
            1 -> getString(R.string.one_min)
            2 -> getString(R.string.three_min)
            3 -> getString(R.string.five_min)
            4 -> getString(R.string.ten_min)
            5 -> getString(R.string.twenty_min)
            else -> ""
        }
        SPUtils.getInstance("device").put("${event.deviceId}_cat_litter_level", deviceStatusData.catLitter.level)
        mDeviceSensorState = event.data.sensor
    }

}
