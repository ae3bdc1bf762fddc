/*
 * Declares the update-check view and presenter as nested interfaces in an object, the presenter
 * typed to its own View.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.CheckUpdateModel

object CheckUpdateContract {
    interface View : IBaseView {
        fun hasLatestVersion(latestVersion: CheckUpdateModel.LatestVersion)
    }

    interface Presenter : IPresenter<View> {
        /**
         * showLoading defaults to false when omitted.
         */
        fun checkUpdate(showLoading: Boolean = false)
    }
}
