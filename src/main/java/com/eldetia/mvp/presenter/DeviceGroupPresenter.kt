/*
 * Loads and removes the users attached to a device for the device-group view. Both requests go
 * through OkGo with the view as tag and use the same NetCallback hooks: showLoading at start,
 * hideLoading at finish, and a view update on success. getDeviceUsers parses a
 * Resp<DeviceModel.DeviceUsers> and passes its users list on. deleteDeviceUser reads nothing from
 * the response and instead reports back the list position it was given.
 */
package com.eldetia.mvp.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.api.UrlConstant
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.DeviceGroupContract
import com.eldetia.mvp.model.DeviceModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import org.json.JSONObject

class DeviceGroupPresenter: BasePresenter<DeviceGroupContract.View>(), DeviceGroupContract.Presenter {

    override fun getDeviceUsers(deviceId: Int) {
        OkGo.get<String>(UrlConstant.getDeviceUsersUrl(deviceId))
            .tag(mRootView)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    // The anonymous TypeToken subclass keeps the full generic type
                    // Resp<DeviceModel.DeviceUsers> available at runtime, so Gson can build the
                    // nested data object.
                    val resp: Resp<DeviceModel.DeviceUsers> = Gson().fromJson<Resp<DeviceModel.DeviceUsers>>(response?.body(), object :TypeToken<Resp<DeviceModel.DeviceUsers>>(){}.type)
                    mRootView?.loadDeviceUsers(resp.data.users)
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }

    /**
     * position is never sent to the server. It only returns to the view through deleteSuccess
     * after a successful delete.
     */
    override fun deleteDeviceUser(deviceId: Int, userId: Int, position: Int) {
        val body = JSONObject().apply {
            put("device_id", deviceId)
            put("user_id", userId)
        }
        OkGo.post<String>("https://api.app-backend.example/1.0/device/del_user")
            .tag(mRootView)
            .upJson(body)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    mRootView?.deleteSuccess(position)
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }
}
