/*
 * Shows each gift's name, the time it was claimed and a status label.
 */
package com.eldetia.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldetia.R
import com.eldetia.mvp.model.bean.Gift

class GiftAdapter(data: ArrayList<Gift>?) : BaseQuickAdapter<Gift, BaseViewHolder>(R.layout.item_gift, data) {

    override fun convert(holder: BaseViewHolder, item: Gift) {
        holder.setText(R.id.tv_order_name, item.name)
            .setText(R.id.tv_order_time, "领取时间：" + item.createdAt)
            .setText(R.id.tv_order_status, "礼品状态：" + when (item.status) {
                1 -> "等待发货"
                2 -> "发货中"
                3 -> "已完成"
                else -> "未知"
            })
    }
}
