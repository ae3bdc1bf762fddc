/*
 * Fetches data for the pet screen: the cat list of a device and the stats of one cat. Each request
 * is tagged with the view and calls showLoading and hideLoading around its lifetime. Each parses
 * the body into Resp with a TypeToken subclass before calling the view. The two calls are
 * independent, so both can be in flight at once, and each one hides loading when it finishes.
 */
package com.eldetia.mvp.presenter

import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.PetContract
import com.eldetia.mvp.model.PetModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp

class PetPresenter : BasePresenter<PetContract.View>(), PetContract.Presenter {
    override fun getCats(deviceId: Int) {
        // deviceId 7 gives .../1.0/cat/7, the same endpoint the list screen uses.
        OkGo.get<String>("https://api.petcare.example/1.0/cat/$deviceId")
            .tag(mRootView)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String?, out Request<Any?, Request<*, *>>?>) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    // The TypeToken subclass keeps Resp's type argument for Gson.
                    val resp =
                        Gson().fromJson<Resp<PetModel.Cats>>(response?.body(), PetGetCatsRespType().type)
                    mRootView?.loadCats(resp.data.cats)
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }

    override fun getCatStat(catId: Int) {
        // The cat id sits before /stat, so catId 5 gives .../1.0/cat/5/stat.
        OkGo.get<String>("https://api.petcare.example/1.0/cat/$catId/stat")
            .tag(mRootView)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String?, out Request<Any?, Request<*, *>>?>) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp = Gson().fromJson<Resp<PetModel.CatStat>>(
                        response?.body(),
                        PetGetCatStatRespType().type
                    )
                    // The whole data object goes to the view, not a single field as in getCats.
                    mRootView?.loadCatStat(resp.data)
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }
}
