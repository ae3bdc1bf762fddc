/*
 * Looks up a user by phone number and adds a user to a device through OkGo requests tagged with
 * the view. Results go to mRootView from NetCallback subclasses. searchUser turns a successful
 * body into SearchUserModel and reports 400 or 404 failures through searchFailed. addUserToGroup
 * handles only success, and neither method shows loading.
 */
package com.eldetia.mvp.presenter

import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.DeviceMemberContract
import com.eldetia.mvp.model.SearchUserModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import org.json.JSONObject

class DeviceMemberPresenter : BasePresenter<DeviceMemberContract.View>(), DeviceMemberContract.Presenter {

    /**
     * Posts {"phone_number": phoneNumber} with the number sent exactly as given.
     */
    override fun searchUser(phoneNumber: String) {
        val json = JSONObject()
        json.put("phone_number", phoneNumber)

        OkGo.post<String>("https://api.device-service.example/1.0/account/search_user")
                .tag(mRootView)
                .upJson(json)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    // onStart and onFinish only call super, so this search shows no loading
                    // indicator.
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                    }

                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        val resp : Resp<SearchUserModel> = Gson().fromJson(response?.body(),
                                SearchUserRespType().type)
                        mRootView?.getUser(resp.data.user)
                    }

                    override fun onError(response: Response<String>?) {
                        val exception = response?.exception

                        if (exception is IllegalStateException) {
                            // Parsed with the raw Resp class instead of a TypeToken, since only
                            // code is read; 400 and 404 reach the view as-is, e.g.
                            // searchFailed(404).
                            val resp = Gson().fromJson(exception.message, Resp::class.java)
                            when (resp.code) {
                                400, 404 -> mRootView?.searchFailed(resp.code)
                                else -> { super.onError(response) }
                            }
                        } else {
                            super.onError(response)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
    }

    /**
     * Posts device_id and user_id; only success is overridden, so errors fall to NetCallback's
     * default handling.
     */
    override fun addUserToGroup(deviceId: Int, userId: Int) {
        val json = JSONObject()
        json.put("device_id", deviceId)
        json.put("user_id", userId)

        OkGo.post<String>("https://api.device-service.example/1.0/device/add_user")
                .tag(mRootView)
                .upJson(json)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        mRootView?.addUserSuccess()
                    }
                })
    }
}
