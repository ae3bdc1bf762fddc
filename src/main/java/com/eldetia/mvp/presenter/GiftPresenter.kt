/*
 * Sends gift requests for a GiftContract view: a GET for the city list, a POST that creates a gift
 * entry from sn and a delivery address, and a POST that changes the address of an existing gift.
 * Each success callback decodes the body with Gson where it needs data and then calls one view
 * method. After an address update, the returned Gift is also posted as a sticky EventBus event, so
 * other screens can pick up the changed record.
 */
package com.eldetia.mvp.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.GiftContract
import com.eldetia.mvp.model.GiftModel
import com.eldetia.mvp.model.bean.Gift
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class GiftPresenter :
    BasePresenter<GiftContract.View>(),
    GiftContract.Presenter {

    override fun getCities() {
        OkGo.get<String>("https://api.app-backend.example/1.0/city")
            .tag(mRootView)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    // The anonymous TypeToken subclass keeps the generic type
                    // Resp<GiftModel.Cities> at runtime, so Gson can decode the nested data field
                    // instead of producing untyped maps.
                    val resp = Gson().fromJson<Resp<GiftModel.Cities>>(response?.body(),
                            object : TypeToken<Resp<GiftModel.Cities>>() {}.type)
                    mRootView?.loadCities(resp.data.cities)
                }
            })
    }

    override fun commitGift(
        sn: String,
        name: String,
        phone: String,
        province: String,
        city: String,
        district: String,
        address: String
    ) {
        // The body carries sn unchanged together with six address fields, and upJson sends it as a
        // JSON request body.
        val json = JSONObject()
        json.put("sn", sn)
        json.put("name", name)
        json.put("phone", phone)
        json.put("province", province)
        json.put("city", city)
        json.put("district", district)
        json.put("address", address)
        OkGo.post<String>("https://api.app-backend.example/1.0/gift/new")
            .tag(mRootView?.viewContext)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    mRootView?.commitSuccess()
                }
            })
    }

    override fun updateAddress(
        giftId: Int,
        name: String,
        phone: String,
        province: String,
        city: String,
        district: String,
        address: String
    ) {
        // Unlike commitGift, this request identifies the record by the integer gift_id rather than
        // by sn.
        val json = JSONObject()
        json.put("gift_id", giftId)
        json.put("name", name)
        json.put("phone", phone)
        json.put("province", province)
        json.put("city", city)
        json.put("district", district)
        json.put("address", address)
        OkGo.post<String>("https://api.app-backend.example/1.0/gift/update_address")
            .tag(mRootView?.viewContext)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp = Gson().fromJson<Resp<Gift>>(response?.body(),
                            object : TypeToken<Resp<Gift>>() {}.type)
                    // A sticky post keeps this Gift as the last event of its type, so subscribers
                    // that register after this call still receive it. It is posted before
                    // updateSuccess, so the event is already available when the view is told.
                    EventBus.getDefault().postSticky(resp.data)
                    mRootView?.updateSuccess()
                }
            })
    }
}
