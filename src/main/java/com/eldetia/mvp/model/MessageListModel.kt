/*
 * Pairs a list of OriginMessage notifications with a Pagination value in one record.
 */
package com.eldetia.mvp.model

import com.eldetia.mvp.model.bean.OriginMessage
import com.eldetia.mvp.model.bean.Pagination

import java.util.ArrayList

data class MessageListModel (
    val notifications: ArrayList<OriginMessage>,
    val pagination: Pagination
)
