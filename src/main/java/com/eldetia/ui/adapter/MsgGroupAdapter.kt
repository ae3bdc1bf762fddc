/*
 * Binds each MsgGroup to an item_message_group row. The row shows an icon chosen by type, the
 * group name, and the latest message or a "no message" text when that is empty. It also shows the
 * first word of the latest time and an unread badge.
 */
package com.eldetia.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldetia.R
import com.eldetia.mvp.model.bean.MsgGroup

class MsgGroupAdapter(data: ArrayList<MsgGroup>?) :
    BaseQuickAdapter<MsgGroup, BaseViewHolder>(R.layout.item_message_group, data) {

    override fun convert(holder: BaseViewHolder, item: MsgGroup) {
        // Types outside 1–4 show no icon.
        when (item.type) {
            1 -> {
                holder.setImageResource(R.id.iv_msg_group, R.drawable.ic_msg_group_device)
            }
            2 -> {
                holder.setImageResource(R.id.iv_msg_group, R.drawable.ic_msg_group_update)
            }
            3 -> {
                holder.setImageResource(R.id.iv_msg_group, R.drawable.ic_msg_group_weekly)
            }
            4 -> {
                holder.setImageResource(R.id.iv_msg_group, R.drawable.ic_msg_group_mine)
            }
            else -> holder.setImageDrawable(R.id.iv_msg_group, null)
        }
        // The time is split at the first space only, and the part before it is kept. A "date time"
        // value therefore shows only its date part, a value with no space is shown whole, and an
        // empty value stays empty.
        holder.setText(R.id.tv_msg_group_name, item.name)
            .setText(R.id.tv_msg_group_content, if (item.latestMsgContent.isEmpty()) context.getString(R.string.no_message) else item.latestMsgContent)
            .setText(R.id.tv_msg_latest_time, item.latestMsgTime.split(" ", limit = 2)[0])
        // Rows are recycled, so both branches must set the badge's visibility. Only a positive
        // count shows it, for example 3 shows "3". Zero or a negative count hides it.
        if (item.unread > 0) {
            holder.setGone(R.id.tv_msg_point, false)
                .setText(R.id.tv_msg_point, item.unread.toString())
        } else {
            holder.setGone(R.id.tv_msg_point, true)
        }
    }

}
