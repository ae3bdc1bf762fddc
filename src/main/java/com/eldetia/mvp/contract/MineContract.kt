/*
 * Serves the personal page by loading unread status, the user's devices and profile through one
 * presenter.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.bean.Device
import java.util.ArrayList

interface MineContract {
    interface View : IBaseView {
        /**
         * Unread status is split into two argument-less callbacks rather than one boolean.
         */
        fun hadUnread()
        
        fun hadNotUnread()

        fun loadMyDevice(devices: ArrayList<Device>)
    }

    interface Presenter : IPresenter<View> {
        fun getUnreadMessage(since: Long)

        fun getMyDevice()

        fun getMyProfile()
    }
}
