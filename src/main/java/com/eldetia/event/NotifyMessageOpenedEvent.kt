package com.eldetia.event

/**
 * 用户点击了通知栏消息
 */

class NotifyMessageOpenedEvent(val deviceSN: String? = null, val deviceId: Int = 0)
