package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.bean.Message
import java.util.ArrayList

interface MessageListContract {
    interface View : IBaseView {
        /**
         * Both list callbacks get a list, empty when there are no messages.
         */
        fun loadMessageList(messages: ArrayList<Message>)

        fun loadMoreMessageList(messages: ArrayList<Message>)

        fun loadMoreFail()

        fun loadMoreEnd()
    }

    interface Presenter : IPresenter<View> {
        fun getMessageList(type: Int)

        /**
         * Later pages go to loadMoreMessageList, loadMoreFail or loadMoreEnd.
         */
        fun getMoreMessageList(type: Int)
    }
}
