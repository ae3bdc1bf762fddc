/*
 * Covers gift claiming: loading cities for address selection, submitting a gift request and
 * changing a saved gift's address.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.bean.City
import java.util.ArrayList

interface GiftContract {
    interface View : IBaseView {
        fun loadCities(cities: ArrayList<City>)

        fun commitSuccess()

        fun updateSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun getCities()

        /**
         * A new gift is keyed by device sn, while updateAddress below is keyed by giftId; both
         * take the same seven address fields.
         */
        fun commitGift(sn: String, name: String, phone: String, province: String, city: String, district: String, address: String)

        fun updateAddress(giftId: Int, name: String, phone: String, province: String, city: String, district: String, address: String)
    }
}
