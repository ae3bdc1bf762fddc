/*
 * Opens the calibration page for one device by passing the device_id extra to
 * DeviceManagerCalibrateFragment.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.DeviceManagerCalibrateFragment

/**
 * 设备校准页
 */
class DeviceManagerCalibrateActivity : BaseTitleActivity() {
    override fun getFragment(): Fragment? {
        // A missing or null id becomes an empty string rather than throwing, and the fragment
        // receives it as is.
        val deviceId: String = intent.getStringExtra("device_id") ?: ""
        return DeviceManagerCalibrateFragment.newInstance(deviceId)
    }

    override fun getTitleText(): String {
        return getString(R.string.device_calibration)
    }

    companion object {
        /**
         * A null deviceId is put as a null extra and ends up as the empty string above; a null
         * context starts nothing.
         */
        fun start(context: Context?, deviceId: String?) {
            val intent = Intent(context, DeviceManagerCalibrateActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context?.startActivity(intent)
        }
    }

}
