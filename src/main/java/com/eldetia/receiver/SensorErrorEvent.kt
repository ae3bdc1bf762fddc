/*
 * Pairs the eight sensor codes of Sensor, with the same Gson keys for both hall fields, with a
 * time string.
 */
package com.eldetia.receiver

import com.google.gson.annotations.SerializedName

data class SensorErrorEvent(
    val door: Int,
    @SerializedName("left_hall")
    val leftHall: Int,
    @SerializedName("right_hall")
    val rightHall: Int,
    val location: Int,
    val motor: Int,
    val ultrasonic: Int,
    val waste: Int,
    val weight: Int,
    val time: String
)
