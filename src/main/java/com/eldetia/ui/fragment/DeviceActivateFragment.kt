/*
 * Lets the user type an activation code and posts it with the device serial number to the
 * activation endpoint. A progress dialog covers the request from start to finish. On success a
 * sticky activation event is posted and the host activity switches to the success screen. The host
 * activity must be a DeviceActivationActivity, because both the device and the screen switch come
 * from casting to it.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceActivateBinding
import com.eldetia.event.DeviceActivationEvent
import com.eldetia.net.NetCallback
import com.eldetia.ui.activity.DeviceActivationActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class DeviceActivateFragment : BaseFragment<FragmentDeviceActivateBinding>() {

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceActivateBinding {
        return FragmentDeviceActivateBinding.inflate(inflater)
    }

    override fun initView() {
        viewBinding.btnActivate.setOnClickListener {
            val code = viewBinding.etActivateCode.text.toString()

            // An empty code is rejected with a hint before any network call.
            if (code.isEmpty()) {
                ToastUtils.showShort(getString(R.string.device_activation_hint))
                return@setOnClickListener
            }

            // The cast throws ClassCastException if this fragment is hosted by any other activity.
            val device = (activity as DeviceActivationActivity).device

            val params = JSONObject()
            params.put("sn", device.sn)
            params.put("code", code)

            // Tagging with the fragment lets pending requests be cancelled through OkGo's
            // cancelTag.
            OkGo.post<String>("https://api.app-vendor.example/1.0/device/active").tag(this)
                .upJson(params)
                .execute(object : NetCallback(context) {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>) {
                        super.onStart(request)
                        // Shown in onStart and dismissed in onFinish, which runs after success or
                        // error alike.
                        mProgressDialog.show()
                    }

                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)

                        // Posted sticky so subscribers that register later still receive it. The
                        // !! throws if the serial number is null.
                        EventBus.getDefault().postSticky(DeviceActivationEvent(device.sn!!))

                        (activity as DeviceActivationActivity).enterActivateSuccessFragment()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mProgressDialog.dismiss()
                    }
                })
        }
    }

    override fun initData() {
    }

    override fun loadData() {
    }
}
