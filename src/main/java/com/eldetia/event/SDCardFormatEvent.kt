package com.eldetia.event

/**
 * SD卡格式化事件
 */

class SDCardFormatEvent
