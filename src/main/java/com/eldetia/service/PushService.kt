/*
 * Extends JPush's JCommonService without adding or overriding anything.
 */
package com.eldetia.service

import cn.jpush.android.service.JCommonService

class PushService : JCommonService() {
}
