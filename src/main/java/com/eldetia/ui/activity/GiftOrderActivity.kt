/*
 * Shows one gift order, read from a Gift extra, with its status, receiver, address, gift name and
 * time. The underlined modify link opens GiftReceiveActivity with the same gift. An edited Gift
 * arrives back through a sticky EventBus event, and updateGiftEvent refreshes only the receiver
 * fields. initView reads mGift, so it relies on initData having run first.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import com.eldetia.R
import com.eldetia.base.BaseActivity
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.ActivityGiftOrderBinding
import com.eldetia.mvp.model.bean.Gift
import com.eldetia.utils.SystemUIUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *   desc: 机器的礼物订单
 */
@BindEventBus
class GiftOrderActivity : BaseActivity<ActivityGiftOrderBinding>() {
    /**
     * Null when no "gift" extra was given; initView then leaves the detail fields as they are and
     * hides the modify link.
     */
    private var mGift: Gift? = null
    override fun initData() {
        mGift = intent.getParcelableExtra("gift")
    }

    override fun initView() {
        SystemUIUtil.transparentStatusBar(this, false)
        if (mGift != null) {
            val status = mGift!!.status
            // Maps the status code to text: 1 waiting for delivery, 2 delivering, 3 the
            // disinfection string; for example 5 falls to the unknown string.
            val statusString: String = when (status) {
                1 -> {
                    getString(R.string.device_waitting_deliver)
                }
                2 -> {
                    getString(R.string.device_delivery)
                }
                3 -> {
                    getString(R.string.disinfection_state)
                }
                else -> {
                    getString(R.string.unknown)
                }
            }

            baseBinding.tvOrderStatus.text = statusString
            baseBinding.tvReceiverName.text = mGift!!.person
            baseBinding.tvReceiverPhone.text = mGift!!.phone
            baseBinding.tvReceiverAddress.text =
                "" + mGift!!.province + mGift!!.city + mGift!!.district + mGift!!.address
            baseBinding.tvGiftName.text = mGift!!.name
            baseBinding.tvReceiveTime.text = mGift!!.createdAt
        }
        baseBinding.btnBack.setOnClickListener { onBackPressed() }
        // The address can be changed only while the status is 1; for any other status, or with no
        // gift, the link is hidden.
        if (mGift == null || mGift!!.status != 1) {
            baseBinding.tvModifyAddress.visibility = View.GONE
        }
        // Assigning flags replaces every other paint flag with the underline flag alone.
        baseBinding.tvModifyAddress.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        baseBinding.tvModifyAddress.setOnClickListener {
            // Passing the gift opens the receiver screen in modify mode.
            GiftReceiveActivity.start(this, mGift)
        }
    }

    /**
     * Being sticky, a Gift posted while this screen was not subscribed is still delivered once it
     * subscribes, on the main thread where views may be changed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateGiftEvent(gift: Gift) {
        // Status, gift name and time are not refreshed, only the receiver fields shown below.
        mGift = gift
        baseBinding.tvReceiverName.text = gift.person
        baseBinding.tvReceiverPhone.text = gift.phone
        baseBinding.tvReceiverAddress.text =
            "" + gift.province + gift.city + gift.district + gift.address
        // Removing the sticky event stops the same Gift from being delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(gift)
    }

    companion object {
        fun start(context: Context?, gift: Gift) {
            val intent = Intent(context, GiftOrderActivity::class.java)
            intent.putExtra("gift", gift)
            context?.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivityGiftOrderBinding {
        return ActivityGiftOrderBinding.inflate(layoutInflater)
    }
}
