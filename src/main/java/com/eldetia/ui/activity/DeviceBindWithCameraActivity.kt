/*
 * Hosts a step-by-step camera binding flow in one fragment container. Each show method swaps in
 * the next page, sets the title and records the page's step number in fragmentIndex: 1 network, 2
 * reset the device, 3 QR code, 4 waiting, 5 binding, 6 naming, 7 success and 8 failure. The Wi-Fi
 * name and password given through setWifiInfo are held for the QR code page. The reset_network,
 * ipc_uid and ipc_pwd extras set by start are passed on to the pages that read them. Back presses
 * from the title bar or the system key both go through onTitleBackClicked, which pops the back
 * stack and steps fragmentIndex back so the title matches the page shown.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.service.LocationService
import com.eldetia.ui.fragment.DeviceBindCameraBindingFragment
import com.eldetia.ui.fragment.DeviceBindCameraEnterMode1Fragment
import com.eldetia.ui.fragment.DeviceBindCameraFailureFragment
import com.eldetia.ui.fragment.DeviceBindCameraNetworkFragment
import com.eldetia.ui.fragment.DeviceBindCameraQRCodeFragment
import com.eldetia.ui.fragment.DeviceBindCameraWaitNetworkFragment
import com.eldetia.ui.fragment.DeviceBindSuccessFragment
import com.eldetia.ui.fragment.DeviceGiveNameFragment

class DeviceBindWithCameraActivity : BaseTitleActivity() {

    /**
     * Wi-Fi name and password from setWifiInfo. Both must be set before showNetworkQRCodeFragment
     * runs, since it unwraps them with !!. They are saved and restored with the instance state.
     */
    private var mSsid: String? = null
    private var mPassword: String? = null

    /**
     * Step number of the page on screen, from 1 to 8. Every show method sets it, and
     * onTitleBackClicked and the title lookup in onCreate read it. It starts at 1 for the network
     * page that getFragment supplies.
     */
    var fragmentIndex = 1

    /**
     * First page shown. reset_network falls back to false when the intent does not carry it.
     */
    override fun getFragment(): DeviceBindCameraNetworkFragment {
        return DeviceBindCameraNetworkFragment.newInstance(
            intent.getBooleanExtra(
                "reset_network",
                false
            )
        )
    }

    override fun getTitleText(): String {
        return getString(R.string.Configure_the_network)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only runs when the activity is being recreated. The fragment manager restores the page
        // on its own, but the title is rebuilt here from the saved index.
        if (savedInstanceState != null) {
            // Falls back to step 1 if no index was saved.
            fragmentIndex = savedInstanceState.getInt("fragment_index", 1)
            mSsid = savedInstanceState.getString("ssid")
            mPassword = savedInstanceState.getString("password")

            // Steps 3 and 4 share the QR code title. An index outside 1 to 8 leaves the title
            // empty.
            val title = when (fragmentIndex) {
                1 -> getString(R.string.Configure_the_network)
                2 -> getString(R.string.reset_the_device)
                3 -> getString(R.string.QR_code2)
                4 -> getString(R.string.QR_code2)
                5 -> getString(R.string.bind_device)
                6 -> getString(R.string.device_set_name)
                7 -> getString(R.string.device_added_title)
                8 -> getString(R.string.device_added_fail)
                else -> ""
            }
            setTitleText(title)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so the title can be matched to the restored page in onCreate, and the Wi-Fi kept
        // for the QR code step.
        outState.putInt("fragment_index", fragmentIndex)
        outState.putString("ssid", mSsid)
        outState.putString("password", mPassword)
    }

    /**
     * Only stores the values; nothing is shown until showNetworkQRCodeFragment is called.
     */
    fun setWifiInfo(ssid: String, pwd: String) {
        mSsid = ssid
        mPassword = pwd
    }

    /**
     * Every show method follows the same order: set the step number, then the title, then commit a
     * replace with slide animations onto the back stack. Popping that entry brings the previous
     * page back with the reverse slide.
     */
    fun showSetNetworkFragment() {
        fragmentIndex = 1
        setTitleText(getString(R.string.Configure_the_network))
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_right_in,
            R.anim.slide_left_out,
            R.anim.slide_left_in,
            R.anim.slide_right_out
        ).replace(
            R.id.fragment_container,
            DeviceBindCameraNetworkFragment.newInstance(
                intent.getBooleanExtra(
                    "reset_network",
                    false
                )
            )
        ).addToBackStack(null).commit()
    }


    /**
     * Step 2 receives the same reset_network flag as the first page.
     */
    fun showEnterNetworkModeFragment1() {
        fragmentIndex = 2
        setTitleText(getString(R.string.reset_the_device))
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_right_in,
            R.anim.slide_left_out,
            R.anim.slide_left_in,
            R.anim.slide_right_out
        ).replace(
            R.id.fragment_container,
            DeviceBindCameraEnterMode1Fragment.newInstance(
                intent.getBooleanExtra(
                    "reset_network",
                    false
                )
            )
        ).addToBackStack(null)
            .commit()

    }

    /**
     * Throws if setWifiInfo has not been called first, because both values are unwrapped with !!.
     */
    fun showNetworkQRCodeFragment() {
        fragmentIndex = 3
        setTitleText(getString(R.string.QR_code2))
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_right_in,
            R.anim.slide_left_out,
            R.anim.slide_left_in,
            R.anim.slide_right_out
        ).replace(
            R.id.fragment_container,
            DeviceBindCameraQRCodeFragment.newInstance(mSsid!!, mPassword!!)
        ).addToBackStack(null)
            .commit()
    }

    /**
     * ipc_uid and ipc_pwd are unwrapped with !!. start always puts them, as empty strings by
     * default, but an intent built elsewhere without them would throw here.
     */
    fun showWaitNetworkFragment() {
        fragmentIndex = 4
        setTitleText(getString(R.string.QR_code2))
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_right_in,
            R.anim.slide_left_out,
            R.anim.slide_left_in,
            R.anim.slide_right_out
        ).replace(
            R.id.fragment_container,
            DeviceBindCameraWaitNetworkFragment.newInstance(
                intent.getBooleanExtra(
                    "reset_network",
                    false
                ), intent.getStringExtra("ipc_uid")!!, intent.getStringExtra("ipc_pwd")!!
            )
        ).addToBackStack(null)
            .commit()
    }

    fun showChooseCameraDeviceFragment() {
        fragmentIndex = 5
        setTitleText(getString(R.string.bind_device))
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_right_in,
            R.anim.slide_left_out,
            R.anim.slide_left_in,
            R.anim.slide_right_out
        ).replace(
            R.id.fragment_container,
            DeviceBindCameraBindingFragment.newInstance()
        ).addToBackStack(null)
            .commit()
    }

    /**
     * Once this step is reached, onTitleBackClicked refuses to go back and shows a toast instead.
     */
    fun showDeviceGiveNameFragment(deviceId: Int, deviceName: String) {
        fragmentIndex = 6
        setTitleText(getString(R.string.device_set_name))
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_right_in,
            R.anim.slide_left_out,
            R.anim.slide_left_in,
            R.anim.slide_right_out
        ).replace(
            R.id.fragment_container,
            DeviceGiveNameFragment.newInstance(deviceId, deviceName)
        ).addToBackStack(null).commit()
    }

    /**
     * Going back from this page returns to step 4 on a network reset and to step 6 otherwise.
     */
    fun showConfigureNetworkSuccessFragment() {
        fragmentIndex = 7
        setTitleText(getString(R.string.device_added_title))
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_right_in,
            R.anim.slide_left_out,
            R.anim.slide_left_in,
            R.anim.slide_right_out
        ).replace(
            R.id.fragment_container,
            DeviceBindSuccessFragment()
        ).addToBackStack(null)
            .commit()
    }

    /**
     * Uses add instead of replace, so the failure page is laid over the page that was showing, and
     * that page stays in the container underneath. Popping this entry removes only the failure
     * page.
     */
    fun showConfigureNetworkFailureFragment() {
        fragmentIndex = 8
        setTitleText(getString(R.string.device_added_fail))
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_right_in,
            R.anim.slide_left_out,
            R.anim.slide_left_in,
            R.anim.slide_right_out
        ).add(
            R.id.fragment_container,
            DeviceBindCameraFailureFragment()
        ).addToBackStack(null)
            .commit()
    }


    /**
     * Handles both the title bar back button and the system back key, which onBackPressed forwards
     * here.
     */
    override fun onTitleBackClicked() {
        if (fragmentIndex == 6) {
            //不能退出改名字页面
            ToastUtils.showShort(getString(R.string.device_resetName_nexu))
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            // popBackStack is asynchronous, so the step number and title below are updated before
            // the old page actually reappears.
            supportFragmentManager.popBackStack()

            // The failure page, and the success page of a network reset, sit on the waiting page (4);
            // the others go back one step.
            fragmentIndex = if (fragmentIndex == 8 || (fragmentIndex == 7 && intent.getBooleanExtra("reset_network", false))) 4 else fragmentIndex - 1

            // Worked steps: 3 goes to 2, 7 goes to 6 on a plain bind, and 8 goes to 4. The
            // arithmetic above never yields 7 or 8, so only steps 1 to 6 need titles here. A step
            // below 1 leaves the title empty.
            val title = when (fragmentIndex) {
                1 -> getString(R.string.Configure_the_network)
                2 -> getString(R.string.reset_the_device)
                3 -> getString(R.string.QR_code2)
                4 -> getString(R.string.QR_code2)
                5 -> getString(R.string.bind_device)
                6 -> getString(R.string.device_set_name)
                else -> ""
            }
            setTitleText(title)

        } else {
            // With nothing on the back stack, the base class's back handling runs instead.
            super.onTitleBackClicked()
        }
    }

    /**
     * Routed through onTitleBackClicked so the system back key also keeps fragmentIndex and the
     * title in step.
     */
    override fun onBackPressed() {
        onTitleBackClicked()
    }

    companion object {
        /**
         * The default arguments give a plain bind with empty camera credentials. With a null
         * context the intent is built but nothing is started.
         */
        fun start(context: Context?, resetNetwork: Boolean = false,
                  ipcUid: String = "", ipcPwd: String = "") {
            val intent = Intent(context, DeviceBindWithCameraActivity::class.java)
            intent.putExtra("reset_network", resetNetwork)
            intent.putExtra("ipc_uid", ipcUid)
            intent.putExtra("ipc_pwd", ipcPwd)
            context?.startActivity(intent)
        }
    }

    /**
     * Stops LocationService whenever this activity is destroyed, which includes a recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        //停止定位服务
        val intent = Intent(this, LocationService::class.java)
        stopService(intent)
    }

}
