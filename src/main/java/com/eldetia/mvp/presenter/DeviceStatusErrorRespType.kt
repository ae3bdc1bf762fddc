/*
 * Holds the nested Resp<Resp<Any>> type so Gson can parse device-status command errors.
 */
package com.eldetia.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.eldetia.net.Resp

internal class DeviceStatusErrorRespType : TypeToken<Resp<Resp<Any>>>()
