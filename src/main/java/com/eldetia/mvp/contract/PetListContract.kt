/*
 * Declares a device's pet list, with loading cats and deleting one by device and cat id.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.bean.Cat
import java.util.ArrayList

interface PetListContract {
    interface View : IBaseView {
        fun loadCats(cats: ArrayList<Cat>)

        fun deleteCatSuccess(position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun getCats(deviceId: Int)

        /**
         * position is accepted with the ids and has the same type as deleteCatSuccess's argument.
         */
        fun deleteCat(deviceId: Int, catId: Int, position: Int)
    }
}
