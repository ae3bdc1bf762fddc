/*
 * Renames one device: the device id and current name arrive as fragment arguments, the edit field
 * starts with the current name, and a changed, non-empty name is sent through the presenter. The
 * presenter is attached in initData and detached in onDestroy, and it drives the progress bar
 * through showLoading and hideLoading. When it calls updateSuccess, the saved name is announced as
 * a sticky DeviceUpdateEvent and the hosting activity closes.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceManagerModBinding
import com.eldetia.event.DeviceUpdateEvent
import com.eldetia.mvp.contract.DeviceEditorContract
import com.eldetia.mvp.presenter.DeviceEditorPresenter
import org.greenrobot.eventbus.EventBus

/**
 * @description 设备管理编辑设备昵称Fragment
 */
class DeviceManagerModFragment : BaseFragment<FragmentDeviceManagerModBinding>(), DeviceEditorContract.View {
    /**
     * requireArguments throws if the fragment has no arguments, so create it through newInstance;
     * a missing id reads as 0.
     */
    private val mDeviceId: Int by lazy { requireArguments().getInt("deviceId") }
    private val mDeviceName: String? by lazy { requireArguments().getString("deviceName") }
    private val mPresenter: DeviceEditorPresenter = DeviceEditorPresenter()
    /** The name sent with the rename request, announced once the server has saved it. */
    private var mNewName = ""

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentDeviceManagerModBinding {
        return FragmentDeviceManagerModBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        viewBinding.tvDeviceName.setText(mDeviceName)
    }

    override fun loadData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * 修改设备昵称
     */
    fun updateDeviceName() {
        val newName = viewBinding.tvDeviceName.text.toString()
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showShort(getString(R.string.enter_device_name))
            return
        }
        // A null original name never equals the typed text, so any non-empty input passes this
        // check.
        if (newName == mDeviceName) {
            ToastUtils.showShort(getString(R.string.change_your_device_name))
            return
        }
        //更新设备名称
        mNewName = newName
        // mNewName is stored first because updateSuccess takes no name and reads it from this
        // field.
        mPresenter.updateDeviceName(mDeviceId, newName)
    }

    // 更新成功
    override fun updateSuccess() {
        // 发布EventBus
        EventBus.getDefault().postSticky(DeviceUpdateEvent(mDeviceId, mNewName))
        ToastUtils.showShort(getString(R.string.change_suc))
        // Because the event was posted sticky, a subscriber that registers after this activity
        // closes still receives the last update.
        activity?.finish()
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun showLoading() {
        viewBinding.progressBar.show()
    }

    override fun hideLoading() {
        viewBinding.progressBar.hide()
    }

    companion object {
        /**
         * The bundle keys must match the ones the lazy fields read.
         */
        fun newInstance(deviceId: Int, deviceName: String?): DeviceManagerModFragment {
            val args = Bundle()
            args.putInt("deviceId", deviceId)
            args.putString("deviceName", deviceName)
            val fragment = DeviceManagerModFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
