/*
 * Runs the settings screen: cache size and clearing, update checks, logout, account cancellation
 * and the about page. Each action is wired up as a click listener in initView, and the confirming
 * actions ask first through a MaterialDialog. Update checks go through CheckUpdatePresenter, which
 * is attached in initView and detached in onDestroyView. The presenter reports back through the
 * View methods at the bottom, such as hasLatestVersion and the loading callbacks. Logout and
 * cancellation run the same steps: they clear the account, remove the push alias and its stored
 * flag, open WelcomeActivity and finish the activities tracked by AppManager.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SPUtils
import com.eldetia.PLApplication
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentSettingsBinding
import com.eldetia.mvp.contract.CheckUpdateContract
import com.eldetia.mvp.model.CheckUpdateModel
import com.eldetia.mvp.presenter.CheckUpdatePresenter
import com.eldetia.ui.activity.AboutUsActivity
import com.eldetia.ui.activity.WelcomeActivity
import com.eldetia.utils.AppManager
import cn.jpush.android.api.JPushInterface
import kotlin.concurrent.thread

class SettingsFragment : BaseFragment<FragmentSettingsBinding>(), CheckUpdateContract.View {

    private val mPresenter: CheckUpdatePresenter by lazy { CheckUpdatePresenter() }

    override fun loadData() {

    }

    override fun initData() {

    }

    override fun initView() {

        // Attaching here lets the presenter call back into this fragment until onDestroyView
        // detaches it.
        mPresenter.attachView(this)

        // Shows the total size of the external app cache directory, scaled to a fitting unit with
        // two decimals.
        viewBinding.tvCacheSize.text = ConvertUtils.byte2FitMemorySize(FileUtils.getLength(PathUtils.getExternalAppCachePath()), 2)

        viewBinding.layoutClearCache.setOnClickListener {

            val dialog = MaterialDialog(requireContext())

            dialog.message(text = getString(R.string.clean_cache_tip))
                .positiveButton(text = getString(R.string.dialog_enter)) {

                    // Clear the cache off the main thread, then refresh the size label on the UI thread
                    thread {

                        FileUtils.deleteAllInDir(PathUtils.getExternalAppCachePath())
                        // If the fragment has lost its activity by the time deletion ends,
                        // activity is null and the label is not refreshed.
                        activity?.runOnUiThread {
                            viewBinding.tvCacheSize.text = FileUtils.getSize(PathUtils.getExternalAppCachePath())
                        }
                    }
                }
                .negativeButton(text = getString(R.string.dialog_cancel))

            dialog.show()
        }

        viewBinding.tvCheckUpdate.setOnClickListener {

            // The update check runs only while the fragment is attached to a context.
            context?.let {
                mPresenter.checkUpdate(true)
            }
        }

        viewBinding.btnLogout.setOnClickListener {

            val dialog = MaterialDialog(requireContext())

            dialog.message(text = getString(R.string.login_out))
                .positiveButton(text = getString(R.string.dialog_enter)) {

                    PLApplication.clearAccountInfo()

                    // Removes the push alias using sequence number 0. If the fragment has no
                    // activity, the context passed in is null.
                    JPushInterface.deleteAlias(activity?.applicationContext, 0)

                    // Removes the "set_alias_success" entry from the "jpush" preferences along
                    // with the alias itself.
                    SPUtils.getInstance("jpush").remove("set_alias_success")

                    // WelcomeActivity is started from the dialog's context first, and then the
                    // activities held by AppManager are finished.
                    WelcomeActivity.start(dialog.context)

                    AppManager.getAppManager().finishAllActivity()
                }
                .negativeButton(text = getString(R.string.dialog_cancel))

            dialog.show()
        }

        viewBinding.btnCancel.setOnClickListener {

            val dialog = MaterialDialog(requireContext())

            // Runs the same steps as logout and differs only in the confirmation message.
            dialog.message(text = getString(R.string.cancel_out))
                .positiveButton(text = getString(R.string.dialog_enter)) {

                    PLApplication.clearAccountInfo()

                    JPushInterface.deleteAlias(activity?.applicationContext, 0)

                    SPUtils.getInstance("jpush").remove("set_alias_success")

                    WelcomeActivity.start(dialog.context)

                    AppManager.getAppManager().finishAllActivity()
                }
                .negativeButton(text = getString(R.string.dialog_cancel))

            dialog.show()
        }

        viewBinding.layoutAboutUs.setOnClickListener {

            AboutUsActivity.start(requireContext())
        }
    }

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentSettingsBinding {

        return FragmentSettingsBinding.inflate(inflater, container, false)
    }

    override fun hasLatestVersion(latestVersion: CheckUpdateModel.LatestVersion) {

        // Called by the presenter when a newer version is reported. The dialog is shown through
        // the child fragment manager under the tag "update_dialog".
        UpdateDialogFragment.newInstance(latestVersion).show(childFragmentManager, "update_dialog")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaching stops the presenter from calling back into a fragment whose view is gone.
        mPresenter.detachView()
    }

    /**
     * Returns null once the fragment is detached from its context.
     */
    override fun getViewContext(): Context? {

        return context
    }

    override fun showLoading() {

        // mProgressDialog comes from BaseFragment. The presenter calls this method and hideLoading
        // around its work.
        mProgressDialog.show()
    }

    override fun hideLoading() {

        mProgressDialog.dismiss()
    }
}
