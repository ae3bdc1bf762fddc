/*
 * Hosts the activation flow for a Device passed as an intent extra. The flow starts on
 * DeviceActivationFragment, then replaces it with the activate fragment and then the success
 * fragment, each pushed onto the back stack. Back presses pop one step until success is reached.
 * After that, back leaves through the base title handling instead of returning to earlier steps.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.mvp.model.bean.Device
import com.eldetia.ui.fragment.DeviceActivateFragment
import com.eldetia.ui.fragment.DeviceActivateSuccessFragment
import com.eldetia.ui.fragment.DeviceActivationFragment

class DeviceActivationActivity : BaseTitleActivity() {

    companion object {
        /**
         * With a null context nothing happens, and no activity is started.
         */
        fun start(context: Context?, device: Device) {
            context?.let {
                val intent = Intent(context, DeviceActivationActivity::class.java)
                intent.putExtra("device", device)
                it.startActivity(intent)
            }
        }
    }

    val device: Device by lazy {
        // The !! throws if the activity was opened without the "device" extra, so open it through
        // start().
        intent.getParcelableExtra("device")!!
    }

    /**
     * Once the success step is shown, back no longer pops fragments. This keeps the user from
     * returning into a finished activation.
     */
    private var isSuccess = false

    override fun getTitleText(): String {
        return getString(R.string.device_activation)
    }

    override fun getFragment(): Fragment {
        return DeviceActivationFragment()
    }

    fun enterActivationFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                DeviceActivateFragment()
            )
            .addToBackStack(null)
            .commit()
    }

    fun enterActivateSuccessFragment() {
        isSuccess = true
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out
            )
            .replace(
                R.id.fragment_container,
                DeviceActivateSuccessFragment()
            )
            .addToBackStack(null)
            .commit()
    }

    override fun onTitleBackClicked() {
        // Leaves the screen after success or when nothing is left to pop. Otherwise it goes back
        // one step.
        if (isSuccess || supportFragmentManager.backStackEntryCount <= 0) {
            super.onTitleBackClicked()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onBackPressed() {
        // Sends system back through the same step logic as the title-bar back button.
        onTitleBackClicked()
    }
}
