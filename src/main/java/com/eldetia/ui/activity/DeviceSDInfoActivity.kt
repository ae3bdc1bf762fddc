/*
 * Shows a device's SD card usage. start carries the free and total space as Long extras, and
 * getFragment passes them unchanged to DeviceSdcardInfoFragment, which receives free space first
 * and total second.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.DeviceSdcardInfoFragment

/**
 *   desc: 设备SD卡信息界面
 */
class DeviceSDInfoActivity : BaseTitleActivity() {

    override fun getTitleText(): String {
        return getString(R.string.sd_manger)
    }

    override fun getFragment(): DeviceSdcardInfoFragment {
        // Missing extras read as 0, so the fragment then gets 0 free and 0 total.
        val freeSpace = intent.getLongExtra("free_space", 0)
        val totalSpace = intent.getLongExtra("total_space", 0)
        return DeviceSdcardInfoFragment.newInstance(freeSpace, totalSpace)
    }

    companion object {
        /**
         * The context is non-null here, so the launch always happens.
         */
        fun start(context: Context, freeSpace: Long, totalSpace: Long) {
            val intent = Intent(context, DeviceSDInfoActivity::class.java)
            intent.putExtra("free_space", freeSpace)
            intent.putExtra("total_space", totalSpace)
            context.startActivity(intent)
        }
    }
}
