/*
 * Pairs a presenter that renames a device by integer id with a view told of success.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter

interface DeviceEditorContract {
    interface View : IBaseView {
        fun updateSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun updateDeviceName(deviceId: Int, name: String)
    }
}
