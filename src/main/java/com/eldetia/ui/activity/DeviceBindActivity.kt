/*
 * Runs a four-step device binding flow whose current step is kept in fragmentIndex: 0 init, 1 SSID
 * setup, 2 waiting for Wi-Fi, 3 success. Each switch method sets the index and title before
 * replacing the fragment. Only step 1 is added to the back stack. sDeviceId lives in the companion
 * object, so it is shared by every instance. Both sDeviceId and the index are written to the saved
 * state and restored when the activity is recreated.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.DeviceBindInitFragment
import com.eldetia.ui.fragment.DeviceBindNetworkFragment
import com.eldetia.ui.fragment.DeviceBindSsidFragment
import com.eldetia.ui.fragment.DeviceBindSuccessFragment

class DeviceBindActivity : BaseTitleActivity() {

    companion object {
        fun start(context: Context?, resetNetwork: Boolean = false) {
            val intent = Intent(context, DeviceBindActivity::class.java)
            // reset_network picks the reconfigure-network wording over the initialize-device
            // wording.
            intent.putExtra("reset_network", resetNetwork)
            context?.startActivity(intent)
        }

        var sDeviceId = ""
    }

    var fragmentIndex = 0

    var resetNetwork = false



    override fun getTitleText(): String {
        // resetNetwork is assigned only here, from the extra, and the step-0 title choices
        // elsewhere in this class read that field.
        resetNetwork = intent.getBooleanExtra("reset_network", false)
        return if (resetNetwork){
            getString(R.string.reconfigure_network)
        }else{
            getString(R.string.initialize_device)
        }
    }

    override fun getFragment(): DeviceBindInitFragment {
        return DeviceBindInitFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when the activity is recreated. The title is rebuilt from the saved step index
        // so it matches the step that was showing. An unknown index gives an empty title.
        savedInstanceState?.let {
            sDeviceId = savedInstanceState.getString("device_id") ?: ""
            fragmentIndex = savedInstanceState.getInt("fragment_index", 0)
            val txt = when(fragmentIndex){
                0 -> if (resetNetwork){
                    getString(R.string.reconfigure_network)
                }else{
                    getString(R.string.initialize_device)
                }
                1 -> getString(R.string.Configure_the_network)
                2 -> getString(R.string.wait_wifi_recover)
                3 -> getString(R.string.device_added_suc)
                else -> ""
            }
            setTitleText(txt)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("device_id", sDeviceId)
        outState.putInt("fragment_index", fragmentIndex)
    }

    fun switchFragment(){
        // Step 1 goes on the back stack so that back returns to step 0.
        fragmentIndex = 1
        setTitleText(getString(R.string.Configure_the_network))
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out
            )
            .replace(R.id.fragment_container, DeviceBindSsidFragment.newInstance(resetNetwork))
            .addToBackStack(null)
            .commit()
    }



    /**
     * Replaces the fragment without adding to the back stack, so back cannot return to the SSID
     * step from here.
     */
    fun switchWiFiFragment(){
        fragmentIndex = 2
        setTitleText(getString(R.string.wait_wifi_recover))
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out
            )
            .replace(R.id.fragment_container, DeviceBindNetworkFragment())
            .commit()
    }

    fun switchSuccessFragment(){
        fragmentIndex = 3
        setTitleText(getString(R.string.device_added_suc))
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out
            )
            .replace(R.id.fragment_container, DeviceBindSuccessFragment())
            .commit()
    }


    override fun onTitleBackClicked() {
        // Steps 2 and 3, or an empty back stack, leave the screen, and step 2 also shows a toast.
        // For example, at step 1 with one entry on the stack, back pops to the init fragment,
        // fragmentIndex drops to 0, and the title reverts.
        if (supportFragmentManager.backStackEntryCount <= 0 || fragmentIndex >= 2 ){
            if (fragmentIndex == 2){
                ToastUtils.showShort(getString(R.string.reset_agian))
            }
            super.onTitleBackClicked()
        }else{
            supportFragmentManager.popBackStack()
            // Assumes each popped entry is exactly one step, which holds because only step 1 is
            // pushed.
            fragmentIndex -= 1
            val txt = when(fragmentIndex){
                0 -> if (resetNetwork){
                    getString(R.string.reconfigure_network)
                }else{
                    getString(R.string.initialize_device)
                }
                1 -> getString(R.string.Configure_the_network)
                else -> ""
            }
            setTitleText(txt)
        }
    }

    override fun onBackPressed() {
        onTitleBackClicked()
    }

}
