package com.eldetia.mvp.model

import com.eldetia.mvp.model.bean.MsgGroup

import java.util.ArrayList

/**
 * Reply of GET /1.0/notification/unread: the message groups with their unread counts.
 */
data class MessageModel(
    val groups: ArrayList<MsgGroup>
)
