/*
 * Shows the remote camera screen for one camera in a single DeviceCameraFragment built from the
 * ipc_uid, ipc_name and ipc_pwd extras. The title bar's right button opens that fragment's SD card
 * manager, but only while the phone has a network. Rotating to landscape hides the title bar and
 * goes full screen without the navigation bar; portrait restores them. In landscape the back key
 * first returns to portrait instead of leaving.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.DeviceCameraFragment
import com.eldetia.utils.NetworkUtil

class DeviceCameraActivity : BaseTitleActivity() {
    /**
     * Set only in getFragment, so it is null after a recreation. The right button then looks the
     * fragment up in the container.
     */
    private var mFragment: DeviceCameraFragment? = null

    override fun getFragment(): Fragment? {
        // All three extras are unwrapped with !!. start only launches when all three are
        // non-empty, so an intent made elsewhere must carry them too.
        val cameraUid: String = intent.getStringExtra("ipc_uid")!!
        val cameraName: String = intent.getStringExtra("ipc_name")!!
        val cameraPwd: String = intent.getStringExtra("ipc_pwd")!!
        // Kept so the right button can call enterSDCardManager. After a recreation getFragment
        // does not run, and the button finds the restored fragment in the container.
        mFragment = DeviceCameraFragment.newInstance(cameraUid, cameraName, cameraPwd)
        return mFragment
    }

    override fun getTitleText(): String {
        return getString(R.string.camera_yuancheng)
    }


    override fun initView() {
        super.initView()

        // If the container holds no fragment, the lookup gives null and the click does nothing.
        // Without a network a toast is shown instead.
        setRightButton(getString(R.string.camera_sd)) {
            if (NetworkUtil.hasNetwork(this@DeviceCameraActivity)) {
                (mFragment ?: supportFragmentManager.findFragmentById(R.id.fragment_container) as DeviceCameraFragment?)?.enterSDCardManager()
            } else {
                ToastUtils.showShort(getString(R.string.network_nolink))
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This callback only runs when the activity handles orientation changes itself; otherwise
        // a rotation recreates the activity.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            baseBinding.layoutTitleBar.visibility = View.GONE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            //隐藏底部虚拟按键
            BarUtils.setNavBarVisibility(window, false)
        } else {
            baseBinding.layoutTitleBar.visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            //显示底部虚拟按键
            BarUtils.setNavBarVisibility(window, true)
        }
    }

    override fun onBackPressed() {
        // In landscape, back rotates to portrait, which brings the bars back through
        // onConfigurationChanged. A second press then leaves.
        if (ScreenUtils.isLandscape()) {
            ScreenUtils.setPortrait(this)
        } else {
            super.onBackPressed()
        }
    }


    companion object {
        /**
         * A null context does nothing. If any argument is empty, a not-supported toast is shown
         * instead of opening the screen.
         */
        fun start(context: Context?, ipcUid: String, ipcName: String, ipcPwd: String) {
            if (context != null) {
                if (ipcUid.isNotEmpty() && ipcName.isNotEmpty() && ipcPwd.isNotEmpty()) {
                    val intent = Intent(context, DeviceCameraActivity::class.java)
                    intent.putExtra("ipc_uid", ipcUid)
                    intent.putExtra("ipc_name", ipcName)
                    intent.putExtra("ipc_pwd", ipcPwd)
                    context.startActivity(intent)
                } else {
                    ToastUtils.showShort(context.getString(R.string.toast_tip_nosupport))
                }
            }
        }
    }

}
