package com.eldetia.event

/**
 * 设备名称修改事件
 */

class DeviceUpdateEvent(val deviceId: Int, val deviceName: String)
