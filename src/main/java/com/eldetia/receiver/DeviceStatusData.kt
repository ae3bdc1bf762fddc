/*
 * Gson model of a device status report with nested Sensor, SleepMode, Trash, UvcDisinfect and
 * CatLitter objects. Annotated fields map snake_case JSON keys; the rest are read by their own
 * names.
 */
package com.eldetia.receiver

import com.google.gson.annotations.SerializedName

data class DeviceStatusData (
        val cat: Int,
        val engine: Int,
        val hold: Int,
        @SerializedName("result_code")
        val resultCode: Int,
        val risk: Int,
        val sensor: Sensor,
        @SerializedName("sleep_mode")
        val sleepMode: SleepMode,
        val trash: Trash,
        @SerializedName("weight_warn")
        val weightWarn: Int,
        @SerializedName("uvc_disinfect")
        val uvcDisinfect: UvcDisinfect,
        @SerializedName("cat_litter")
        val catLitter: CatLitter,
        @SerializedName("work_mode")
        val workMode: Int
)
