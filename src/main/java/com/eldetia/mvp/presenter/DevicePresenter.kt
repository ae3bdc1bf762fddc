/*
 * Fetches the device list and posts device commands through OkGo, passing results to the
 * DeviceContract.View held in mRootView. getDeviceList parses the reply and stores the list as
 * JSON in the "device" SharedPreferences file before handing the same list to the view.
 * sendDeviceCommand builds a JSON body, sends a 400 error's nested code and message to the view,
 * and leaves other failures to NetCallback's own onError. Each request is tagged with the view,
 * and its callback is built with the view's context.
 */
package com.eldetia.mvp.presenter

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.DeviceContract
import com.eldetia.mvp.model.DeviceModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import org.json.JSONObject

class DevicePresenter : BasePresenter<DeviceContract.View>(), DeviceContract.Presenter {

    // 获取设备列表
    override fun getDeviceList() {
        OkGo.get<String>("https://api.vendor.example/1.0/device")
                .tag(mRootView)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        // The body is a Resp wrapper, and the device list is read from
                        // data.devices.
                        val devices: Resp<DeviceModel.Devices> = Gson().fromJson(response?.body(), object : TypeToken<Resp<DeviceModel.Devices>>() {}.type)
                        val sp = SPUtils.getInstance("device")

                        // 将设备列表存到本地
                        sp.put("devices", Gson().toJson(devices.data.devices))
                        // The view receives the same list that was just cached, so the stored copy
                        // and the shown list match.
                        mRootView?.loadDeviceList(devices.data.devices)
                    }
                })
    }

    // 发送设备指令
    override fun sendDeviceCommand(deviceId: String, command: Int, mode: Int, showDialog: Boolean) {

        // Body example: device "abc", command 5 and mode 0 give
        // {"device_id":"abc","command":5,"data":{}}, while mode 2 adds "mode":2 inside data.
        val jsonObject = JSONObject()
        jsonObject.put("device_id", deviceId)
        jsonObject.put("command", command)

        val data = JSONObject()
        // Zero or negative modes are left out, so data is sent as an empty object rather than
        // omitted.
        if (mode > 0) {
            data.put("mode", mode)
        }

        jsonObject.put("data", data)

        OkGo.post<String>("https://api.vendor.example/1.0/device/command")
                .tag(mRootView)
                .upJson(jsonObject)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)

                        if (showDialog) {
                            mRootView?.sendCommandSuccess()
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        // The error body arrives as this exception's message. Code 400 reaches
                        // the view; other codes get super.onError's default handling.
                        if (response?.exception is IllegalStateException) {

                            val e = response.exception as IllegalStateException

                            if (JsonParser.parseString(e.message).asJsonObject.get("code").asInt == 400) {

                                // The error body's data field is itself a Resp, whose code and msg
                                // go to the view together with the command that failed.
                                val error: Resp<Resp<Any>> = Gson().fromJson(e.message, object : TypeToken<Resp<Resp<Any>>>() {}.type)

                                mRootView?.sendCommandFailed(command, error.data.code, error.data.msg)
                            } else {
                                super.onError(response)
                            }

                        } else {
                            super.onError(response)
                        }

                        // This runs after either branch above, so a failed 3001 command also
                        // triggers refreshFailed, even when sendCommandFailed was already called.
                        if (command == 3001) {
                            mRootView?.refreshFailed()
                        }

                        if (showDialog) {
                            mRootView?.hideLoading()
                        }
                    }
                })
    }
}
