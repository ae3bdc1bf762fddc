/*
 * Shows a device's group members through DeviceManagerGroupFragment. A title bar add button opens
 * DeviceManagerGroupSearchActivity for the same device. Both read the device_id extra.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.DeviceManagerGroupFragment

class DeviceManagerGroupActivity : BaseTitleActivity() {
    override fun getFragment(): Fragment {
        // -1 stands for a missing id and is passed on unchanged.
        val deviceId: Int = intent.getIntExtra("device_id", -1)
        return DeviceManagerGroupFragment.newInstance(deviceId)
    }

    override fun getTitleText(): String {
        return getString(R.string.my_group)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads device_id again at click time, with the same -1 fallback that getFragment uses.
        setRightImageButton(R.drawable.ic_add_group) {
            DeviceManagerGroupSearchActivity.start(
                this@DeviceManagerGroupActivity,
                intent.getIntExtra("device_id", -1)
            )
        }
    }

    companion object {
        /**
         * With a null context the intent is built but nothing is started.
         */
        fun start(context: Context?, deviceId: Int?) {
            val intent = Intent(context, DeviceManagerGroupActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context?.startActivity(intent)
        }
    }
}
