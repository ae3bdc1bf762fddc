/*
 * Landing page shown when no access token is stored. It draws under a transparent status bar, and
 * its button opens LoginActivity and closes this page. The back key sends the app to the
 * background instead of leaving.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.eldetia.base.BaseActivity
import com.eldetia.databinding.ActivityWelcomeBinding
import com.eldetia.utils.SystemUIUtil

/**
 * 欢迎页
 */
class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, WelcomeActivity::class.java))
        }
    }

    override fun initData() {
        // 设置沉浸状态栏
        SystemUIUtil.transparentStatusBar(this, false)
    }

    override fun getViewBinding(): ActivityWelcomeBinding {
        return ActivityWelcomeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        baseBinding.btnGoLogin.setOnClickListener {
            LoginActivity.start(this)
            // Keeps this page off the back stack once login is shown.
            finish()
        }
    }

    // Back key moves the task to the background instead of closing the page
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With false, the task is moved only when this activity is the root of its task.
            moveTaskToBack(false)
            true
        } else super.onKeyDown(keyCode, event)
    }
}
