/*
 * Fetches the gift list with one GET request and hands the decoded list to the attached view. Gson
 * parses the body into a Resp wrapping GiftModel.Gifts, and only its gifts field reaches the view.
 */
package com.eldetia.mvp.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.GiftListContract
import com.eldetia.mvp.model.GiftModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp

class GiftListPresenter :
    BasePresenter<GiftListContract.View>(),
    GiftListContract.Presenter {

    override fun getGifts() {
        // Tagging the request with the view's context lets OkGo cancel it by that tag.
        OkGo.get<String>("https://api.app-backend.example/1.0/gift")
            .tag(mRootView?.viewContext)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp = Gson().fromJson<Resp<GiftModel.Gifts>>(response?.body(),
                            object : TypeToken<Resp<GiftModel.Gifts>>() {}.type)
                    mRootView?.loadGifts(resp.data.gifts)
                }
            })
    }
}
