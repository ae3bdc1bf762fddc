/*
 * Shows one litter-box device's live state and sends it commands. Pull-to-refresh, onResume and
 * several events ask for a status with command 3001; the reply reaches deviceStateEvent, which
 * caches it, marks the device online and redraws every widget. Later pushes for single aspects
 * (cat, engine, trash, risk, hold, weight warning) update parts of the screen only while online,
 * and otherwise just ask for a fresh status. The flags isAbnormal, isDeviceWarn, isDeviceRisk and
 * isDeviceHold decide which status text wins, while mHandler queues the pulsing warning background
 * and the timeout runnables. Commands show a progress dialog that is closed by the matching result
 * push, by hideLoading or by a 10-second timeout.
 */
package com.eldetia.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.afollestad.date.dayOfMonth
import com.afollestad.date.month
import com.afollestad.date.year
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.githang.statusbar.StatusBarTools
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.FragmentDeviceBinding
import com.eldetia.event.DeviceActivationEvent
import com.eldetia.event.DeviceUpdateEvent
import com.eldetia.event.NotifyMessageArrivedEvent
import com.eldetia.mvp.model.bean.Device
import com.eldetia.mvp.presenter.DevicePresenter
import com.eldetia.receiver.CatActionEvent
import com.eldetia.receiver.DeviceStatusData
import com.eldetia.receiver.EngineStatusEvent
import com.eldetia.receiver.HoldEvent
import com.eldetia.receiver.PushMessage
import com.eldetia.receiver.ResultCodeData
import com.eldetia.receiver.RiskEvent
import com.eldetia.receiver.SensorErrorEvent
import com.eldetia.receiver.Trash
import com.eldetia.receiver.TrashEvent
import com.eldetia.receiver.UvcDisinfect
import com.eldetia.receiver.WeightWarnEvent
import com.eldetia.ui.activity.DeviceActivationActivity
import com.eldetia.ui.activity.DeviceBindWithCameraActivity
import com.eldetia.ui.activity.DeviceCameraActivity
import com.eldetia.ui.activity.GiftReceiveActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import com.eldetia.mvp.contract.DeviceContract

/**
 * Acts as the presenter's view: sendCommandSuccess, sendCommandFailed, refreshFailed and
 * hideLoading are its callbacks, while device data arrives separately through the EventBus
 * subscribers below.
 */
@BindEventBus
class DeviceFragment : BaseFragment<FragmentDeviceBinding>(), DeviceContract.View,
    View.OnClickListener {
    /**
     * Read once, on first use, from the arguments that newInstance fills; a fragment built without
     * a "device" argument throws here through the non-null assertion.
     */
    private val mDevice: Device by lazy {
        requireArguments().getParcelable<Device>("device")!!
    }
    /**
     * Attached in initData and detached in onDestroyView, so its callbacks only reach this
     * fragment while the view exists.
     */
    private val mPresenter = DevicePresenter()
    /**
     * Becomes true only when a 3001 status for this device arrives, and false in deviceOffline;
     * while false, the single-aspect push handlers re-query instead of drawing.
     */
    private var mCurrentDeviceOnline = false
    private var mDeviceAnimator: ObjectAnimator? = null
    private var mPercentAnimator: ObjectAnimator? = null
    /**
     * The last full status, cleared on going offline. The calibrate button reads its engine value,
     * and the sensor and cat pushes patch its sensor fields in place.
     */
    private var mCurrentDeviceState: DeviceStatusData? = null
    /**
     * Number of daily disinfection slots already past, from updateDisinfectCount; used only when
     * the device reports a negative quantity.
     */
    private var mDisinfectCount = 0
    private var mUvcDisinfect: UvcDisinfect? = null

    /**
     * Priority flags for the status line: isAbnormal overrides every text inside showDeviceStatus,
     * a weight warning outranks risk, and both outrank hold and command results.
     */
    private var isAbnormal = false
    private var isDeviceWarn = false
    private var isDeviceRisk = false
    private var isDeviceHold = false

    /**
     * mWorkMode is the mode the device last reported or confirmed; mNewWorkMode holds the choice
     * sent with command 2011 until its result arrives.
     */
    private var mWorkMode = 0
    private var mNewWorkMode = 0

    /**
     * Created while the fragment is constructed, so it posts to the main looper; it runs both the
     * status messages below and the delayed timeout runnables.
     */
    private val mHandler = Handler {
        when (it.what) {
            //设备状态已恢复正常
            DEVICE_DEFAULT_STATUS -> {
                // Stops the pulse and removes the coloured background behind the device picture.
                mDeviceAnimator?.cancel()
                viewBinding.ivDevicePicture.background = null
            }
            //设备状态异常
            DEVICE_UNUSUAL_STATUS -> {
                mDeviceAnimator?.cancel()
                // Senders use arg1 1 for a weight warning and 2 for a risk; each sets its own
                // background and status text before the pulse restarts.
                when (it.arg1) {
                    1 -> {
                        viewBinding.ivDevicePicture.setBackgroundResource(R.drawable.bg_device_light_warn)
                        showDeviceStatus(
                            getString(R.string.device_state_broken),
                            Color.parseColor("#86E1FB"),
                            0
                        )
                    }
                    2 -> {
                        viewBinding.ivDevicePicture.setBackgroundResource(R.drawable.bg_device_light_risk)
                        showDeviceStatus(
                            getString(R.string.device_state_interrupted),
                            Color.parseColor("#F72314"),
                            0
                        )
                    }
                }

                // Animates the alpha of whichever background was just set, 0 to 255 and back over
                // 800 ms forever, until the next status message or going offline cancels it.
                mDeviceAnimator = ObjectAnimator.ofInt(
                    viewBinding.ivDevicePicture.background, "alpha", 0, 255
                )
                mDeviceAnimator?.apply {
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    duration = 800
                    start()
                }
            }
        }
        // Returning false passes the message on to Handler.handleMessage, which this plain Handler
        // leaves empty.
        false
    }

    companion object {
        private const val DEVICE_DEFAULT_STATUS = 200
        private const val DEVICE_UNUSUAL_STATUS = 201

        /**
         * The only shown way to supply the "device" argument that mDevice reads.
         */
        fun newInstance(device: Device): DeviceFragment {
            val bundle = Bundle()
            bundle.putParcelable("device", device)
            val fragment = DeviceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun loadData() {

    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceBinding {
        return FragmentDeviceBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        viewBinding.tvDeviceName.text = mDevice.name
        viewBinding.refreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // A pull starts a status query and arms mHideRefreshRunnable; if no status arrives within
        // 10 seconds, that runnable stops the spinner and marks the device offline.
        viewBinding.refreshLayout.setOnRefreshListener {
            getCurrentDeviceStatus()
            mHandler.postDelayed(mHideRefreshRunnable, 10000L)
        }
        viewBinding.btnCycling.setOnClickListener(this)
        viewBinding.btnCalibrate.setOnClickListener(this)
        viewBinding.btnWorkMode.setOnClickListener(this)
        viewBinding.layoutDeviceCamera.setOnClickListener(this)
        viewBinding.layoutReceiveGift.setOnClickListener(this)
        viewBinding.layoutDisinfect.setOnClickListener(this)
        viewBinding.percentView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAddDevice -> {
                DeviceBindWithCameraActivity.start(context)
            }
            // Sends command 1002 and shows the progress dialog; resultCodeEvent or the timeout
            // from sendCommandSuccess closes it.
            R.id.btn_cycling -> {
                if (mCurrentDeviceOnline) {
                    mProgressDialog.show()
                    mPresenter.sendDeviceCommand(mDevice.sn!!, 1002, 0, true)
                } else {
                    ToastUtils.showShort(getString(R.string.toast_offline))
                }
            }
            // Calibration with command 2006 needs the device online, a cached status and engine 0;
            // each failed check has its own toast, and a confirmation dialog comes first.
            R.id.btn_calibrate -> {
                if (mCurrentDeviceOnline) {
                    if (mCurrentDeviceState != null) {
                        if (mCurrentDeviceState!!.engine == 0) {
                            MaterialDialog(requireContext()).apply {
                                message(text = getString(R.string.weight_standard_tip))
                                positiveButton(text = getString(R.string.dialog_enter)) {
                                    mProgressDialog.show()
                                    mPresenter.sendDeviceCommand(mDevice.sn!!, 2006, 0, true)
                                }
                                negativeButton(text = getString(R.string.dialog_cancel))
                            }.show()
                        } else {
                            ToastUtils.showShort(getString(R.string.device_operation_tip))
                        }
                    } else {
                        ToastUtils.showShort(getString(R.string.nofound_device_state))
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.toast_offline))
                }
            }
            R.id.btn_work_mode -> {
                if (mCurrentDeviceOnline) {
                    if (mWorkMode > 0) {
                        // Maps the reported mode to a list row: mode 3 selects row 1, any other
                        // positive mode row 0. Choosing row 0 sends mode 2 and row 1 sends mode 3.
                        val index = if (mWorkMode == 3) 1 else 0
                        MaterialDialog(requireContext()).apply {
                            title(text = getString(R.string.working_mode))
                            listItemsSingleChoice(
                                R.array.workMode,
                                initialSelection = index
                            ) { _, index, _ ->
                                mProgressDialog.show()
                                // Kept aside rather than written to mWorkMode, because the mode
                                // only counts once a 2011 result with code 0 arrives.
                                mNewWorkMode = if (index == 0) 2 else 3
                                mPresenter.sendDeviceCommand(
                                    mDevice.sn!!,
                                    2011,
                                    mNewWorkMode,
                                    true
                                )
                            }
                        }.show()
                    } else {
                        ToastUtils.showShort(getString(R.string.unit_type))
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.toast_offline))
                }
            }
            R.id.layout_device_camera -> {
                // saleVersion 2 sends the user to activation; deviceActivationEvent sets it to 1,
                // after which the row opens the camera with the stored IPC values, each defaulting
                // to an empty string.
                if (mDevice.saleVersion == 2) {
                    DeviceActivationActivity.start(context, mDevice)
                } else {
                    DeviceCameraActivity.start(
                        context,
                        mDevice.ipcUid ?: "",
                        mDevice.ipcName ?: "",
                        mDevice.ipcPwd ?: ""
                    )
                }
            }
            R.id.layout_receive_gift -> {
                GiftReceiveActivity.start(context, mDevice.sn!!)
            }
            R.id.layout_disinfect -> {
                val view = layoutInflater.inflate(R.layout.dialog_disinfect_details, null)
                val tvDisinfectFirst = view.findViewById<TextView>(R.id.tv_disinfect_first)
                val tvDisinfectSecond = view.findViewById<TextView>(R.id.tv_disinfect_second)
                val tvDisinfectThird = view.findViewById<TextView>(R.id.tv_disinfect_third)

                // A device that reports a quantity of zero or more also reports each slot's run
                // flag: run0, run1 and run2 map to the three lines, 0 giving disinfection_state2
                // and anything else disinfection_state.
                if (mUvcDisinfect != null && mUvcDisinfect!!.quantity >= 0) {
                    tvDisinfectFirst.text =
                        getString(R.string.disinfection4) + " " + if (mUvcDisinfect!!.run0 == 0) getString(
                            R.string.disinfection_state2
                        ) else getString(R.string.disinfection_state)
                    tvDisinfectSecond.text =
                        getString(R.string.disinfection5) + " " + if (mUvcDisinfect!!.run1 == 0) getString(
                            R.string.disinfection_state2
                        ) else getString(R.string.disinfection_state)
                    tvDisinfectThird.text =
                        getString(R.string.disinfection6) + " " + if (mUvcDisinfect!!.run2 == 0) getString(
                            R.string.disinfection_state2
                        ) else getString(R.string.disinfection_state)
                } else {
                    // Without device data the lines come from mDisinfectCount: slots before the
                    // count read disinfection_state, the rest appointment. For example, a count of
                    // 2 marks the first two lines done and the third pending.
                    when (mDisinfectCount) {
                        0 -> {
                            val current = Calendar.getInstance()

                            val firstSlotStart = Calendar.getInstance()
                            firstSlotStart.set(
                                current.year, current.month, current.dayOfMonth, 6, 0, 0
                            )

                            if (current.before(firstSlotStart)) {
                                tvDisinfectFirst.text =
                                    getString(R.string.disinfection4) + " " + getString(R.string.appointment)
                            } else {
                                tvDisinfectFirst.text =
                                    getString(R.string.disinfection4) + " " + getString(R.string.appointment)
                            }
                            tvDisinfectSecond.text =
                                getString(R.string.disinfection5) + " " + getString(R.string.appointment)
                            tvDisinfectThird.text =
                                getString(R.string.disinfection6) + " " + getString(R.string.appointment)
                        }

                        1 -> {
                            tvDisinfectFirst.text =
                                getString(R.string.disinfection4) + " " + getString(R.string.disinfection_state)
                            val current = Calendar.getInstance()

                            val secondSlotStart = Calendar.getInstance()
                            secondSlotStart.set(
                                current.year, current.month, current.dayOfMonth, 12, 0, 0
                            )

                            if (current.before(secondSlotStart)) {
                                tvDisinfectSecond.text =
                                    getString(R.string.disinfection5) + " " + getString(R.string.appointment)
                            } else {
                                tvDisinfectSecond.text =
                                    getString(R.string.disinfection5) + " " + getString(R.string.appointment)
                            }
                            tvDisinfectThird.text =
                                getString(R.string.disinfection6) + " " + getString(R.string.appointment)
                        }

                        2 -> {
                            tvDisinfectFirst.text =
                                getString(R.string.disinfection4) + " " + getString(R.string.disinfection_state)
                            tvDisinfectSecond.text =
                                getString(R.string.disinfection5) + " " + getString(R.string.disinfection_state)
                            val current = Calendar.getInstance()

                            val thirdSlotStart = Calendar.getInstance()
                            thirdSlotStart.set(
                                current.year, current.month, current.dayOfMonth, 20, 0, 0
                            )

                            if (current.before(thirdSlotStart)) {
                                tvDisinfectThird.text =
                                    getString(R.string.disinfection6) + " " + getString(R.string.appointment)
                            } else {
                                tvDisinfectThird.text =
                                    getString(R.string.disinfection6) + " " + getString(R.string.appointment)
                            }
                        }

                        3 -> {
                            tvDisinfectFirst.text =
                                getString(R.string.disinfection4) + " " + getString(R.string.disinfection_state)
                            tvDisinfectSecond.text =
                                getString(R.string.disinfection5) + " " + getString(R.string.disinfection_state)
                            tvDisinfectThird.text =
                                getString(R.string.disinfection6) + " " + getString(R.string.disinfection_state)
                        }
                    }
                }

                // Shows the three lines in a compact dialog with 4-pixel rounded corners.
                MaterialDialog(requireContext()).apply {
                    customView(
                        view = view,
                        noVerticalPadding = true,
                        horizontalPadding = false,
                        dialogWrapContent = true
                    )
                    cornerRadius(4f)
                    show()

                    // Pins the dialog to the top, shifted down to the bottom edge of the disinfect
                    // row minus the status bar height, so it opens just under that row.
                    window?.attributes?.let {
                        it.gravity = Gravity.TOP
                        it.y = viewBinding.layoutDisinfect.bottom - StatusBarTools.getStatusBarHeight(
                            this@DeviceFragment.context
                        )
                        window?.attributes = it
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen re-queries the status; the reply arrives through
        // deviceStateEvent.
        getCurrentDeviceStatus()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mPresenter.detachView()

        // Pending runnables and status messages touch viewBinding, so none may run after the view
        // is gone; nor may the pulse animation.
        mHandler.removeCallbacksAndMessages(null)
        mDeviceAnimator?.cancel()
    }

    private fun getCurrentDeviceStatus() {
        // Status query; the answer comes back as a 3001 push to deviceStateEvent, and a failure is
        // handled silently in sendCommandFailed.
        mPresenter.sendDeviceCommand(mDevice.sn!!, 3001, 0, false)
    }

    /**
     * Counts today's disinfection slots already finished, with each slot ending 20 minutes past
     * 6:00, 12:00 and 20:00. At 13:05 the time lies between 12:20 and 20:20, so the count is 2; at
     * 05:00 it is 0.
     */
    private fun updateDisinfectCount() {
        val current = Calendar.getInstance()

        val dayStart = Calendar.getInstance()
        dayStart.set(current.year, current.month, current.dayOfMonth, 0, 0, 0)

        val firstSlotEnd = Calendar.getInstance()
        firstSlotEnd.set(current.year, current.month, current.dayOfMonth, 6, 20, 0)

        val secondSlotEnd = Calendar.getInstance()
        secondSlotEnd.set(current.year, current.month, current.dayOfMonth, 12, 20, 0)

        val thirdSlotEnd = Calendar.getInstance()
        thirdSlotEnd.set(current.year, current.month, current.dayOfMonth, 20, 20, 0)

        val nextDayStart = Calendar.getInstance()
        // Calendar is lenient by default, so day-of-month plus one rolls into the next month or
        // year when needed.
        nextDayStart.set(current.year, current.month, current.dayOfMonth + 1, 0, 0, 0)

        // Instants that match none of the ranges, such as midnight itself, fall to the else branch
        // and count 0.
        mDisinfectCount = when {
            current.before(firstSlotEnd) && current.after(dayStart) -> 0
            current.before(secondSlotEnd) && current.after(firstSlotEnd) -> 1
            current.before(thirdSlotEnd) && current.after(secondSlotEnd) -> 2
            current.before(nextDayStart) && current.after(thirdSlotEnd) -> 3
            else -> 0
        }
    }

    override fun sendCommandSuccess() {
        // The command was accepted, not executed; if no result push cancels it within 10 seconds,
        // mResetRunnable closes the dialog with a timeout toast.
        mHandler.postDelayed(mResetRunnable, 10000L)
    }

    override fun sendCommandFailed(command: Int, code: Int, message: String) {
        // These two codes make the screen treat the device as offline, whatever the command.
        when (code) {
            60003, 60004 -> deviceOffline()
        }
        // Status queries run in the background on resume and refresh, so their failures change
        // state without a toast.
        if (command == 3001) return
        ToastUtils.showShort(message)
    }

    override fun refreshFailed() {
        // Ends the pull gesture at once and cancels the 10-second fallback, which would otherwise
        // also mark the device offline.
        viewBinding.refreshLayout.isRefreshing = false
        mHandler.removeCallbacks(mHideRefreshRunnable)
    }

    private fun deviceOffline() {
        // Resets everything deviceStateEvent set: online flag, cached state, priority flags and
        // every widget, so the screen shows the offline look until a new status arrives.
        mCurrentDeviceOnline = false
        mCurrentDeviceState = null

        isDeviceWarn = false
        isDeviceRisk = false
        isDeviceHold = false

        // Drops the pulse messages and both pending runnables, so neither a timeout toast nor the
        // refresh fallback fires after this.
        mHandler.removeCallbacksAndMessages(null)
        viewBinding.tvDisinfectStatus.let {
            it.isEnabled = false
            it.setTextColor(Color.parseColor("#666666"))

            // Uses the device's own quantity when it is zero or more, and otherwise the local slot
            // count; with no disinfection data at all the local count is used.
            val count = mUvcDisinfect?.quantity?.let { quantity ->
                if (quantity >= 0) {
                    quantity
                } else {
                    mDisinfectCount
                }
            } ?: mDisinfectCount

            it.text = HtmlCompat.fromHtml(
                String.format(getString(R.string.disinfected, count)),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        // Cancels and forgets the pulse so the cleared background stays empty.
        mDeviceAnimator?.cancel()
        mDeviceAnimator = null
        viewBinding.ivDevicePicture.background = null
        showDeviceStatus(
            getString(R.string.device_state_offline),
            Color.parseColor("#F72314"),
            0
        )
        viewBinding.tvCatStatus.text = getString(R.string.cat_state)
        viewBinding.tvCatStatus.setTextColor(ColorUtils.getColor(R.color.text_color_grey))
        viewBinding.tvCatStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        viewBinding.ivCatStatus.setImageResource(R.drawable.ic_pet_status_out)
        viewBinding.ivCameraStatus.setImageResource(R.drawable.ic_camera_offline)
        mPercentAnimator?.cancel()
        mPercentAnimator = null
        // Stops any fill animation and shows the bin empty and in place.
        viewBinding.percentView.mPercent = 0
        viewBinding.percentView.wasteBinReset()
        viewBinding.btnCalibrate.setCompoundDrawablesWithIntrinsicBounds(
            null,
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_calibrate_off) },
            null,
            null
        )
        viewBinding.btnCalibrate.setTextColor(Color.parseColor("#999999"))
        viewBinding.btnCycling.setCompoundDrawablesWithIntrinsicBounds(
            null,
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_cycling_off) },
            null,
            null
        )
        viewBinding.btnCycling.setTextColor(Color.parseColor("#999999"))
        viewBinding.btnWorkMode.setCompoundDrawablesWithIntrinsicBounds(
            null,
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_work_mode_off) },
            null,
            null
        )
        viewBinding.btnWorkMode.setTextColor(Color.parseColor("#999999"))
    }

    /**
     * May be null once the fragment is detached from its activity.
     */
    override fun getViewContext() = context

    override fun showLoading() {

    }

    override fun loadDeviceList(devices: ArrayList<Device>) {

    }

    override fun hideLoading() {
        // Closes the command dialog and cancels the timeout, so the timeout toast cannot follow a
        // finished request.
        mProgressDialog.dismiss()
        mHandler.removeCallbacks(mResetRunnable)
    }

    /**
     * Posted by sendCommandSuccess; cancelled by hideLoading, by a matching result push or by
     * deviceOffline.
     */
    private val mResetRunnable = Runnable {
        ToastUtils.showShort(getString(R.string.waitting_timeout))
        mProgressDialog.dismiss()
    }

    /**
     * Refresh fallback: a status that does not arrive in time is taken as the device being
     * offline.
     */
    private val mHideRefreshRunnable = Runnable {
        viewBinding.refreshLayout.isRefreshing = false

        if (mCurrentDeviceOnline) {
            deviceOffline()
        }
    }

    /**
     * The background's level selects its look; callers pass 0 for neutral, offline and paused
     * states, 1 for success and standby, 2 for busy or unknown, and 3 for errors. While isAbnormal
     * is set, the arguments are ignored and the sensor error with level 3 is shown.
     */
    private fun showDeviceStatus(content: String, color: Int, level: Int) {
        if (isAbnormal) {
            viewBinding.tvCurrentStatus.text = getString(R.string.abnormal_sensor)
            viewBinding.tvCurrentStatus.setTextColor(ColorUtils.getColor(R.color.result_text_color_red))
            viewBinding.tvCurrentStatus.background.level = 3
        } else {
            viewBinding.tvCurrentStatus.text = content
            viewBinding.tvCurrentStatus.setTextColor(color)
            viewBinding.tvCurrentStatus.background.level = level
        }
    }

    //指令回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resultCodeEvent(event: PushMessage<ResultCodeData>) {
        // Only results of the commands this screen sends are handled; any other command number, or
        // another device's serial, is ignored.
        if (event.command != 1001
            && event.command != 1002
            && event.command != 1003
            && event.command != 2006
            && event.command != 2011
        ) return
        if (mDevice.sn!! != event.deviceId) return
        // Any matching result ends the wait, so the dialog closes and the timeout is cancelled
        // before the result is read.
        mHandler.removeCallbacks(mResetRunnable)
        mProgressDialog.dismiss()
        // A result arriving while the screen thinks the device is offline triggers a status query
        // instead of being shown.
        if (!mCurrentDeviceOnline) {
            getCurrentDeviceStatus()
            return
        }

        // Work-mode results bypass the priority gates below and report through a toast; only code
        // 0 adopts the requested mode.
        if (event.command == 2011) {
            if (event.data.resultCode == 0) {
                mWorkMode = mNewWorkMode
                val workModeText =
                    if (mWorkMode == 3) getString(R.string.working_mode2_noauto) else getString(R.string.working_mode2_auto)
                ToastUtils.showShort(getString(R.string.work_mode_setting) + " " + workModeText)
            } else {
                ToastUtils.showShort(getString(R.string.work_mode_fail))
            }
            return
        }

        // A weight warning hides every result except calibration (2006), and a risk or a hold
        // hides all results, so their status text stays.
        if (isDeviceWarn && event.command != 2006) return
        if (isDeviceRisk) return
        if (isDeviceHold) return
        // Result codes 0 to 6 have their own texts; code 1 on calibration and code 2 on
        // calibration use calibration-specific errors, and unlisted codes show unknown_results in
        // yellow.
        when (event.data.resultCode) {
            0 -> { // 成功
                showDeviceStatus(
                    when (event.command) {
                        2006 -> getString(R.string.device_state_calibrated)
                        1001 -> getString(R.string.cat_bucket_suc)
                        1002 -> getString(R.string.clear_cat_litter)
                        1003 -> getString(R.string.clear_suc)
                        else -> getString(R.string.execute_successfully)
                    },
                    ColorUtils.getColor(R.color.result_text_color_green),
                    1
                )
            }
            9 -> {  // 参数错误
                showDeviceStatus(
                    getString(R.string.parameter_err),
                    ColorUtils.getColor(R.color.result_text_color_red),
                    3
                )
            }
            1 -> { // 设备正在运行
                if (event.command == 2006) {
                    showDeviceStatus(
                        getString(R.string.abnormal_sensor_not2recalibration),
                        ColorUtils.getColor(R.color.result_text_color_red),
                        3
                    )
                } else {
                    showDeviceStatus(
                        getString(R.string.device_state_working),
                        ColorUtils.getColor(R.color.result_text_color_yellow),
                        2
                    )
                }
            }
            2 -> { // 传感器错误
                showDeviceStatus(
                    if (event.command == 2006) {
                        getString(R.string.unrecalibration)
                    } else {
                        getString(R.string.abnormal_sensor)
                    },
                    ColorUtils.getColor(R.color.result_text_color_red),
                    3
                )
            }
            3 -> { // 屎盆不存在
                showDeviceStatus(
                    getString(R.string.bin_doesnot_exist),
                    ColorUtils.getColor(R.color.result_text_color_red),
                    3
                )
            }
            4 -> { // 屎盆已满
                showDeviceStatus(
                    getString(R.string.bin_full_set),
                    ColorUtils.getColor(R.color.result_text_color_red),
                    3
                )
            }
            5 -> { // 猫在设备内
                showDeviceStatus(
                    getString(R.string.cat_in_device),
                    ColorUtils.getColor(R.color.result_text_color_red),
                    3
                )
            }
            6 -> {  // 状态非法
                showDeviceStatus(
                    getString(R.string.device_state_illegality),
                    ColorUtils.getColor(R.color.result_text_color_red),
                    3
                )
            }
            else -> {
                showDeviceStatus(
                    getString(R.string.unknown_results),
                    ColorUtils.getColor(R.color.result_text_color_yellow),
                    2
                )
            }
        }
    }

    //设备状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceStateEvent(event: PushMessage<DeviceStatusData>) {
        // Reply to the 3001 query for this device; it is the only place that sets the device
        // online.
        if (event.command != 3001) return
        if (mDevice.sn!! != event.deviceId) return
        // Ends any pull-to-refresh and cancels its fallback, so the device is not marked offline
        // after a late but successful reply.
        viewBinding.refreshLayout.isRefreshing = false
        mHandler.removeCallbacks(mHideRefreshRunnable)
        if (!mCurrentDeviceOnline) {
            mCurrentDeviceOnline = true
        }
        mCurrentDeviceState = event.data
        event.data.let {
            // Saves the sleep window under the device serial, which this method has just checked
            // equals mDevice.sn; changeDeviceEngineStatus reads these keys back later in this same
            // call.
            SPUtils.getInstance("sleep_mode").put("${event.deviceId}_start", it.sleepMode.start)
            SPUtils.getInstance("sleep_mode").put("${event.deviceId}_end", it.sleepMode.end)
            SPUtils.getInstance("sleep_mode").put("${event.deviceId}_enable", it.sleepMode.enable == 1)

            // Any sensor flag equal to 1 marks the device abnormal. It is computed before any
            // status is drawn: while it is set, showDeviceStatus replaces every status text with
            // the sensor error, so it outranks engine, pause, warning and risk until a 3001
            // status arrives with all flags clear.
            isAbnormal =
                it.sensor.ultrasonic == 1 || it.sensor.weight == 1 || it.sensor.door == 1 || it.sensor.leftHall == 1 || it.sensor.rightHall == 1 || it.sensor.location == 1 || it.sensor.motor == 1 || it.sensor.waste == 1

            // Order matters: the online look sets the work-mode button to on, and
            // changeWorkModeStatus then corrects it from the reported mode.
            changeDeviceOnlineStatus()
            changeDisinfectStatus(it.uvcDisinfect)
            changePercentViewStatus(it.trash)
            changeCatStatus(it.cat)
            changeDeviceEngineStatus(it.engine)
            changeWorkModeStatus(it.workMode)

            // Pause text drawn after the engine text, so a held device reads as paused unless a
            // warning or risk message queued below replaces it.
            if (it.hold == 1) {
                isDeviceHold = true
                showDeviceStatus(
                    getString(R.string.device_state_pausing),
                    Color.parseColor("#FFBA37"),
                    0
                )
            } else {
                isDeviceHold = false
            }
            // The handler messages queued here run only after this method returns, and their texts
            // overwrite the engine and pause texts written above.
            if (it.weightWarn != 0) {
                isDeviceWarn = true
                val message = Message()
                message.what = DEVICE_UNUSUAL_STATUS
                message.arg1 = 1
                mHandler.sendMessage(message)
            } else {
                isDeviceWarn = false
                mHandler.sendEmptyMessage(DEVICE_DEFAULT_STATUS)
            }
            // A weight warning outranks risk: with both set only the warning pulse is queued,
            // though isDeviceRisk still records the risk. With both clear, two default messages
            // are queued, each just clearing the pulse.
            if (it.risk != 0) {
                isDeviceRisk = true
                if (!isDeviceWarn) {
                    val message = Message()
                    message.what = DEVICE_UNUSUAL_STATUS
                    message.arg1 = 2
                    mHandler.sendMessage(message)
                }
            } else {
                isDeviceRisk = false
                if (!isDeviceWarn) {
                    mHandler.sendEmptyMessage(DEVICE_DEFAULT_STATUS)
                }
            }
        }
    }

    private fun changeDisinfectStatus(uvcDisinfect: UvcDisinfect) {
        // Cached for the disinfect dialog, which reads its run flags and quantity.
        mUvcDisinfect = uvcDisinfect

        // A negative quantity means the device gives no count, so the local slot count is
        // refreshed from the clock.
        if (uvcDisinfect.quantity < 0) {
            updateDisinfectCount()
        }

        viewBinding.tvDisinfectStatus.let {
            it.isEnabled = true
            it.setTextColor(Color.parseColor("#5B4FF7"))

            // For example, a quantity of -1 at 13:05 shows 2, while a quantity of 1 shows 1 at any
            // time.
            val count = if (uvcDisinfect.quantity < 0) {
                mDisinfectCount
            } else {
                uvcDisinfect.quantity
            }

            it.text = HtmlCompat.fromHtml(
                String.format(getString(R.string.disinfected), count),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }

    private fun changeWorkModeStatus(workMode: Int) {
        // Saved so the work-mode button can refuse to open when the device reports no mode above
        // 0.
        mWorkMode = workMode

        // A mode above 0 draws the button active in dark text; 0 or below draws it inactive in
        // grey.
        if (workMode > 0) {
            viewBinding.btnWorkMode.also {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    it.context?.let { context -> ContextCompat.getDrawable(context, R.drawable.ic_work_mode_on) },
                    null,
                    null
                )
            }.setTextColor(Color.parseColor("#333333"))
        } else {
            viewBinding.btnWorkMode.also {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    it.context?.let { context -> ContextCompat.getDrawable(context, R.drawable.ic_work_mode_off) },
                    null,
                    null
                )
            }.setTextColor(Color.parseColor("#999999"))
        }
    }

    private fun changeDeviceOnlineStatus() {
        // Restores the online look that deviceOffline greyed out; the engine and work-mode
        // handlers called right after refine the calibrate and work-mode buttons.
        viewBinding.ivCatStatus.setImageResource(R.drawable.ic_pet_status_in)
        viewBinding.ivCameraStatus.setImageResource(R.drawable.ic_camera_online)
        viewBinding.btnCalibrate.setCompoundDrawablesWithIntrinsicBounds(
            null,
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_calibrate_on) },
            null,
            null
        )
        viewBinding.btnCalibrate.setTextColor(Color.parseColor("#333333"))
        viewBinding.btnCycling.setCompoundDrawablesWithIntrinsicBounds(
            null,
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_cycling_on) },
            null,
            null
        )
        viewBinding.btnCycling.setTextColor(Color.parseColor("#333333"))

        viewBinding.btnWorkMode.setCompoundDrawablesWithIntrinsicBounds(
            null,
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_work_mode_on) },
            null,
            null
        )
        viewBinding.btnWorkMode.setTextColor(Color.parseColor("#333333"))
    }

    private fun changePercentViewStatus(trash: Trash) {
        if (trash.percent == 20) {
            trash.percent = 0
        }
        // ObjectAnimator sets "mPercent" by name through a setter on percentView, so renaming that
        // property breaks the animation silently.
        mPercentAnimator = if (trash.percent == 100) {
            ObjectAnimator.ofInt(viewBinding.percentView, "mPercent", 0, trash.percent)
        } else {
            ObjectAnimator.ofInt(viewBinding.percentView, "mPercent", 0, 0)
        }
        mPercentAnimator?.duration = 500L
        mPercentAnimator?.start()
        // Position 0 draws the bin as removed, any other value as in place.
        if (trash.position == 0) {
            viewBinding.percentView.wasteBinRemoved()
        } else {
            viewBinding.percentView.wasteBinReset()
        }
    }

    private fun changeCatStatus(catAction: Int) {
        // 0 means the cat is outside: grey text and no dot; any other value shows it inside with a
        // green dot on the left.
        if (catAction == 0) {
            viewBinding.tvCatStatus.text = getString(R.string.cat_state_out)
            viewBinding.tvCatStatus.setTextColor(ColorUtils.getColor(R.color.text_color_grey))
            viewBinding.tvCatStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            viewBinding.tvCatStatus.text = getString(R.string.cat_state_in)
            viewBinding.tvCatStatus.setTextColor(ColorUtils.getColor(R.color.text_color_green))
            viewBinding.tvCatStatus.setCompoundDrawablesWithIntrinsicBounds(
                context?.let {
                    ContextCompat.getDrawable(
                        it, R.drawable.ic_green_point
                    )
                }, null, null, null
            )
        }
    }

    private fun changeDeviceEngineStatus(engine: Int) {
        // Engine 1, 2 and 3 are busy states in yellow; 0 is idle and splits into sleep or standby;
        // other values show unknown_state.
        when (engine) {
            1 -> {
                showDeviceStatus(
                    getString(R.string.device_state_repositioning),
                    ColorUtils.getColor(R.color.result_text_color_yellow),
                    2
                )
            }
            2 -> {
                showDeviceStatus(
                    getString(R.string.device_state_cycling),
                    ColorUtils.getColor(R.color.result_text_color_yellow),
                    2
                )
            }
            3 -> {
                showDeviceStatus(
                    getString(R.string.empting),
                    ColorUtils.getColor(R.color.result_text_color_yellow),
                    2
                )
            }
            0 -> {
                // Reads back the window saved by deviceStateEvent; without saved values sleep is
                // off and the window is 00:00 to 06:00.
                val isEnable = SPUtils.getInstance("sleep_mode").getBoolean("${mDevice.sn}_enable", false)
                val startTime = SPUtils.getInstance("sleep_mode").getString("${mDevice.sn}_start", "00:00")
                val startDate = Calendar.getInstance()
                // Stored times must be "H:mm" style text with a colon; both calendars keep today's
                // date and only the clock fields are replaced.
                startDate.set(Calendar.HOUR_OF_DAY, startTime.split(":")[0].toInt())
                startDate.set(Calendar.MINUTE, startTime.split(":")[1].toInt())
                startDate.set(Calendar.SECOND, 0)
                val endTime = SPUtils.getInstance("sleep_mode").getString("${mDevice.sn}_end", "06:00")
                val endDate = Calendar.getInstance()
                endDate.set(Calendar.HOUR_OF_DAY, endTime.split(":")[0].toInt())
                endDate.set(Calendar.MINUTE, endTime.split(":")[1].toInt())
                endDate.set(Calendar.SECOND, 0)
                val currentDate = Calendar.getInstance()
                // A window that crosses midnight also holds the time before today's end: the
                // window that began yesterday (22:00 - 06:00 holds 02:10).
                val inYesterdaysWindow = startDate.after(endDate) && currentDate.before(endDate)
                // A sleep window that crosses midnight ends on the next day
                if (startDate.after(endDate)) {
                    endDate.set(
                        Calendar.DAY_OF_MONTH,
                        startDate.dayOfMonth + 1
                    )
                }

                // Example with the window 22:00 to 06:00: at 23:30 the end has moved to tomorrow,
                // so 23:30 lies inside; at 02:10 the early-morning check matches; at 10:00 neither
                // holds and standby shows.
                if (isEnable && (inYesterdaysWindow || currentDate.after(startDate) && currentDate.before(endDate))) {
                    showDeviceStatus(
                        getString(R.string.free_sleep),
                        ColorUtils.getColor(R.color.result_text_color_green),
                        1
                    )
                } else {
                    showDeviceStatus(
                        getString(R.string.device_state_standby),
                        ColorUtils.getColor(R.color.result_text_color_green),
                        1
                    )
                }
            }
            else -> {
                showDeviceStatus(
                    getString(R.string.unknown_state),
                    ColorUtils.getColor(R.color.result_text_color_yellow),
                    2
                )
            }
        }

        // Calibration is only offered while the engine is idle, matching the check in the
        // calibrate click.
        if (engine == 0) {
            viewBinding.btnCalibrate.setCompoundDrawablesWithIntrinsicBounds(
                null,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_calibrate_on) },
                null,
                null
            )
            viewBinding.btnCalibrate.setTextColor(Color.parseColor("#333333"))
        } else {
            viewBinding.btnCalibrate.setCompoundDrawablesWithIntrinsicBounds(
                null,
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_calibrate_off) },
                null,
                null
            )
            viewBinding.btnCalibrate.setTextColor(Color.parseColor("#999999"))
        }
    }

    //猫检测
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun catActionEvent(event: PushMessage<CatActionEvent>) {
        // Cat pushes for another device, or arriving while offline, do not change the screen;
        // offline ones trigger a status query.
        if (event.command != 4001) return
        if (mDevice.sn!! != event.deviceId) return
        if (!mCurrentDeviceOnline) {
            getCurrentDeviceStatus()
            return
        }
        changeCatStatus(event.data.cat)
        // When the cat leaves, the push carries fresh weight and ultrasonic readings, which are
        // copied into the cached status.
        if (event.data.cat == 0) {
            mCurrentDeviceState?.sensor?.weight = event.data.weightSensor
            mCurrentDeviceState?.sensor?.ultrasonic = event.data.ultrasonicSensor
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun engineStatusEvent(event: PushMessage<EngineStatusEvent>) {
        if (event.command != 4002) return
        if (mDevice.sn!! != event.deviceId) return
        if (!mCurrentDeviceOnline) {
            getCurrentDeviceStatus()
            return
        }
        // Redraws the engine text and the calibrate button; showDeviceStatus still lets isAbnormal
        // override the text.
        changeDeviceEngineStatus(event.data.engine)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sensorErrorEvent(event: PushMessage<SensorErrorEvent>) {
        if (event.command != 4003) return
        if (mDevice.sn!! != event.deviceId) return
        if (!mCurrentDeviceOnline) {
            getCurrentDeviceStatus()
            return
        }
        // Only the cached status changes; nothing here redraws or recomputes isAbnormal, so the
        // screen follows the new sensor values at the next 3001 status.
        mCurrentDeviceState?.let {
            it.sensor.ultrasonic = event.data.ultrasonic
            it.sensor.weight = event.data.weight
            it.sensor.door = event.data.door
            it.sensor.leftHall = event.data.leftHall
            it.sensor.rightHall = event.data.rightHall
            it.sensor.location = event.data.location
            it.sensor.motor = event.data.motor
            it.sensor.waste = event.data.waste
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun riskEvent(event: PushMessage<RiskEvent>) {
        if (event.command != 4004) return
        if (mDevice.sn!! != event.deviceId) return
        if (!mCurrentDeviceOnline) {
            getCurrentDeviceStatus()
            return
        }
        // The risk flag is recorded even when a weight warning is active, which keeps the warning
        // pulse and lets weightWarnEvent fall back to the risk pulse later.
        isDeviceRisk = event.data.risk != 0
        if (isDeviceWarn) return
        if (isDeviceRisk) {
            val message = Message()
            message.what = DEVICE_UNUSUAL_STATUS
            message.arg1 = 2
            mHandler.sendMessage(message)
        } else {
            mHandler.sendEmptyMessage(DEVICE_DEFAULT_STATUS)
            // After the risk clears, a held device gets its pause text back.
            if (isDeviceHold) {
                showDeviceStatus(
                    getString(R.string.device_state_pausing),
                    Color.parseColor("#FFBA37"),
                    0
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun trashEvent(event: PushMessage<TrashEvent>) {
        if (event.command != 4005) return
        if (mDevice.sn!! != event.deviceId) return
        if (!mCurrentDeviceOnline) {
            getCurrentDeviceStatus()
            return
        }
        // Wraps the push in a Trash so it takes the same drawing path as a full status.
        val trash = Trash(event.data.percent, event.data.position)
        changePercentViewStatus(trash)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun holdEvent(event: PushMessage<HoldEvent>) {
        if (event.command != 4006) return
        if (mDevice.sn!! != event.deviceId) return
        if (!mCurrentDeviceOnline) {
            getCurrentDeviceStatus()
            return
        }
        // Hold is recorded even when a warning or risk is active, and is drawn only when neither
        // is.
        isDeviceHold = event.data.hold != 0
        if (isDeviceWarn) return
        if (isDeviceRisk) return
        mHandler.sendEmptyMessage(DEVICE_DEFAULT_STATUS)
        if (isDeviceHold) {
            showDeviceStatus(
                getString(R.string.device_state_pausing),
                Color.parseColor("#FFBA37"),
                0
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weightWarnEvent(event: PushMessage<WeightWarnEvent>) {
        if (event.command != 4008) return
        if (mDevice.sn!! != event.deviceId) return
        if (!mCurrentDeviceOnline) {
            getCurrentDeviceStatus()
            return
        }
        // The warning outranks everything, so it is drawn whatever the risk and hold flags say.
        isDeviceWarn = event.data.warn != 0
        if (isDeviceWarn) {
            val message = Message()
            message.what = DEVICE_UNUSUAL_STATUS
            message.arg1 = 1
            mHandler.sendMessage(message)
        } else {
            // Clearing the warning falls back through the priorities: risk pulse first, otherwise
            // no pulse, plus pause text if the device is held.
            if (isDeviceRisk) {
                val message = Message()
                message.what = DEVICE_UNUSUAL_STATUS
                message.arg1 = 2
                mHandler.sendMessage(message)
            } else {
                mHandler.sendEmptyMessage(DEVICE_DEFAULT_STATUS)
                if (isDeviceHold) {
                    showDeviceStatus(
                        getString(R.string.device_state_pausing),
                        Color.parseColor("#FFBA37"),
                        0
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uvcDisinfectEvent(event: PushMessage<UvcDisinfect>) {
        // Disinfection pushes change nothing while online; while offline they only trigger a
        // status query.
        if (event.command != 4009) return
        if (mDevice.sn!! != event.deviceId) return
        if (!mCurrentDeviceOnline) {
            getCurrentDeviceStatus()
        }
    }

    //通知消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyMessageArrivedEvent(event: NotifyMessageArrivedEvent) {
        // Any notification for this device is answered with a full status query.
        if (event.deviceId == mDevice.sn!!) {
            getCurrentDeviceStatus()
        }
    }

    //设备名修改事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun deviceUpdateEvent(event: DeviceUpdateEvent) {
        // Matched by device id rather than serial. The sticky event is removed after use so it is
        // not delivered again on the next registration.
        if (event.deviceId == mDevice.id) {
            viewBinding.tvDeviceName.text = event.deviceName
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    //设备激活版本
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun deviceActivationEvent(event: DeviceActivationEvent) {
        // Marks the device as activated, so the camera row opens the camera instead of the
        // activation screen; the sticky event is then removed.
        if (mDevice.sn == event.sn) {
            mDevice.saleVersion = 1
            EventBus.getDefault().removeStickyEvent(event)
        }
    }
}
