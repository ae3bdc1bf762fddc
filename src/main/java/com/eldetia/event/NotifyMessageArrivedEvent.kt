package com.eldetia.event

/**
 * A notification arrived for the device with this serial number.
 */
data class NotifyMessageArrivedEvent(val deviceId: String)
