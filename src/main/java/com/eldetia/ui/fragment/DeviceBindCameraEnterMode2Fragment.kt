/*
 * Shows instructions for entering pairing mode and enables the next button only while a switch is
 * checked. While visible, it animates the schematic by flipping between an offline and an online
 * image once per second. A main-looper Handler drives the loop: onResume posts message 0, each
 * handled message schedules the opposite one, and onPause clears the queue so the loop stops.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindCameraMode2Binding
import com.eldetia.ui.activity.DeviceBindWithCameraActivity

/**
 * 手动进入设备配网
 * */
class DeviceBindCameraEnterMode2Fragment :
    BaseFragment<FragmentDeviceBindCameraMode2Binding>() {


    override fun initView() {
        // The inline font and bold tags are rendered by HtmlCompat on the next line.
        val description = "设备正在进入配网模式，待<font color=\"#000000\"><b>红绿指示灯缓慢交替闪烁</b></font>后，可继续下一步"
        viewBinding.tvDescription.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        viewBinding.btnNext.setOnClickListener {
            if (activity is DeviceBindWithCameraActivity) {
                (activity as DeviceBindWithCameraActivity).showNetworkQRCodeFragment()
            }
        }
        // The button starts in whatever enabled state the layout gives it; from then on it follows
        // the switch exactly.
        viewBinding.switchOperation.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.btnNext.isEnabled = isChecked
        }
    }

    // Alternates the schematic image between offline and online every second
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        // Message 0 shows offline and queues 1 after 1000 ms, and 1 shows online and queues 0, so
        // each image stays one second in a two-second cycle. Any other what value is consumed
        // without rescheduling.
        when (it.what) {
            0 -> {
                viewBinding.ivSchematicDiagram.setImageResource(R.drawable.pic_binding_offline)
                it.target.sendEmptyMessageDelayed(1, 1000)
            }
            1 -> {
                viewBinding.ivSchematicDiagram.setImageResource(R.drawable.pic_binding_online)
                it.target.sendEmptyMessageDelayed(0, 1000)
            }
        }
        true
    })

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentDeviceBindCameraMode2Binding.inflate(inflater, container, false)

    override fun initData() = Unit

    override fun loadData() = Unit

    override fun onResume() {
        super.onResume()
        // Starting with 0 makes the offline image appear first.
        mHandler.sendEmptyMessage(0)
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending message, breaking the self-rescheduling chain so the
        // handler stops touching the binding while paused.
        mHandler.removeCallbacksAndMessages(null)
    }
}
