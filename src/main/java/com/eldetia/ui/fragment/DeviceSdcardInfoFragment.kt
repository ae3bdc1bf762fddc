/*
 * Shows the SD card's total, used and free space from byte counts passed in as arguments, and lets
 * the user erase the card. newInstance stores the two counts, the lazy fields read them back, and
 * initView formats them into three labels and wires the format button to a confirmation dialog.
 * Confirming shows the progress dialog and hands this fragment to formatSD as its callback, so
 * exactly one of onSuccess, onError or onLoginError later closes that dialog. On success the
 * labels are redrawn as an empty card and a sticky SDCardFormatEvent is posted.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.ivyiot.ipclibrary.sdk.ISdkCallback
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceSdcardInfoBinding
import com.eldetia.event.SDCardFormatEvent
import com.eldetia.ipc.IpcManager

import org.greenrobot.eventbus.EventBus

class DeviceSdcardInfoFragment: BaseFragment<FragmentDeviceSdcardInfoBinding>(),
    ISdkCallback<Any> {

    companion object {

        /**
         * Both values are byte counts, and the keys must match those the lazy fields read back.
         */
        fun newInstance(freeSpace: Long, totalSpace: Long): DeviceSdcardInfoFragment {
            val args = Bundle()
            args.putLong("freeSpace", freeSpace)
            args.putLong("totalSpace", totalSpace)
            val fragment = DeviceSdcardInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy so the arguments are read only after the fragment has them; requireArguments throws if
     * the fragment was not built with arguments, and a missing key reads as 0.
     */
    private val freeSpace by lazy {
        requireArguments().getLong("freeSpace")
    }

    private val totalSpace by lazy {
        requireArguments().getLong("totalSpace")
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceSdcardInfoBinding {
        return FragmentDeviceSdcardInfoBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun initView() {
        viewBinding.tvTotalSpace.text = ConvertUtils.byte2FitMemorySize(totalSpace, 2)
        // Used space is derived, not passed: total 32,000,000,000 and free 12,000,000,000 give
        // 20,000,000,000 bytes, shown with two decimals.
        viewBinding.tvUsedSpace.text = ConvertUtils.byte2FitMemorySize(totalSpace - freeSpace, 2)
        viewBinding.tvFreeSpace.text = ConvertUtils.byte2FitMemorySize(freeSpace, 2)

        viewBinding.btnSdcardFormat.setOnClickListener {
            // Skips the dialog when the fragment is no longer attached to a context.
            context?.let {
                MaterialDialog(it).show {
                    message(text = getString(R.string.sd_Erase_dialog))
                    positiveButton(text = getString(R.string.dialog_enter)) {
                        mProgressDialog.show()
                        // This fragment is the ISdkCallback, so the result comes back through
                        // onSuccess, onError or onLoginError below.
                        IpcManager.getInstance().ivyCamera.formatSD(this@DeviceSdcardInfoFragment)
                    }
                    negativeButton(text = getString(R.string.Cancel))
                }
            }
        }
    }

    override fun loadData() {

    }

    override fun onSuccess(t: Any?) {
        ToastUtils.showShort(getString(R.string.format_card_suc))
        // The labels are recomputed from the stored totalSpace rather than queried again, treating
        // the whole card as free.
        viewBinding.tvUsedSpace.text = ConvertUtils.byte2FitMemorySize(0, 2)
        viewBinding.tvFreeSpace.text = ConvertUtils.byte2FitMemorySize(totalSpace, 2)

        mProgressDialog.dismiss()
        // A sticky post keeps the event in EventBus, so subscribers that register later still
        // receive it.
        EventBus.getDefault().postSticky(SDCardFormatEvent())
    }

    /**
     * Both failure paths show the same toast and close the progress dialog, leaving the labels at
     * their pre-format values.
     */
    override fun onError(errorCode: Int) {
        ToastUtils.showShort(getString(R.string.format_card_fail))
        mProgressDialog.dismiss()
    }

    override fun onLoginError(errorCode: Int) {
        ToastUtils.showShort(getString(R.string.format_card_fail))
        mProgressDialog.dismiss()
    }
}
