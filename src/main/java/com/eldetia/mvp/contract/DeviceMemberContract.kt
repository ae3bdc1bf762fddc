/*
 * Declares the flow for searching a user by phone number and adding that user to a device group.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.bean.User

interface DeviceMemberContract {
    interface View : IBaseView {
        fun getUser(user: User)

        /**
         * Search failure reports only an integer code, with no message text.
         */
        fun searchFailed(code: Int)

        fun addUserSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun searchUser(phoneNumber: String)

        fun addUserToGroup(deviceId: Int, userId: Int)
    }
}
