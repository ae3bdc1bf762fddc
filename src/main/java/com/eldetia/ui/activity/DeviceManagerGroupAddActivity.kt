/*
 * Opens the add-member page for a device by handing the device_id and user extras to
 * DeviceManagerGroupAddFragment.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.mvp.model.bean.User
import com.eldetia.ui.fragment.DeviceManagerGroupAddFragment

class DeviceManagerGroupAddActivity : BaseTitleActivity() {
    override fun getFragment(): Fragment {
        // -1 stands for a missing id and is passed to the fragment unchanged.
        val deviceId: Int = intent.getIntExtra("device_id", -1)
        // May be null. start always supplies a user, but the fragment receives null when the extra
        // is absent.
        val user: User? = intent.getParcelableExtra("user")

        return DeviceManagerGroupAddFragment.newInstance(deviceId, user)
    }

    override fun getTitleText(): String {
        return getString(R.string.add_members)
    }

    companion object {
        /**
         * With a null context the intent is built but nothing is started.
         */
        fun start(context: Context?, deviceId: Int, user: User) {
            val intent = Intent(context, DeviceManagerGroupAddActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("user", user)
            context?.startActivity(intent)
        }
    }
}
