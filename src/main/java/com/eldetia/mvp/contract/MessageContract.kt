/*
 * Declares fetching unread messages and delivering them to the view grouped as MsgGroup items.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.bean.MsgGroup
import java.util.ArrayList

interface MessageContract {
    interface View : IBaseView {
        fun loadMessageGroup(msgGroups: ArrayList<MsgGroup>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * since is a Long whose unit this interface does not fix.
         */
        fun getUnreadMessage(since: Long)
    }
}
