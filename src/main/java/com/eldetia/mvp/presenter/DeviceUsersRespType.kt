/*
 * Holds the Resp<DeviceModel.DeviceUsers> type so Gson can parse device user lists.
 */
package com.eldetia.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.eldetia.mvp.model.DeviceModel
import com.eldetia.net.Resp

internal class DeviceUsersRespType : TypeToken<Resp<DeviceModel.DeviceUsers>>()
