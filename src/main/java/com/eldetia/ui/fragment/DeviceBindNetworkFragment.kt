/*
 * After the device id is known, waits for the phone to regain internet access and then registers
 * the device through an OkGo POST. A background thread sleeps, then keeps checking availability by
 * ping, while a main-thread Handler counts countDown down from 57 once per second. When the count
 * reaches zero the fragment shows failure and a Next button, which opens the Wi-Fi picker and
 * restarts the wait when it returns. mWaitThread marks the current wait, and a thread that is no
 * longer current stops polling and never starts binding.
 */
package com.eldetia.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.NetworkUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindNetworkBinding
import com.eldetia.net.NetCallback
import com.eldetia.ui.activity.DeviceBindActivity

import org.json.JSONObject

class DeviceBindNetworkFragment : BaseFragment<FragmentDeviceBindNetworkBinding>()  {

    /**
     * The wait thread sets it, the main-thread handler decrements it, and the polling loop reads
     * it.
     */
    var countDown = 0

    // Counts down once per second until it reaches zero
    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 0) {
            countDown--
            if (countDown != 0) {
                // msg.target is this handler, so each tick schedules the next. Starting from 57,
                // ticks stop after about 57 s.
                msg.target.sendEmptyMessageDelayed(0, 1_000)
            }
        }
        // Returning false lets Handler go on to its own handleMessage.
        false
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceBindNetworkBinding {
        return FragmentDeviceBindNetworkBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }

    override fun initView() {
        viewBinding.btnNext.setOnClickListener {
            val intent = Intent()
            intent.action = "android.net.wifi.PICK_WIFI_NETWORK"
            startActivityForResult(intent, 1000)
        }
    }

    override fun loadData() {
        // The first wait sleeps 3000 ms before polling, and a retry after the picker sleeps 2000
        // ms.
        waitingForNetwork(3000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The waiting thread ends too, so nothing it posts or starts outlives the view.
        mWaitThread?.interrupt()
        mWaitThread = null
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            // Any return from the picker restarts the wait, whatever resultCode is.
            viewBinding.tvNetStatus.text = getString(R.string.wait_wifi_recover)
            viewBinding.btnNext.visibility = View.GONE
            waitingForNetwork(2000)
        }
    }

    /**
     * Volatile so the wait thread sees the main thread replace or clear this reference.
     */
    @Volatile
    private var mWaitThread: Thread? = null

    private fun waitingForNetwork(sleepMillis: Long) {
        // A new assignment makes any earlier thread stale, so its loop returns at the identity
        // check and its final post skips binding.
        mWaitThread = Thread {
            try {
                Thread.sleep(sleepMillis)
            } catch (e: InterruptedException) {
                // An interrupt from onDestroyView during the sleep ends the thread before the
                // countdown starts.
                return@Thread
            }
            countDown = 57
            mHandler.sendEmptyMessageDelayed(0, 1_000)
            // Each check blocks on a ping, and the loop ends as soon as one succeeds.
            while (!NetworkUtils.isAvailableByPing()) {
                if (mWaitThread != Thread.currentThread()) return@Thread
                if (countDown == 0) {
                    // Views may only be changed on the main thread, so the failure state is
                    // posted.
                    mHandler.post {
                        viewBinding.tvNetStatus.text = getString(R.string.connect_fail)
                        viewBinding.btnNext.visibility = View.VISIBLE
                    }
                    return@Thread
                }
            }
            // Stops the countdown ticks once the network is back.
            mHandler.removeMessages(0)
            // Captured so the posted block can check that this thread is still current. If the
            // view was destroyed, mWaitThread is null and binding is skipped.
            val current = Thread.currentThread()
            mHandler.post { if (mWaitThread == current) bindingDevice() }
        }.apply { start() }
    }

    private fun bindingDevice() {
        val jsonObject = JSONObject()
        jsonObject.put("sn", DeviceBindActivity.sDeviceId)
        jsonObject.put("name", getString(R.string.no_name))

        // The request is tagged with the host activity. Success moves the activity to its success
        // step, and an error shows the same retry state as a countdown timeout.
        OkGo.post<String>("https://api.devicecloud.example/1.0/device/new").tag(activity).upJson(jsonObject).execute(object : NetCallback(activity) {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                if (activity is DeviceBindActivity) {
                    (activity as DeviceBindActivity).switchSuccessFragment()
                }
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                viewBinding.tvNetStatus.text = getString(R.string.connect_fail)
                viewBinding.btnNext.visibility = View.VISIBLE
            }
        })

    }
}
