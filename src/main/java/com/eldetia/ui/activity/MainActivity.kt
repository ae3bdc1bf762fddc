/*
 * Hosts the main tabbed screen: a ViewPager2 of pages from MainPagerAdapter, with a MagicIndicator
 * navigator bound to it as the only way to change tabs. On data init it attaches the update
 * presenter and asks for a version check, whose callback may show an update dialog. On view init
 * it builds the tabs and, until the user has accepted it once, shows the permission dialog. A
 * later intent carrying a device id switches to the device tab and asks that page to jump to the
 * device.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.blankj.utilcode.util.SPUtils
import com.eldetia.R
import com.eldetia.api.UrlConstant
import com.eldetia.base.BaseActivity
import com.eldetia.databinding.ActivityMainBinding
import com.eldetia.mvp.contract.CheckUpdateContract
import com.eldetia.mvp.model.CheckUpdateModel
import com.eldetia.mvp.presenter.CheckUpdatePresenter
import com.eldetia.ui.adapter.MainNavigatorAdapter
import com.eldetia.ui.adapter.MainPagerAdapter
import com.eldetia.ui.fragment.UpdateDialogFragment
import com.eldetia.utils.SystemUIUtil
import com.eldetia.utils.ViewPager2Helper
import com.eldetia.view.PermissionDialog
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MainActivity : BaseActivity<ActivityMainBinding>(), CheckUpdateContract.View {
    /**
     * Created on first use, which is the attachView call in initData.
     */
    private val mPresenter: CheckUpdatePresenter by lazy {
        CheckUpdatePresenter()
    }

    override fun getViewContext() = this

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun hasLatestVersion(latestVersion: CheckUpdateModel.LatestVersion) {
        val skippedVersion =
            SPUtils.getInstance().getString("void_update_version", "")
        if (latestVersion.version == skippedVersion) {
            return
        }
        // Showing a DialogFragment after the state is saved would throw, so in that case the
        // prompt is dropped for this check.
        if (!supportFragmentManager.isStateSaved) UpdateDialogFragment.newInstance(latestVersion).show(supportFragmentManager, "update_dialog")
    }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    companion object {

        fun start(context: Context?) {
            context?.startActivity(Intent(context, MainActivity::class.java))
        }

        /**
         * The id is read back in onNewIntent; 0 or an absent extra means no particular device.
         */
        fun start(context: Context?, deviceId: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUIUtil.transparentStatusBar(this, true)
    }

    override fun initData() {
        mPresenter.attachView(this)
        mPresenter.checkUpdate()
    }

    override fun initView() {
        // Swiping is off, so pages change only through the indicator tabs.
        baseBinding.viewPager.isUserInputEnabled = false
        baseBinding.viewPager.adapter =
            MainPagerAdapter(supportFragmentManager, lifecycle)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter =
            MainNavigatorAdapter(baseBinding.viewPager, this)
        baseBinding.magicIndicator.setNavigator(commonNavigator)
        ViewPager2Helper.bind(baseBinding.magicIndicator, baseBinding.viewPager)

        showPermissionDialog()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Acts only once the pager has created its children; otherwise the intent is ignored.
        if (baseBinding.viewPager.childCount > 0) {
            baseBinding.viewPager.currentItem = MainNavigatorAdapter.TAG_DEVICE_INDEX
            if (intent != null) {
                val deviceId = intent.getIntExtra("device_id", 0)
                // Without the extra the default 0 fails this test, so start(context) only switches
                // to the device tab.
                if (deviceId > 0 && baseBinding.viewPager.adapter is MainPagerAdapter) {
                    (baseBinding.viewPager.adapter as MainPagerAdapter).devicePager.jumpDevice(
                        deviceId
                    )
                }

            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // As on the login screen, back moves the task to the background and consumes the key.
            moveTaskToBack(false)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * 显示用户使用权限协议
     */
    private fun showPermissionDialog() {
        // The flag becomes true only when the dialog's btn_next is clicked. Any other click leaves
        // it false, so the dialog appears again on the next creation.
        val isConfirmed = SPUtils.getInstance().getBoolean(UrlConstant.KEY_PERMISSION, false)
        if (isConfirmed) {
            return
        }

        val dialog = PermissionDialog()
        // Neither back nor an outside touch can dismiss it, so a button click is the only way out.
        dialog.setCanceledOnBack(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnClickListener {
            if (it.id == R.id.btn_next) {
                SPUtils.getInstance()
                    .put(UrlConstant.KEY_PERMISSION, true)
            }
        }
        dialog.showDialog(supportFragmentManager)
    }
}
