/*
 * Supplies BaseTitleActivity with the about-us title and a new AboutUsFragment; start opens the
 * screen from any context and does nothing when the context is null.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.AboutUsFragment

/**
 *   desc: 关于我们
 */
class AboutUsActivity : BaseTitleActivity() {
    override fun getTitleText(): String {
        return getString(R.string.about_us)
    }

    override fun getFragment(): AboutUsFragment {
        return AboutUsFragment()
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }
}
