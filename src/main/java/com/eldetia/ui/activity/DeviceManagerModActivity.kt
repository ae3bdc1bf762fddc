/*
 * Hosts the screen for renaming a device, built from the id and current name that start puts in
 * the Intent. getFragment creates DeviceManagerModFragment from those extras and keeps it in
 * mFragment. The done button in the title bar then calls updateDeviceName on that same instance,
 * so the rename is driven from the activity, not the fragment.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.DeviceManagerModFragment

/**
 *   desc: 修改设备名字
 */
class DeviceManagerModActivity : BaseTitleActivity() {
    /**
     * Set in getFragment, or after a re-creation (when getFragment is not called) to the restored
     * fragment; the done button reads it.
     */
    private lateinit var mFragment: DeviceManagerModFragment

    override fun getTitleText(): String {
        return getString(R.string.device_name_title)
    }

    override fun getFragment(): Fragment {
        // A missing id gives -1, and a missing name gives null; both are passed on as they are.
        val deviceId = intent.getIntExtra("device_id", -1)
        val deviceName = intent.getStringExtra("device_name")
        mFragment = DeviceManagerModFragment.newInstance(deviceId, deviceName)
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is non-null, so it throws if the container holds no DeviceManagerModFragment at
        // this point.
        if (savedInstanceState != null) mFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as DeviceManagerModFragment
        // The lambda reads mFragment when it is clicked, not when it is set up, so it uses
        // whichever fragment was assigned by then.
        setRightButton(getString(R.string.done)) {
            //完成
            mFragment.updateDeviceName()
        }
    }

    companion object {
        fun start(context: Context?, deviceId: Int?, deviceName: String?) {
            val intent = Intent(context, DeviceManagerModActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("device_name", deviceName)
            context?.startActivity(intent)
        }
    }
}
