/*
 * Declares a presenter that fetches gifts and a view that receives them as an ArrayList.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.bean.Gift
import java.util.ArrayList

interface GiftListContract {
    interface View : IBaseView {
        fun loadGifts(gifts: ArrayList<Gift>)
    }

    interface Presenter : IPresenter<View> {
        fun getGifts()
    }
}
