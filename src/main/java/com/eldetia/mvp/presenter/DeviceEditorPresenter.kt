/*
 * Renames a device on the backend on behalf of the editor view. updateDeviceName posts device_id
 * and name as JSON. The callback shows loading when the request starts, calls updateSuccess after
 * the NetCallback base onSuccess runs, and hides loading in onFinish, which OkGo calls after
 * success or failure. Every view call goes through mRootView?, so the view methods are skipped
 * when no view is attached.
 */
package com.eldetia.mvp.presenter

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.DeviceEditorContract
import com.eldetia.net.NetCallback
import org.json.JSONObject

class DeviceEditorPresenter: BasePresenter<DeviceEditorContract.View>(), DeviceEditorContract.Presenter {

    override fun updateDeviceName(deviceId: Int, name: String) {
        val body = JSONObject().apply {
            put("device_id", deviceId)
            put("name", name)
        }
        OkGo.post<String>("https://api.app-backend.example/1.0/device/update_profile")
            .tag(mRootView)
            .upJson(body)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    mRootView?.updateSuccess()
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }
}
