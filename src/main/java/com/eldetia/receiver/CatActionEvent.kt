/*
 * Gson model for a cat visit event. The SerializedName annotations map snake_case JSON keys to
 * camelCase properties, and the other fields are read by their own names.
 */
package com.eldetia.receiver

import com.google.gson.annotations.SerializedName

data class CatActionEvent (
        val cat: Int,
        @SerializedName("is_effective")
        val isEffective: Int,
        val stay: Int,
        val time: String,
        @SerializedName("ultrasonic_sensor")
        val ultrasonicSensor: Int,
        val weight: Int,
        @SerializedName("weight_sensor")
        val weightSensor: Int,
        val touch: Int
)
