/*
 * Shows a title-less dialog for the latest app version passed in through the arguments and, on
 * confirmation, gets that APK installed. The update button first checks that the app may install
 * packages and holds storage permissions. It then either installs an APK already saved in the
 * public Downloads folder or downloads one with OkGo, showing progress in place of the buttons.
 * Both paths check the archive's package name with isOwnUpdate before installing. Cancelling
 * stores the offered version under "void_update_version".
 */
package com.eldetia.ui.fragment

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.R
import com.eldetia.databinding.DialogUpdateBinding
import com.eldetia.mvp.model.CheckUpdateModel.LatestVersion
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class UpdateDialogFragment : DialogFragment() {

    private lateinit var binding: DialogUpdateBinding

    /**
     * Resolved on first access, so requireArguments throws if the fragment was built without
     * newInstance's bundle, and !! throws if the parcelable is absent.
     */
    private val latestVersion: LatestVersion by lazy {
        requireArguments().getParcelable<LatestVersion>("latestVersion")!!
    }
    /**
     * Set false when a download starts and true on an error or a rejected file, so onFinish knows
     * whether to close the dialog or leave it open for a retry.
     */
    private var downloadFail = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the inflated root is what this method
        // returns as the fragment's view.
        binding = DialogUpdateBinding.inflate(LayoutInflater.from(context))
        with(binding) {
            tvUpdateVersion.text = "v${latestVersion.version}"//版本号
            tvUpdateSize.text = latestVersion.size//版本大小
            tvUpdateContent.text = latestVersion.content//版本更新内容
            tvUpdateContent.movementMethod = ScrollingMovementMethod.getInstance()//让版本更新内容支持滑动
            btnCancel.setOnClickListener {
                // Records the declined version so code reading "void_update_version" can tell
                // which version the user turned down.
                SPUtils.getInstance().put("void_update_version", latestVersion.version)
                dismiss()
            }
            btnUpdate.setOnClickListener {
                // 8.0需要允许安装应用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !requireContext().packageManager.canRequestPackageInstalls()) {
                    // From Android 8.0 (API 26), installing APKs needs the per-app unknown-sources
                    // grant; without it the user is sent to that settings screen and must tap
                    // update again afterwards.
                    val packageURI = Uri.parse("package:${requireContext().packageName}")
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    requireContext().startActivity(intent)
                    return@setOnClickListener
                }
                // 檢查讀取、寫入權限
                if (!EasyPermissions.hasPermissions(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // Requested through the host activity with request code 0; nothing here
                    // resumes the download, so it starts only on a later click once both
                    // permissions are held.
                    EasyPermissions.requestPermissions(
                        requireActivity(), getString(R.string.download_apk_tips),
                        0, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    return@setOnClickListener
                }
                // download dir
                val savePath = "${PathUtils.getExternalDownloadsPath()}${File.separator}Eldetia_v${latestVersion.version}.apk"
                // This is the same folder and file name that FileCallback writes to below, so a
                // finished download of this version is reused instead of fetched again.
                val apkFile = File(savePath)
                if (apkFile.exists() && isOwnUpdate(apkFile)) {
                    AppUtils.installApp(apkFile)
                    dismiss()
                } else {
                    // Any file with this name that fails the package check is removed before a
                    // fresh download.
                    if (apkFile.exists()) apkFile.delete()
                    layoutDownloadProgress.visibility = View.VISIBLE
                    layoutUpdateButton.visibility = View.GONE
                    // While downloading, back cannot dismiss the dialog and the progress bar
                    // replaces the buttons.
                    isCancelable = false
                    downloadFail = false
                    OkGo.get<File>(latestVersion.url)
                        .execute(object : FileCallback(PathUtils.getExternalDownloadsPath(), "Eldetia_v${latestVersion.version}.apk") {
                            override fun onStart(request: Request<File, out Request<Any, Request<*, *>>>?) {
                                super.onStart(request)
                            }

                            override fun onSuccess(response: Response<File>?) {
                                // A null response or body returns here, leaving the progress
                                // layout shown and downloadFail false.
                                val file = response?.body() ?: return
                                // The downloaded archive must declare this app's package name;
                                // otherwise it is deleted and the buttons come back as after an
                                // error.
                                if (isOwnUpdate(file)) {
                                    AppUtils.installApp(file)
                                } else {
                                    file.delete()
                                    downloadFail = true
                                    ToastUtils.showShort(getString(R.string.download_fail))
                                    layoutDownloadProgress.visibility = View.GONE
                                    layoutUpdateButton.visibility = View.VISIBLE
                                    pbDownloadApp.progress = 0
                                }
                            }

                            override fun onError(response: Response<File>?) {
                                super.onError(response)
                                downloadFail = true
                                ToastUtils.showShort(getString(R.string.download_fail))
                                layoutDownloadProgress.visibility = View.GONE
                                layoutUpdateButton.visibility = View.VISIBLE
                                pbDownloadApp.progress = 0
                            }

                            override fun downloadProgress(progress: Progress?) {
                                super.downloadProgress(progress)
                                // fraction runs from 0 to 1, so a fraction of 0.375 is shown as 37
                                // percent.
                                if (progress != null) pbDownloadApp.progress = (progress.fraction * 100).toInt()
                            }

                            override fun onFinish() {
                                super.onFinish()
                                // OkGo calls onFinish after success or error; the dialog closes
                                // only when neither flagged a failure.
                                if (!downloadFail) dismiss()
                            }
                        })
                }
            }
        }
        return binding.root
    }

    // 確認安裝包為本應用的更新（簽名一致由系統安裝程式保證）
    private fun isOwnUpdate(apkFile: File): Boolean {
        // With the fragment detached there is no context to read package info from, so the file is
        // rejected.
        val context = context ?: return false
        // Flags 0 parse only basic package info; a null result means the file could not be read as
        // an APK.
        val info = context.packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)
        return info != null && info.packageName == context.packageName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false) // 不允许点击空白处关闭Dialog
        }
    }

    override fun onStart() {
        super.onStart()
        // Set here because the window exists by onStart: 80% of the screen width, e.g. 864 px on a
        // 1080 px screen, with the height fitting the content.
        dialog?.window?.setLayout((ScreenUtils.getScreenWidth() * 0.8).toInt(), WRAP_CONTENT)
    }


    companion object {
        /**
         * Stores the version under the key that latestVersion reads, so it survives fragment
         * recreation.
         */
        fun newInstance(version: LatestVersion): UpdateDialogFragment {
            val args = Bundle()
            args.putParcelable("latestVersion", version)
            return UpdateDialogFragment().apply {
                arguments = args
            }
        }
    }
}
