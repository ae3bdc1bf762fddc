package com.eldetia.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * One message group of GET /1.0/notification/unread. type: 1 device, 2 update, 3 weekly, 4 mine.
 * latestMsgTime is "yyyy-MM-dd HH:mm:ss"; unread is cleared locally when the group is opened.
 */
data class MsgGroup(
    val type: Int,
    val name: String,
    var unread: Int,
    @SerializedName("latest_msg_content")
    val latestMsgContent: String,
    @SerializedName("latest_msg_time")
    val latestMsgTime: String
)
