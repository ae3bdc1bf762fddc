package com.eldetia.mvp.model.bean

import com.eldetia.base.MultiSectionEntity

/**
 * A row of the message list: a "header" row carries only the date, an item row carries the
 * message.
 */
class Message(
    tag: String? = null,
    message: OriginMessage? = null,
    val date: String? = null
) : MultiSectionEntity<OriginMessage>(tag, message)
