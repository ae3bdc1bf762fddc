/*
 * Supplies BaseTitleActivity with the settings title and a new SettingsFragment; start opens the
 * screen from any context and does nothing when the context is null.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.SettingsFragment

/**
 *   desc: 设置
 */
class SettingsActivity : BaseTitleActivity() {
    override fun getTitleText(): String {
        return getString(R.string.settings)
    }

    override fun getFragment(): SettingsFragment {
        return SettingsFragment()
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }
}
