/*
 * Calls the firmware and device endpoints for update checks and commands, and reports to the
 * DeviceUpdateContract.View in mRootView. checkUpdate and checkIpcUpdate post the same body to the
 * same endpoint and differ only in which view method receives the parsed UpdateModel.
 * updateIpcVersion reports IPC versions with no result handling beyond NetCallback's defaults.
 * sendUpdateCommand wraps the target firmware in a device command and brackets the request with
 * showLoading and hideLoading, while getDeviceInfo reads the device's current firmware version for
 * the view.
 */
package com.eldetia.mvp.presenter

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.api.UrlConstant
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.DeviceUpdateContract
import com.eldetia.mvp.model.DeviceModel
import com.eldetia.mvp.model.UpdateModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import org.json.JSONObject

class DeviceUpdatePresenter: BasePresenter<DeviceUpdateContract.View>(), DeviceUpdateContract.Presenter {

    // 更新 ipc
    override fun updateIpcVersion(sn: String, fmVersion: String, hardVersion: String) {

        // The three values go under the keys sn, ipc_fm_version and ipc_hard_version, and the
        // reply is not parsed.
        val json = JSONObject()
        json.put("sn", sn)
        json.put("ipc_fm_version", fmVersion)
        json.put("ipc_hard_version", hardVersion)

        // The callback is an empty NetCallback subclass, so success and errors get only its base
        // handling and the view is never told the outcome.
        OkGo.post<String>("https://api.vendor.example/1.0/device/ipc/update")
                .tag(mRootView)
                .upJson(json)
                .execute(object : NetCallback(mRootView?.viewContext) {})
    }

    // 获取固件更新
    override fun checkUpdate(sn: String, fmVersion: String, model: String) {
        val json = JSONObject()
        json.put("sn", sn)
        json.put("model", model)
        json.put("fm_version", fmVersion)

        OkGo.post<String>("https://api.vendor.example/1.0/firmware_update")
                .tag(mRootView)
                .upJson(json)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        // The UpdateModel is taken from the Resp's data field and passed to the
                        // view unchanged.
                        val update: Resp<UpdateModel> = Gson().fromJson(response?.body(), object : TypeToken<Resp<UpdateModel>>() {}.type)
                        // 显示是否更新
                        mRootView?.checkUpdateSuccess(update.data)
                    }
                })
    }

    // 获取 ipc 固件
    override fun checkIpcUpdate(sn: String, fmVersion: String, model: String) {
        val json = JSONObject()
        json.put("sn", sn)
        json.put("model", model)
        json.put("fm_version", fmVersion)

        // Same endpoint and body shape as checkUpdate. Only the view callback below differs.
        OkGo.post<String>("https://api.vendor.example/1.0/firmware_update")
                .tag(mRootView)
                .upJson(json)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        val update: Resp<UpdateModel> = Gson().fromJson(response?.body(), object : TypeToken<Resp<UpdateModel>>() {}.type)
                        // 显示是否更新
                        mRootView?.checkIpcUpdateSuccess(update.data)
                    }
                })
    }

    // 执行更新
    override fun sendUpdateCommand(sn: String, fmVersion: String) {
        val data = JSONObject()
        data.put("firmware", fmVersion)
        // 发送更新指令
        val json = JSONObject()
        json.put("device_id", sn)
        // The command code is fixed at 2007 here, and the device is addressed by its sn. For
        // example, sn "X1" with version "2.0" gives
        // {"device_id":"X1","command":2007,"data":{"firmware":"2.0"}}.
        json.put("command", 2007)
        json.put("data", data)

        OkGo.post<String>("https://api.vendor.example/1.0/device/command")
                .tag(mRootView)
                .upJson(json)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>) {
                        super.onStart(request)
                        // The loading shown here is hidden in onFinish, which OkGo calls after
                        // both success and error, so the indicator clears on either outcome.
                        mRootView?.showLoading()
                    }

                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)

                        mRootView?.updateCommandSuccess()
                    }

                    override fun onError(response: Response<String>?) {
                        if (response?.exception is IllegalStateException) {
                            val e = response.exception as IllegalStateException
                            // Only a 400 code reaches the view, and only its msg is passed on.
                            // Other codes get super.onError's default handling.
                            if (JsonParser.parseString(e.message).asJsonObject.get("code").asInt == 400) {
                                // The inner Resp under data supplies the msg, and its code is not
                                // forwarded.
                                val error: Resp<Resp<Any>> = Gson().fromJson(e.message, object : TypeToken<Resp<Resp<Any>>>() {}.type)
                                mRootView?.updateCommandFailed(error.data.msg)
                            } else {
                                super.onError(response)
                            }

                        } else {
                            super.onError(response)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mRootView?.hideLoading()
                    }
                })
    }

    // 获取版本信息
    override fun getDeviceInfo(deviceId: Int, last: Boolean) {
        // The URL comes from UrlConstant and uses the numeric deviceId, unlike the sn-based
        // requests above.
        OkGo.get<String>(UrlConstant.getDeviceInfoUrl(deviceId))
                .tag(mRootView)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        val deviceInfo: Resp<DeviceModel.DeviceInfo> = Gson().fromJson(response?.body(), object : TypeToken<Resp<DeviceModel.DeviceInfo>>() {}.type)

                        // A null fmVersion is sent as an empty string, and last is not used here
                        // but handed back to the view unchanged.
                        mRootView?.checkFmVersion(deviceInfo.data.device.fmVersion?:"", last)
                    }
                })
    }
}
