package com.eldetia.event

/**
 * 设备激活成功
 */

data class DeviceActivationEvent(val sn: String)
