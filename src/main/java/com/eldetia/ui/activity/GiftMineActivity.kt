/*
 * Opens a titled screen showing GiftMineFragment; it reads no extras, so every launch builds the
 * fragment the same way.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.GiftMineFragment

/**
 *   desc: 设备的礼物列表
 */
class GiftMineActivity : BaseTitleActivity() {
    override fun getTitleText(): String {
        return getString(R.string.all_gif)
    }

    override fun getFragment(): GiftMineFragment {
        return GiftMineFragment()
    }

    companion object {
        fun start(context: Context?) {
            // With a null context nothing is started.
            context?.startActivity(Intent(context, GiftMineActivity::class.java))
        }
    }
}
