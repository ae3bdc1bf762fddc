/*
 * Shows firmware upgrade for one Device passed as a Parcelable extra, and refuses to leave while
 * an upgrade runs. Both the title-bar back and the system back end in onBackPressed, so one
 * isUpgrading check guards both ways out.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.mvp.model.bean.Device
import com.eldetia.ui.fragment.DeviceManagerUpdateFragment

/**
 *   desc: 固件更新
 */
class DeviceManagerUpdateActivity : BaseTitleActivity() {
    /**
     * Public and not set to true in this class; while it is true, back only shows a toast.
     */
    var isUpgrading: Boolean = false

    override fun getTitleText(): String {
        return getString(R.string.firmware_upgrade)
    }

    override fun getFragment(): DeviceManagerUpdateFragment {
        // The !! throws if the activity is started without a "device" extra.
        val device = intent.getParcelableExtra<Device>("device")!!
        return DeviceManagerUpdateFragment.newInstance(device)
    }


    override fun onTitleBackClicked() {
        onBackPressed()
    }

    override fun onBackPressed() {
        if (isUpgrading) {
            ToastUtils.showShort(getString(R.string.upgrading_toast))
        } else {
            super.onBackPressed()
        }
    }


    companion object {
        fun start(context: Context?, device: Device?) {
            // A null device starts nothing, so the extra is present whenever start launches the
            // screen.
            if (device != null) {
                val intent = Intent(context, DeviceManagerUpdateActivity::class.java)
                intent.putExtra("device", device)
                context?.startActivity(intent)
            }
        }
    }
}
