/*
 * Shows the user's devices as swipeable pages, or an empty page with rotating illustrations and an
 * add-device button when there are none. The list is first read from a JSON cache in the "device"
 * preferences store in initData, which must run before initView reads it. Each onResume asks the
 * presenter for a fresh list, which arrives through loadDeviceList. Selecting a page saves its id,
 * publishes the device in the companion and checks the camera's versions. The companion flags and
 * sticky EventBus events let other screens clear the current device or steer which page is shown.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ivyiot.ipclibrary.model.DevInfo
import com.ivyiot.ipclibrary.model.IvyCamera
import com.ivyiot.ipclibrary.sdk.ISdkCallback
import com.eldetia.PLApplication
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.FragmentMainPagerDeviceBinding
import com.eldetia.event.DeleteDeviceEvent
import com.eldetia.event.NotifyMessageOpenedEvent
import com.eldetia.mvp.contract.DeviceContract
import com.eldetia.mvp.model.bean.Device
import com.eldetia.mvp.presenter.DevicePresenter
import com.eldetia.mvp.presenter.DeviceUpdatePresenter
import com.eldetia.ui.activity.DeviceBindChooseActivity
import com.eldetia.ui.adapter.DevicePagerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class MainDeviceFragment : BaseFragment<FragmentMainPagerDeviceBinding>(), DeviceContract.View,
    View.OnClickListener {

    companion object {

        /**
         * Device on the selected page; set in onPageSelected and cleared when the list becomes
         * empty or a matching DeleteDeviceEvent arrives.
         */
        var sCurrentDevice: Device? = null

        /**
         * When true, the next changePagerPosition jumps to the last page and resets this flag.
         */
        var sHasNewDevice = false
    }

    private val mPresenter = DevicePresenter()

    /**
     * Empty-page illustrations, shown in this order by mSwitchHandler.
     */
    private val mImageIds = listOf(
        R.drawable.pic_main_device_empty1,
        R.drawable.pic_main_device_empty2,
        R.drawable.pic_main_device_empty3,
        R.drawable.pic_main_device_empty4,
        R.drawable.pic_main_device_empty5,
    )
    /**
     * Filled from the cache in initData and replaced by loadDeviceList.
     */
    private lateinit var mDevices: ArrayList<Device>
    /**
     * Wraps to 0 after the last image, so with five images the sequence is 0..4, then 0 again.
     */
    private var mImageIndex: Int = 0
    private lateinit var mDevicesPagerAdapter: DevicePagerAdapter

    // Cycles the empty-page illustrations every five seconds
    private val mSwitchHandler = Handler(
        Handler.Callback { msg ->
            when (msg.what) {
                // Each handled message reposts itself 5000 ms later, so the cycle keeps running
                // until removeMessages(5) in onPause or loadDeviceList.
                5 -> {
                    mImageIndex++
                    if (mImageIndex >= mImageIds.size) {
                        mImageIndex = 0
                    }
                    viewBinding.emptyPage.imageSwitcher.setImageResource(mImageIds[mImageIndex])
                    msg.target.sendEmptyMessageDelayed(5, 5 * 1000)
                }
            }
            false
        }
    )

    private fun initImageSwitcher() {
        viewBinding.emptyPage.imageSwitcher.setFactory {
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
        }
        // Set before the animations are assigned, so the first image appears without a fade.
        viewBinding.emptyPage.imageSwitcher.setImageResource(mImageIds[mImageIndex])
        viewBinding.emptyPage.imageSwitcher.inAnimation =
            AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        viewBinding.emptyPage.imageSwitcher.outAnimation =
            AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    }

    override fun initData() {
        mPresenter.attachView(this)
        // The default "[]" parses to an empty list when nothing has been cached.
        val devices = SPUtils.getInstance("device").getString("devices", "[]")

        // The TypeToken keeps the element type so Gson builds Device objects.
        mDevices = Gson().fromJson(devices, object : TypeToken<ArrayList<Device>>() {}.type)

    }

    override fun initView() {
        if (mDevices.size == 0) {
            viewBinding.emptyPage.layoutAddDevice.visibility = View.VISIBLE
        }

        initImageSwitcher()

        viewBinding.emptyPage.btnAddDevice.setOnClickListener(this)

        // The adapter receives the same list instance that this fragment holds.
        mDevicesPagerAdapter = DevicePagerAdapter(childFragmentManager, lifecycle, mDevices)

        // Child 0 is the pager's inner RecyclerView; this turns off its overscroll effect.
        viewBinding.viewPager.getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        viewBinding.viewPager.adapter = mDevicesPagerAdapter
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (mDevices.size > 0) {
                    // Saved so changePagerPosition can restore this page after a reload.
                    SPUtils.getInstance("device").put("current_device_id", mDevices[position].id)
                    sCurrentDevice = mDevices[position]

                    checkIpcVersion(position)

                    viewBinding.pageIndicator.setSelection(position)
                }
            }
        })

        viewBinding.pageIndicator.setCount(mDevices.size)

        // With one device page 0 is already correct; with more, the saved or newly added device is
        // selected.
        if (mDevices.size > 1) {
            changePagerPosition(mDevices)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mDevices.size == 0) {
            // The first image change comes five seconds after resume.
            mSwitchHandler.sendEmptyMessageDelayed(5, 5 * 1000)
        }
        // The fresh list comes back through loadDeviceList.
        mPresenter.getDeviceList()
    }

    override fun onPause() {
        super.onPause()
        // Stops the illustration cycle while the fragment is not visible; onResume restarts it if
        // the list is still empty.
        if (mSwitchHandler.hasMessages(5)) {
            mSwitchHandler.removeMessages(5)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnAddDevice -> {
                DeviceBindChooseActivity.start(context)
            }
            else -> {
            }
        }
    }

    /**
     * Linear search by id; an id that is not found leaves position at 0, so the first page is
     * shown. The jump is not animated.
     */
    fun jumpDevice(deviceId: Int) {
        var position = 0
        for (item in mDevices) {
            if (item.id == deviceId) {
                position = mDevices.indexOf(item)
                break
            }
        }

        viewBinding.viewPager.setCurrentItem(position, false)
    }

    /**
     * Only devices owned by the logged-in user and having a camera uid are checked; the camera's
     * versions are read and reported when they differ from the stored ones.
     */
    private fun checkIpcVersion(position: Int) {
        // The callback reports against this device, even if the list reloads meanwhile.
        val device = mDevices[position]
        val userId = mDevices[position].userId
        val currentUser = PLApplication.sUser
        // No logged-in user, or a device belonging to another user, means no check.
        if (currentUser == null || userId != currentUser.id) {
            return
        }

        if (!TextUtils.isEmpty(mDevices[position].ipcUid)) {
            val ivyCamera = IvyCamera()
            ivyCamera.uid = mDevices[position].ipcUid
            ivyCamera.usrName = mDevices[position].ipcName
            ivyCamera.password = mDevices[position].ipcPwd

            ivyCamera.getDevInfo(object : ISdkCallback<DevInfo> {
                override fun onSuccess(result: DevInfo?) {
                    result?.let {
                        val firmwareVersion = it.firmwareVersion
                        val hardwareVersion = it.hardwareVersion
                        // A mismatch in either value sends both new values, e.g. same firmware but
                        // changed hardware still triggers an update.
                        if (firmwareVersion != device.ipcFmVersion
                            || hardwareVersion != device.ipcHardVersion
                        ) {
                            DeviceUpdatePresenter()
                                .updateIpcVersion(
                                    device.sn!!,
                                    firmwareVersion,
                                    hardwareVersion
                                )
                        }
                    }
                    // The camera is destroyed in every callback, so each check creates and
                    // releases its own instance.
                    ivyCamera.destroy()
                }

                override fun onError(errorCode: Int) {
                    ivyCamera.destroy()
                }

                override fun onLoginError(errorCode: Int) {
                    ivyCamera.destroy()
                }
            })
        }
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun hideLoading() {
    }

    override fun loadData() {
    }

    override fun refreshFailed() {
    }

    override fun sendCommandFailed(command: Int, code: Int, message: String) {
    }

    override fun sendCommandSuccess() {
    }

    override fun showLoading() {
    }

    override fun loadDeviceList(devices: ArrayList<Device>) {
        // The new list becomes the backing list here and in the adapter through setItems.
        mDevices = devices
        if (devices.size > 0) {
            viewBinding.emptyPage.layoutAddDevice.visibility = View.GONE
            if (mSwitchHandler.hasMessages(5)) {
                mSwitchHandler.removeMessages(5)
            }
        } else {
            viewBinding.emptyPage.layoutAddDevice.visibility = View.VISIBLE
            // Checking first prevents a second pending message, which would make the images change
            // twice as often.
            if (!mSwitchHandler.hasMessages(5)) {
                mSwitchHandler.sendEmptyMessageDelayed(5, 5 * 1000L)
            }
        }

        viewBinding.pageIndicator.setCount(devices.size)

        mDevicesPagerAdapter.setItems(devices)

        if (devices.size > 0) {
            if (mDevices.size > 1) {
                changePagerPosition(mDevices)
            }
        } else {
            // With no devices nothing is selected, so the shared current device is cleared.
            sCurrentDevice = null
        }
    }

    private fun changePagerPosition(devices: ArrayList<Device> ) {
        // Treats the last entry as the new device: with three devices this selects index 2.
        if (sHasNewDevice) {
            viewBinding.viewPager.setCurrentItem(devices.size - 1, false)
            sHasNewDevice = false
        } else {
            // Restores the saved id's page, e.g. ids [7, 9, 12] with saved id 9 gives index 1; a
            // missing id or the default 0 gives index 0.
            val deviceId: Int = SPUtils.getInstance("device").getInt("current_device_id", 0)
            var currentIndex = 0
            if (devices.size > 0) {
                for (index in devices.indices) {
                    if (deviceId == devices[index].id) {
                        currentIndex = index
                        break
                    }
                }
            }
            viewBinding.viewPager.setCurrentItem(currentIndex, false)
        }
    }

    /**
     * Priority 1 delivers this before lower-priority subscribers of the same event; the sticky
     * event is not removed here.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    fun deleteDeviceEvent(event: DeleteDeviceEvent) {
        if (sCurrentDevice != null && sCurrentDevice!!.id == event.deviceId) {
            sCurrentDevice = null
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun notifyMessageOpenedEvent(event: NotifyMessageOpenedEvent) {
        // Removed so it is not delivered again when the fragment registers later.
        EventBus.getDefault().removeStickyEvent(event)
        // A positive deviceId only sets the flag, and the pager moves on the next
        // changePagerPosition; otherwise the page whose serial number matches is selected
        // directly.
        if (event.deviceId > 0) {
            sHasNewDevice = true
        } else {
            if(mDevices.size>0) {
                for (i in mDevices.indices) {
                    if(event.deviceSN!=null && event.deviceSN == mDevices[i].sn) {
                        viewBinding.viewPager.setCurrentItem(i, false)
                        break
                    }
                }
            }
        }

    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMainPagerDeviceBinding {
        // The view is not attached here; the fragment adds it to the container itself.
        return FragmentMainPagerDeviceBinding.inflate(inflater, container, false)
    }
}
