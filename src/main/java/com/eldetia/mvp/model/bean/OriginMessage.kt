package com.eldetia.mvp.model.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One notification of GET /1.0/notification/list. content is the Chinese text, EN and JP the
 * translations. createdAt arrives as "yyyy-MM-dd HH:mm:ss" and is rewritten to "HH:mm" for the
 * list. extra may carry an int device_id.
 */
data class OriginMessage(
    @SerializedName("created_at")
    var createdAt: String,
    val title: String?,
    val content: String?,
    val EN: String?,
    val JP: String?,
    val extra: JsonObject
)
