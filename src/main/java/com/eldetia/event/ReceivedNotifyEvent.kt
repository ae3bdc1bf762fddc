package com.eldetia.event

/**
 * 推送消息事件
 */

class ReceivedNotifyEvent
