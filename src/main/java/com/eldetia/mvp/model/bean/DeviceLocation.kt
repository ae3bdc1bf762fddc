package com.eldetia.mvp.model.bean

/**
 * The phone's location when a device is bound, as LocationService fills it from one fix and the
 * geocoder. Empty strings where the geocoder gave nothing.
 */
data class DeviceLocation(
    val longitude: Double,
    val latitude: Double,
    val country: String,
    val province: String,
    val city: String,
    val district: String,
    val street: String
)
