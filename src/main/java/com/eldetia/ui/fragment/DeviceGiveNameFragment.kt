/*
 * Lets the user rename a device that was just bound with a camera, before the binding activity
 * shows its success step. The id and current name come from the arguments. Pressing next skips
 * straight to success when the name is unchanged; otherwise it asks DeviceEditorPresenter to
 * update the name, and updateSuccess, reached through the View contract, then moves on.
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
import com.eldetia.databinding.FragmentDeviceBindCameraGivenameBinding
import com.eldetia.mvp.contract.DeviceEditorContract
import com.eldetia.mvp.presenter.DeviceEditorPresenter
import com.eldetia.ui.activity.DeviceBindWithCameraActivity

class DeviceGiveNameFragment : BaseFragment<FragmentDeviceBindCameraGivenameBinding>(),
    DeviceEditorContract.View {

    /**
     * requireArguments throws if the fragment was built without arguments; a missing id reads as
     * 0.
     */
    private val deviceId by lazy { requireArguments().getInt("deviceId") }

    private val deviceName by lazy { requireArguments().getString("deviceName", "") }

    /**
     * Attached in initData and detached in onDestroy, not onDestroyView, so it stays attached for
     * as long as the fragment exists.
     */
    private val mPresenter = DeviceEditorPresenter()

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        viewBinding.etDeviceName.setText(deviceName)
        viewBinding.btnNext.setOnClickListener {
            val deviceName = viewBinding.etDeviceName.text.toString()
            // isEmpty checks length only, so a name made only of spaces is accepted.
            if (TextUtils.isEmpty(deviceName)) {
                ToastUtils.showShort(getString(R.string.enter_device_name))
                return@setOnClickListener
            }

            // Unchanged name needs no update request
            if (deviceName == this.deviceName) {
                activity?.let {
                    if (it is DeviceBindWithCameraActivity) {
                        it.showConfigureNetworkSuccessFragment()
                    }
                }
                return@setOnClickListener
            }

            mPresenter.updateDeviceName(deviceId, deviceName)
        }
    }

    override fun loadData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Takes the same step as the unchanged-name path and is ignored if the host is not
     * DeviceBindWithCameraActivity.
     */
    override fun updateSuccess() {
        activity?.let {
            if (it is DeviceBindWithCameraActivity) {
                it.showConfigureNetworkSuccessFragment()
            }
        }
    }

    override fun getViewContext(): Context? = context

    override fun showLoading() {
        viewBinding.progressBar.show()
    }

    override fun hideLoading() {
        viewBinding.progressBar.hide()
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentDeviceBindCameraGivenameBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance(deviceId: Int, deviceName: String): DeviceGiveNameFragment {
            val args = Bundle()
            args.putInt("deviceId", deviceId)
            args.putString("deviceName", deviceName)
            val fragment = DeviceGiveNameFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
