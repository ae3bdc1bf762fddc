/*
 * Backs the Me tab with three independent requests: the unread check, the device list and the
 * profile. Each decodes its Resp with Gson through a TypeToken. Each reports to the view only
 * through safe calls, so a reply that arrives after detachView is dropped. The profile instead
 * goes to the app-wide user info and to EventBus.
 */
package com.eldetia.mvp.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.eldetia.PLApplication
import com.eldetia.api.UrlConstant
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.MineContract
import com.eldetia.mvp.model.DeviceModel
import com.eldetia.mvp.model.MessageModel
import com.eldetia.mvp.model.bean.User
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import org.greenrobot.eventbus.EventBus

class MinePresenter :
    BasePresenter<MineContract.View>(),
    MineContract.Presenter {

    // Only tells whether any group has unread messages.
    override fun getUnreadMessage(since: Long) {
        OkGo.get<String>("${UrlConstant.GET_NOTIFICATION_UNREAD_URL}?since=$since")
            .tag(mRootView)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp = Gson().fromJson<Resp<MessageModel>>(response?.body(),
                            object : TypeToken<Resp<MessageModel>>() {}.type)
                    // any stops at the first group with unread above zero; an empty group list
                    // counts as nothing unread and calls hadNotUnread.
                    if (resp.data.groups.any { it.unread > 0 })
                        mRootView?.hadUnread()
                    else
                        mRootView?.hadNotUnread()
                }
            })
    }

    // Own devices first (Device.compareTo).
    override fun getMyDevice() {
        OkGo.get<String>(UrlConstant.GET_DEVICE_LIST_URL)
            .tag(mRootView)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp = Gson().fromJson<Resp<DeviceModel.Devices>>(response?.body(),
                            object : TypeToken<Resp<DeviceModel.Devices>>() {}.type)
                    val devices = resp.data.devices
                    // Sorts in place before handing the list over, so the view gets the list
                    // already in Device.compareTo order.
                    devices.sort()
                    mRootView?.loadMyDevice(devices)
                }
            })
    }

    // The profile reaches the Me tab as a sticky User, like an edited profile does.
    override fun getMyProfile() {
        OkGo.get<String>(UrlConstant.GET_ACCOUNT_PROFILE)
            .tag(mRootView)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp = Gson().fromJson<Resp<User>>(response?.body(),
                            object : TypeToken<Resp<User>>() {}.type)
                    // Stores the profile app-wide before the event goes out.
                    PLApplication.updateUserInfo(resp.data)
                    // Posted sticky so a subscriber that registers after the reply still receives
                    // the latest User.
                    EventBus.getDefault().postSticky(resp.data)
                }
            })
    }
}
