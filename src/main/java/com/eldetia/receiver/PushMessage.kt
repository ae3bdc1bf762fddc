/*
 * Push envelope carrying device and request ids, a command number and a payload of type T.
 */
package com.eldetia.receiver

import com.google.gson.annotations.SerializedName

data class PushMessage <T> (
        @SerializedName("device_id")
        val deviceId: String,
        @SerializedName("req_id")
        val reqId: String,
        val command: Int,
        val data: T
)
