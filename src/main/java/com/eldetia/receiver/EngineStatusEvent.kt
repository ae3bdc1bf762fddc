/*
 * Gson model for an engine status change with its time string; the is_app key maps to isApp.
 */
package com.eldetia.receiver

import com.google.gson.annotations.SerializedName

data class EngineStatusEvent (
        @SerializedName("is_app")
        val isApp: Int,
        val engine: Int,
        val time: String
)
