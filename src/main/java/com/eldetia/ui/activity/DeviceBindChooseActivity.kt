/*
 * Shows DeviceBindFragment under the add-device title. start() does nothing when the context is
 * null because of the safe call.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.DeviceBindFragment

class DeviceBindChooseActivity : BaseTitleActivity() {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, DeviceBindChooseActivity::class.java))
        }
    }

    override fun getTitleText(): String {

        return getString(R.string.add_device)
    }

    override fun getFragment(): DeviceBindFragment {
        return DeviceBindFragment()
    }
}
