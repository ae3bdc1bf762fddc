/*
 * Shows messages as a sectioned list. Header rows carry a date, and content rows carry a creation
 * time, a title and a body. Known titles are replaced by localized resource strings, and the body
 * is chosen in the language that matches the device locale. MultiSectionQuickAdapter supplies the
 * two layouts, item_message for content and item_message_header for headers, and LoadMoreModule
 * adds load-more paging to the list.
 */
package com.eldetia.ui.adapter

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldetia.R
import com.eldetia.base.MultiSectionQuickAdapter
import com.eldetia.mvp.model.bean.Message
import com.eldetia.mvp.model.bean.OriginMessage

import java.util.Locale

class MsgListAdapter(data: ArrayList<Message>?) :
    MultiSectionQuickAdapter<Message, OriginMessage, BaseViewHolder>(R.layout.item_message, R.layout.item_message_header, data),
    LoadMoreModule {

    /**
     * Header rows read only item.date, and item.data is not used for them.
     */
    override fun convertHead(holder: BaseViewHolder, item: Message) {
        holder.setText(R.id.tv_msg_date, item.date)
    }

    /**
     * When item.data is null, time, title and content are all set from null values.
     */
    override fun convert(holder: BaseViewHolder, item: Message) {
        holder.setText(R.id.tv_msg_time, item.data?.createdAt)
        // Titles are matched against fixed Chinese strings from the message data. Any other title
        // is shown as it is.
        when (item.data?.title) {
            "升级提醒" -> {
                holder.setText(R.id.tv_msg_name, context.getString(R.string.Upgrade_reminders))
            }
            "周报提醒" -> {
                holder.setText(R.id.tv_msg_name, context.getString(R.string.weekly_reminders))
            }
            "小组邀请" -> {
                holder.setText(R.id.tv_msg_name, context.getString(R.string.member_invitations))
            }
            "设备状态" -> {
                holder.setText(R.id.tv_msg_name, context.getString(R.string.device_status))
            }
            else -> holder.setText(R.id.tv_msg_name, item.data?.title)
        }
        //根据手机语言来展示站内信的内容
        val locale: String = Locale.getDefault().language
        // The match is on the language code alone, so regional variants such as Traditional
        // Chinese also take the "zh" branch. English and every language not listed show the EN
        // field, and Japanese shows JP.
        when (locale) {
            "zh" -> holder.setText(R.id.tv_msg_content, item.data?.content)
            "en" -> holder.setText(R.id.tv_msg_content, item.data?.EN)
            "ja" -> holder.setText(R.id.tv_msg_content, item.data?.JP)
            else -> holder.setText(R.id.tv_msg_content, item.data?.EN)
        }

    }

}
