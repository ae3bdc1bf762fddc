/*
 * Defines the device list screen's view and presenter. The presenter fetches the device list and
 * sends commands. The view gets the list or separate success and failure callbacks.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.bean.Device
import java.util.ArrayList

interface DeviceContract {
    interface View : IBaseView {
        fun sendCommandSuccess()

        /**
         * The failure callback carries the command, a numeric code and a message, so one handler
         * can serve many commands.
         */
        fun sendCommandFailed(command: Int, code: Int, message: String)

        fun refreshFailed()

        /**
         * devices is never null; an empty list means no device.
         */
        fun loadDeviceList(devices: ArrayList<Device>)
    }

    interface Presenter : IPresenter<View> {
        fun getDeviceList()

        /**
         * mode defaults to 0, but showDialog has no default and must always be given.
         */
        fun sendDeviceCommand(deviceId: String, command: Int, mode: Int = 0, showDialog: Boolean)
    }
}
