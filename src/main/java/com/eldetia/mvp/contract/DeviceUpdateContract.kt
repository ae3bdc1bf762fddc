/*
 * Covers firmware update checks and update commands for a device and its IPC camera, through
 * separate presenter calls and view callbacks.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.UpdateModel

interface DeviceUpdateContract {
    interface View : IBaseView {
        fun checkUpdateSuccess(model: UpdateModel)

        fun checkIpcUpdateSuccess(model: UpdateModel)

        /**
         * last mirrors the flag passed to getDeviceInfo, letting the view tell which request
         * produced this version.
         */
        fun checkFmVersion(fmVersion: String, last: Boolean)

        fun updateCommandSuccess()

        /**
         * msg is the text to show.
         */
        fun updateCommandFailed(msg: String)
    }

    interface Presenter : IPresenter<View> {
        /**
         * last defaults to false when omitted.
         */
        fun getDeviceInfo(deviceId: Int, last: Boolean = false)

        fun checkUpdate(sn: String, fmVersion: String, model: String)

        /**
         * Takes the same three strings as checkUpdate; the IPC result comes back through
         * checkIpcUpdateSuccess instead.
         */
        fun checkIpcUpdate(sn: String, fmVersion: String, model: String)

        fun sendUpdateCommand(sn: String, fmVersion: String)

        /**
         * Unlike sendUpdateCommand, the IPC update also needs a hardware version string.
         */
        fun updateIpcVersion(sn: String, fmVersion: String, hardVersion: String)
    }
}
