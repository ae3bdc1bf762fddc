/*
 * Asks the backend whether the client version is current and reports the answer through the view.
 * checkUpdate posts the platform and version as JSON through OkGo, and the NetCallback hooks then
 * drive the view: onStart shows loading, onSuccess parses a Resp<CheckUpdateModel> and either
 * passes the newer version to the view or shows a toast, and onFinish hides loading. The
 * showLoading flag controls both the loading indicator and the already-current toast, so a check
 * run without it only reaches the user when an update exists.
 */
package com.eldetia.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.R
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.CheckUpdateContract
import com.eldetia.mvp.model.CheckUpdateModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import org.json.JSONObject

class CheckUpdatePresenter: BasePresenter<CheckUpdateContract.View>(), CheckUpdateContract.Presenter {

    override fun checkUpdate(showLoading: Boolean) {
        // 获得版本号
        var versionName = "2.3.12"
        // Keeps only the text before the first space, so "2.3.12 beta" becomes "2.3.12". A name
        // without spaces passes through unchanged.
        if (versionName.contains(" ")) {
            val splits = versionName.split(" ")
            versionName = splits[0]
        }

        // 请求数据
        val body = JSONObject().apply {
            put("platform", "Android")
            put("client_version", versionName)
        }
        OkGo.post<String>("https://api.app-backend.example/1.0/check_update")
            .tag(mRootView?.viewContext)
            .upJson(body)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>) {
                    super.onStart(request)
                    if (showLoading) {
                        mRootView?.showLoading()
                    }
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)

                    // 解析数据
                    val resp: Resp<CheckUpdateModel> = Gson().fromJson<Resp<CheckUpdateModel>>(response?.body(), object: TypeToken<Resp<CheckUpdateModel>>(){}.type)
                    // When latest is false a newer release exists, so the view receives
                    // latestVersion. Otherwise only a check started with showLoading shows the
                    // toast.
                    if (!resp.data.latest) {
                        mRootView?.hasLatestVersion(resp.data.latestVersion)
                    } else {
                        if (showLoading) {
                            ToastUtils.showShort(mRootView?.viewContext?.getString(R.string.version))
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    if (showLoading) {
                        mRootView?.hideLoading()
                    }
                }
            })
    }
}
