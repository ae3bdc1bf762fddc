/*
 * Declares the pet screen: listing a device's cats and loading statistics for one chosen cat.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.PetModel
import com.eldetia.mvp.model.bean.Cat
import java.util.ArrayList

interface PetContract {
    interface View : IBaseView {
        fun loadCats(cats: ArrayList<Cat>)
        fun loadCatStat(catStat: PetModel.CatStat)
    }

    interface Presenter: IPresenter<View> {
        fun getCats(deviceId: Int)
        /**
         * Statistics are requested by cat id, not device id.
         */
        fun getCatStat(catId: Int)
    }
}
