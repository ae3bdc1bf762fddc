/*
 * Entry page that gates startup on the user's agreement to the terms and privacy policy. If the
 * "agree" flag is already stored, it sets up push and the camera SDK and moves on. Otherwise a
 * dialog asks, and only agreeing stores the flag and runs the same steps. launch() then routes to
 * MainActivity when an access token exists, else to WelcomeActivity.
 */
package com.eldetia.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.jpush.android.api.JPushInterface
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.ivyiot.ipclibrary.sdk.SDKManager
import com.eldetia.PLApplication
import com.eldetia.R

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarVisibility(this, false)
        if (SPUtils.getInstance().getBoolean("agree", false)) {
            initJPush()
            initIpcSDK()
            launch()
        } else {
            // Ask for agreement to the terms and privacy policy before starting
            MaterialDialog(this).show {
                title(text = getString(R.string.agreement_and_privacy_policy))
                cornerRadius(8f)
                message(R.string.service_description) {
                    html {
                        // Links in the HTML message open in whichever app handles ACTION_VIEW for
                        // that URL.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                    lineSpacing(1.1F)
                }
                // Outside taps do nothing; back or the negative button ends in finish(), so the
                // page closes without storing the flag.
                cancelOnTouchOutside(false)
                positiveButton(text = getString(R.string.agree)) {
                    SPUtils.getInstance().put("agree", true)
                    initJPush()
                    initIpcSDK()
                    launch()
                }
                negativeButton(text = getString(R.string.not_agree)) {
                    finish()
                }
                setOnCancelListener { finish() }
            }
        }
    }

    private fun launch() {
        if (PLApplication.sAccessToken.isNotEmpty()) {
            MainActivity.start(this)
        } else {
            WelcomeActivity.start(this)
        }
        // Removes the splash page so back does not return to it.
        finish()
    }

    private fun initJPush() {
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
        if (PLApplication.sUser != null) {
            val spInstance = SPUtils.getInstance("jpush")
            // The alias is only sent while this stored flag is false.
            val isSetAlias = spInstance.getBoolean("set_alias_success", false)
            if (!isSetAlias) {
                // Uses the signed-in user's id as the alias, with sequence number 0.
                JPushInterface.setAlias(this, 0, PLApplication.sUser?.id.toString())
            }
        }
    }

    private fun initIpcSDK() {
        SDKManager.getInstance().init(this)
    }
}
