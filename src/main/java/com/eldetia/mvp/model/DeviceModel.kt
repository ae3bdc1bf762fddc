/*
 * Groups the shapes of device replies as nested data classes mapped by Gson. Lists come paired
 * with a Pagination, a command returns a request id, and a device status nests sensor, sleep-mode
 * and trash records. Snake_case and hex JSON keys reach their properties through SerializedName.
 */
package com.eldetia.mvp.model

import com.google.gson.annotations.SerializedName
import com.eldetia.mvp.model.bean.Device
import com.eldetia.mvp.model.bean.Pagination
import com.eldetia.mvp.model.bean.User

import java.util.ArrayList

class DeviceModel {
    data class Devices(val devices: ArrayList<Device>, val pagination: Pagination)
    data class DeviceInfo(val device: Device)
    data class DeviceUsers(val pagination: Pagination, val users: ArrayList<User>)
    data class DeviceCommandReq(@SerializedName("req_id")
                                val reqId: String)

    data class DeviceStatus(val cat: Int,
                            val hold: Int,
                            val motor: Int,
                            val risk: Int,
                            val sensor: Sensor,
                            @SerializedName("sleep_mode")
                            val sleepMode: SleepMode,
                            val trash: Trash

    )

    /**
     * Each property is bound to the JSON key with the same hex spelling, 0x00 through 0x07. A
     * renamed property keeps its key only through its annotation.
     */
    data class Sensor(
            @SerializedName("0x00")
            val x00: Int,
            @SerializedName("0x01")
            val x01: Int,
            @SerializedName("0x02")
            val x02: Int,
            @SerializedName("0x03")
            val x03: Int,
            @SerializedName("0x04")
            val x04: Int,
            @SerializedName("0x05")
            val x05: Int,
            @SerializedName("0x06")
            val x06: Int,
            @SerializedName("0x07")
            val x07: Int
    )

    data class SleepMode(val enable: Int, val end: Int, val start: Int)

    data class Trash(val percent: Int, val position: Int)
}
