/*
 * Opens a titled screen that hosts DeviceManagerGroupSearchFragment for one device, titled with
 * the add-members string. start stores the device id under "device_id", and getFragment reads it
 * back under the same key.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.DeviceManagerGroupSearchFragment

/**
 *   desc: 分享
 */
class DeviceManagerGroupSearchActivity : BaseTitleActivity() {

    override fun getTitleText(): String {
        return getString(R.string.add_members)
    }

    override fun getFragment(): Fragment {
        // When the extra is absent or was stored as null, getIntExtra returns -1, so the fragment
        // receives -1.
        return DeviceManagerGroupSearchFragment.newInstance(intent.getIntExtra("device_id", -1))
    }

    companion object {
        fun start(context: Context?, deviceId: Int?) {
            val intent = Intent(context, DeviceManagerGroupSearchActivity::class.java)
            intent.putExtra("device_id", deviceId)
            // With a null context no screen is launched.
            context?.startActivity(intent)
        }
    }
}
