/*
 * Sends device-management requests with OkGo and reports each outcome to the attached view through
 * mRootView. Each method builds a JSON body, or a URL for the user list, and tags the request with
 * the view. It then supplies a NetCallback subclass whose overrides call super first and then
 * forward to a view method. The two deletes and the user lookup show loading in onStart and hide
 * it in onFinish, while the command methods show none. The four command methods post to one
 * command endpoint and differ in the numeric command code, the data object and how they report
 * back.
 */
package com.eldetia.mvp.presenter

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.api.UrlConstant
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.DeviceManagerContract
import com.eldetia.mvp.model.DeviceModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import org.json.JSONObject

class DeviceManagerPresenter : BasePresenter<DeviceManagerContract.View>(), DeviceManagerContract.Presenter {

    /**
     * Posts {"device_id": deviceId} to the delete endpoint; on success the view gets the same
     * deviceId back, so it can drop that entry without reading the response body.
     */
    override fun deleteDevice(deviceId: Int) {
        val json = JSONObject()
        json.put("device_id", deviceId)
        // Tagging with the view lets OkGo cancel every request for that view by its tag; all
        // callbacks use mRootView?., so they do nothing while the view is null.
        OkGo.post<String>("https://api.device-service.example/1.0/device/del")
            .tag(mRootView)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                // Loading is shown when the request starts and hidden in onFinish, which OkGo
                // calls after either success or error, so the indicator is cleared on both paths.
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    mRootView?.deleteDeviceSuccess(deviceId)
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }

    /**
     * Same body and loading handling as deleteDevice, but it posts to the del_share endpoint and
     * reports through deleteShareDeviceSuccess with the same id.
     */
    override fun deleteShareDevice(deviceId: Int) {
        val json = JSONObject()
        json.put("device_id", deviceId)
        OkGo.post<String>("https://api.device-service.example/1.0/device/del_share")
                .tag(mRootView)
                .upJson(json)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        mRootView?.showLoading()
                    }

                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        mRootView?.deleteShareDeviceSuccess(deviceId)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mRootView?.hideLoading()
                    }
                })
    }

    /**
     * Builds the URL from deviceId through UrlConstant.getDeviceUsersUrl and sends a GET with no
     * body.
     */
    override fun getDeviceUsers(deviceId: Int) {
        OkGo.get<String>(UrlConstant.getDeviceUsersUrl(deviceId))
                .tag(mRootView)
                .execute(object : NetCallback(mRootView?.viewContext) {

                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        mRootView?.showLoading()
                    }

                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        // The body is read as Resp<DeviceModel.DeviceUsers> through
                        // DeviceUsersRespType, which keeps the full generic type that Gson needs;
                        // only data.users reaches the view.
                        val resp : Resp<DeviceModel.DeviceUsers> = Gson().fromJson(response?.body(),
                                DeviceUsersRespType().type)
                        mRootView?.loadDeviceUsers(resp.data.users)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mRootView?.hideLoading()
                    }
                })
    }

    /**
     * Command 3001 goes with an empty data object, giving {"device_id": deviceId, "command": 3001,
     * "data": {}}; only onError is overridden, so success handling is left to NetCallback and no
     * loading is shown.
     */
    override fun sendDeviceStatusCommand(deviceId: String) {
        val json = JSONObject()
        val data = JSONObject()
        json.put("device_id", deviceId)
        json.put("command", 3001)
        json.put("data", data)

        OkGo.post<String>("https://api.device-service.example/1.0/device/command")
                .tag(mRootView)
                .upJson(json)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    // Reads an IllegalStateException's message as a JSON object and takes its
                    // integer code; this lookup needs the message to be such an object with a
                    // numeric code field.
                    override fun onError(response: Response<String>?) {
                        val exception = response?.exception

                        if (exception is IllegalStateException) {
                            when (JsonParser.parseString(exception.message).asJsonObject
                                .get("code").asInt) {
                                // For code 400 the same message is parsed again as
                                // Resp<Resp<Any>>, and the inner Resp's msg is passed along with
                                // 3001 so the view knows which command failed.
                                400 -> {
                                    val resp : Resp<Resp<Any>> = Gson().fromJson(exception.message,
                                            DeviceStatusErrorRespType().type)
                                    mRootView?.sendCommandFail(3001, resp.data.msg)
                                }
                                else -> {
                                    // Codes other than 400, and exceptions of any other type, fall
                                    // back to NetCallback's default error handling.
                                    super.onError(response)
                                }
                            }
                        } else {
                            super.onError(response)
                        }
                    }
                })
    }

    /**
     * enable is sent as 1 or 0, e.g. enable = false gives data {"enable": 0, "start": start,
     * "end": end} with both times passed through unchanged as strings under command 2005.
     */
    override fun sendSleepModeCommand(deviceId: String, enable: Boolean, start: String, end: String) {
        val setSleep = if (enable) 1 else 0
        val data = JSONObject()
        data.put("enable", setSleep)
        data.put("start", start)
        data.put("end", end)

        val json = JSONObject()
        json.put("device_id", deviceId)
        json.put("command", 2005)
        json.put("data", data)

        OkGo.post<String>("https://api.device-service.example/1.0/device/command")
            .tag(mRootView)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                // Success and failure both hand back the requested enable value rather than
                // anything from the response, so the view learns which state was asked for.
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    mRootView?.setSleepModeSuccess(enable)
                }

                // Same 400 handling as the status command, parsed with SleepModeErrorRespType, but
                // reported through setSleepModeFail instead of sendCommandFail.
                override fun onError(response: Response<String>?) {
                    val exception = response?.exception

                    if (exception is IllegalStateException) {
                        when (JsonParser.parseString(exception.message).asJsonObject
                            .get("code").asInt) {
                            400 -> {
                                val resp : Resp<Resp<Any>> = Gson().fromJson(exception.message,
                                    SleepModeErrorRespType().type)
                                mRootView?.setSleepModeFail(enable, resp.data.msg)
                            }
                            else -> super.onError(response)
                        }
                    } else {
                        super.onError(response)
                    }
                }
            })
    }

    /**
     * Restart is command 2001 with data {"mode": 1}; both success and a 400 failure are reported
     * to the view under code 2001.
     */
    override fun sendRestartCommand(deviceId: String) {
        val json = JSONObject()
        val data = JSONObject()
        data.put("mode", 1)
        json.put("device_id", deviceId)
        json.put("command", 2001)
        json.put("data", data)

        OkGo.post<String>("https://api.device-service.example/1.0/device/command")
            .tag(mRootView)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    mRootView?.sendCommandSuccess(2001)
                }

                // Mirrors the status command's error path, parsing with RestartErrorRespType; any
                // other code or exception type goes to NetCallback.
                override fun onError(response: Response<String>?) {
                    val exception = response?.exception

                    if (exception is IllegalStateException) {
                        when (JsonParser.parseString(exception.message).asJsonObject
                            .get("code").asInt) {
                            400 -> {
                                val resp : Resp<Resp<Any>> = Gson().fromJson(exception.message,
                                    RestartErrorRespType().type)
                                mRootView?.sendCommandFail(2001, resp.data.msg)
                            }
                            else -> super.onError(response)
                        }
                    } else {
                        super.onError(response)
                    }
                }
            })
    }

    /**
     * Command 2008 carries the caller's level unchanged, e.g. level 2 gives data {"level": 2}; no
     * range check is made here.
     */
    override fun sendCatLitterCommand(deviceId: String, level: Int) {
        val json = JSONObject()
        json.put("device_id", deviceId)
        json.put("command", 2008)

        val data = JSONObject()
        data.put("level", level)

        json.put("data", data)

        OkGo.post<String>("https://api.device-service.example/1.0/device/command")
            .tag(mRootView)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                // Success is reported by command code only, so the view must map 2008 back to the
                // cat-litter action.
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    mRootView?.sendCommandSuccess(2008)
                }

                // Same 400 handling as restart, using CatLitterErrorRespType and reporting
                // sendCommandFail with code 2008.
                override fun onError(response: Response<String>?) {
                    val exception = response?.exception

                    if (exception is IllegalStateException) {
                        when (JsonParser.parseString(exception.message).asJsonObject
                            .get("code").asInt) {
                            400 -> {
                                val resp : Resp<Resp<Any>> = Gson().fromJson(exception.message,
                                    CatLitterErrorRespType().type)
                                mRootView?.sendCommandFail(2008, resp.data.msg)
                            }
                            else -> super.onError(response)
                        }
                    } else {
                        super.onError(response)
                    }
                }
            })
    }
}
