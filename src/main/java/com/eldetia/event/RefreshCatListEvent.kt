package com.eldetia.event

/**
 * 刷新猫列表事件
 */

class RefreshCatListEvent
