/*
 * Declares a device group's member listing and removal, with the view receiving the user list and
 * removal results.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.bean.User
import java.util.ArrayList

interface DeviceGroupContract {
    interface View : IBaseView {
        fun loadDeviceUsers(users: ArrayList<User>)

        fun deleteSuccess(position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun getDeviceUsers(deviceId: Int)

        /**
         * position is accepted alongside the ids and matches the type of deleteSuccess's argument.
         */
        fun deleteDeviceUser(deviceId: Int, userId: Int, position: Int)
    }
}
