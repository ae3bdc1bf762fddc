/*
 * Carries, as an immutable data class, the integer id of a device to delete.
 */
package com.eldetia.event

data class DeleteDeviceEvent(val deviceId: Int)
