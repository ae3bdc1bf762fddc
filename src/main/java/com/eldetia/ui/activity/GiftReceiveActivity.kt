/*
 * Edits consignee details in one of two modes, chosen by which extra was set. A "gift" extra means
 * modifying an existing order, and otherwise a "device_sn" serial means adding new details.
 * getTitleText and getFragment both test the "gift" extra, so the title and the fragment always
 * agree.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.mvp.model.bean.Gift
import com.eldetia.ui.fragment.GiftReceiveFragment

/**
 *   desc: 收货人信息编辑
 */
class GiftReceiveActivity : BaseTitleActivity() {

    override fun getTitleText(): String {
        // For example, a launch through the gift overload shows the modify title, and one through
        // the serial overload shows the add title.
        return if (intent.getParcelableExtra<Gift>("gift") != null) getString(R.string.modify_consignee_info)
        else getString(R.string.add_consignee_info)
    }

    override fun getFragment(): Fragment {
        val gift = intent.getParcelableExtra<Gift>("gift")
        if (gift != null) {
            return GiftReceiveFragment(gift)
        }
        // The !! throws if the Intent has neither a gift nor a "device_sn".
        return GiftReceiveFragment(intent.getStringExtra("device_sn")!!)
    }

    companion object {
        fun start(context: Context?, deviceSN: String) {
            val intent = Intent(context, GiftReceiveActivity::class.java)

            // Only the serial is stored, so getFragment takes the add path.
            intent.putExtra("device_sn", deviceSN)
            context?.startActivity(intent)
        }

        fun start(context: Context?, gift: Gift?) {
            val intent = Intent(context, GiftReceiveActivity::class.java)
            // Only "gift" is set here; a null gift leaves the screen on the add path.
            intent.putExtra("gift", gift)
            context?.startActivity(intent)
        }
    }
}
