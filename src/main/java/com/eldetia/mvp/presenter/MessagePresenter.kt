/*
 * Loads the message groups for the message screen. getUnreadMessage sends since as a query
 * parameter and decodes the reply as a Resp wrapping a MessageModel. It passes the groups to
 * loadMessageGroup, and onFinish then hides the loading indicator.
 */
package com.eldetia.mvp.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.eldetia.api.UrlConstant
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.MessageContract
import com.eldetia.mvp.model.MessageModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp

class MessagePresenter :
    BasePresenter<MessageContract.View>(),
    MessageContract.Presenter {

    override fun getUnreadMessage(since: Long) {
        OkGo.get<String>("${UrlConstant.GET_NOTIFICATION_UNREAD_URL}?since=$since")
            .tag(mRootView)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    // The TypeToken keeps the generic type Resp<MessageModel> at run time, so Gson
                    // can build the nested model.
                    val resp = Gson().fromJson<Resp<MessageModel>>(response?.body(),
                            object : TypeToken<Resp<MessageModel>>() {}.type)
                    mRootView?.loadMessageGroup(resp.data.groups)
                }

                // Ends the pull-to-refresh spinner whatever the result.
                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }
}
