/*
 * Opens the management page for one device. The Device from the device extra is handed to
 * DeviceManagerFragment as its device argument, and the device's name becomes the title.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.eldetia.base.BaseTitleActivity
import com.eldetia.mvp.model.bean.Device
import com.eldetia.ui.fragment.DeviceManagerFragment

/**
 * 设备管理页
 */
class DeviceManagerActivity : BaseTitleActivity() {
    override fun getFragment(): Fragment? {
        // Throws if the device extra is missing or null, which happens when start is given a null
        // device.
        val device: Device = intent.getParcelableExtra("device")!!
        return DeviceManagerFragment().also {
            val bundle = Bundle()
            bundle.putParcelable("device", device)
            it.arguments = bundle
        }
    }

    override fun getTitleText(): String {
        val device: Device = intent.getParcelableExtra("device")!!

        // A device without a name gives an empty title.
        return device.name ?: ""
    }

    companion object {
        /**
         * With a null context the intent is built but nothing is started.
         */
        fun start(context: Context?, device: Device?) {
            val intent = Intent(context, DeviceManagerActivity::class.java)
            intent.putExtra("device", device)
            context?.startActivity(intent)
        }
    }

}
