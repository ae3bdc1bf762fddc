/*
 * Loads and deletes the cats of one device for the list screen. getCats fetches the device's cats
 * and hands the parsed list to the view between showLoading and hideLoading. deleteCat posts a
 * delete without any loading indicator, then broadcasts a sticky list-refresh event and passes the
 * row position back to the view.
 */
package com.eldetia.mvp.presenter

import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.base.BasePresenter
import com.eldetia.event.RefreshCatListEvent
import com.eldetia.mvp.contract.PetListContract
import com.eldetia.mvp.model.PetModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class PetListPresenter : BasePresenter<PetListContract.View>(), PetListContract.Presenter {

    override fun getCats(deviceId: Int) {
        // The id goes into the path, so deviceId 7 requests .../1.0/cat/7.
        OkGo.get<String>("https://api.petcare.example/1.0/cat/$deviceId")
            .tag(mRootView)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String?, out Request<Any?, Request<*, *>>?>) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp =
                        Gson().fromJson<Resp<PetModel.Cats>>(
                            response?.body(),
                            PetListGetCatsRespType().type
                        )
                    mRootView?.loadCats(resp.data.cats)
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }

    override fun deleteCat(deviceId: Int, catId: Int, position: Int) {
        // For deviceId 3 and catId 12 the body is {"device_id":3,"cat_id":12}.
        val json = JSONObject()
        json.put("device_id", deviceId)
        json.put("cat_id", catId)
        OkGo.post<String>("https://api.petcare.example/1.0/cat/del")
            .tag(mRootView)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    EventBus.getDefault().postSticky(RefreshCatListEvent())
                    // The position is never sent to the server; it is only passed back so the view
                    // knows which item the delete was for.
                    mRootView?.deleteCatSuccess(position)
                }
            })
    }
}
