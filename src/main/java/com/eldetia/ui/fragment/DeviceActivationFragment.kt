/*
 * First screen of device activation. When the device has a first-use timestamp, it fetches server
 * time, and if fewer than 30 days have passed it shows a try-out button labelled with the time
 * left. Try-out opens the camera screen directly. Activate moves the host activity to the
 * code-entry fragment. Server time is used, not the phone clock, to measure elapsed time.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonParser
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceActivationBinding
import com.eldetia.mvp.model.bean.Device
import com.eldetia.net.NetCallback
import com.eldetia.ui.activity.DeviceActivationActivity
import com.eldetia.ui.activity.DeviceCameraActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeviceActivationFragment : BaseFragment<FragmentDeviceActivationBinding>() {

    /**
     * Lazy, so it must first be read after the fragment is attached to a DeviceActivationActivity.
     */
    private val mDevice: Device by lazy {
        (activity as DeviceActivationActivity).device
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceActivationBinding {
        return FragmentDeviceActivationBinding.inflate(inflater)
    }

    override fun initView() {
        val firstUsedAtStr = mDevice.firstUsedAt
        // With no first-use timestamp, the trial check and its network call are skipped entirely.
        if (!firstUsedAtStr.isNullOrEmpty()) {
            val formater = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            var firstUsedAt: Date? = null
            try {
                // An unparseable timestamp is swallowed, leaves firstUsedAt null, and the trial is
                // not offered.
                firstUsedAt = formater.parse(mDevice.firstUsedAt!!)
            } catch (e: ParseException) {
            }
            if (firstUsedAt != null) {
                val firstUsedDate = firstUsedAt
                OkGo.get<String>("https://api.app-vendor.example/1.0/time").tag(this)
                    .execute(object : NetCallback(context) {
                        override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>) {
                            super.onStart(request)
                            mProgressDialog.show()
                        }

                        override fun onSuccess(response: Response<String>?) {
                            super.onSuccess(response)
                            if (response != null) {
                                try {
                                    val bodyStr = response.body()
                                    // Expects a body shaped like {"data":{"time":"yyyy-MM-dd
                                    // HH:mm:ss"}}. A missing field or bad date throws and is
                                    // caught below.
                                    val bodyJsonObj =
                                        JsonParser.parseString(bodyStr).asJsonObject
                                    val timeStr =
                                        bodyJsonObj.get("data").asJsonObject.get("time").asString
                                    val formater =
                                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                    val now = formater.parse(timeStr)
                                    if (now != null) {
                                        // Thirty days in milliseconds: 2,592,000,000.
                                        val days: Long = 30L * 24 * 3600 * 1000
                                        // For example, first used 10 days ago gives 864,000,000
                                        // ms, which is under the limit, so the button is shown.
                                        if (now.time - firstUsedDate.time < days) {
                                            //30天试用期内
                                            viewBinding.btnTryOut.visibility = View.VISIBLE
                                            // The label counts down from the trial end (first use
                                            // + 30 days) to server now. Precision 1 keeps only the
                                            // largest time unit.
                                            viewBinding.btnTryOut.text =
                                                getString(R.string.the_trial) + TimeUtils.getFitTimeSpan(
                                                    firstUsedDate.time + days,
                                                    now.time,
                                                    1
                                                )
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Any parse or JSON failure only logs, leaving the try-out
                                    // button as it was.
                                    e.printStackTrace()
                                }
                            }
                        }

                        override fun onFinish() {
                            super.onFinish()
                            mProgressDialog.dismiss()
                        }
                    })
            }
        }

        // Skips activation and opens the camera with the device's credentials, with nulls passed
        // as empty strings.
        viewBinding.btnTryOut.setOnClickListener {
            DeviceCameraActivity.start(
                context, mDevice.ipcUid ?: "", mDevice.ipcName ?: "",
                mDevice.ipcPwd ?: ""
            )
            activity?.finish()
        }

        // Replaces this screen with the code-entry fragment inside the same host activity.
        viewBinding.btnActivate.setOnClickListener {
            (activity as DeviceActivationActivity).enterActivationFragment()
        }
    }

    override fun initData() {
    }

    override fun loadData() {
    }
}
