/*
 * Groups the device management calls under one presenter. These cover status, restart, sleep mode,
 * litter level, member listing, and deleting owned or shared devices. The view has a matching
 * callback for each outcome.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.bean.User
import java.util.ArrayList

interface DeviceManagerContract {
    interface View : IBaseView {
        /**
         * Command results carry the command number, so one callback pair serves status, restart
         * and litter calls.
         */
        fun sendCommandSuccess(command: Int)

        fun sendCommandFail(command: Int, message: String)

        /**
         * Sleep-mode outcomes echo the requested enable flag rather than a command number.
         */
        fun setSleepModeSuccess(enable: Boolean)

        fun setSleepModeFail(enable: Boolean, message: String)

        fun loadDeviceUsers(users: ArrayList<User>)

        /**
         * Deleting an owned device and deleting a shared one report through separate callbacks,
         * each with the device id.
         */
        fun deleteDeviceSuccess(deviceId: Int)

        fun deleteShareDeviceSuccess(deviceId: Int)
    }

    interface Presenter : IPresenter<View> {
        fun sendDeviceStatusCommand(deviceId: String)

        fun sendRestartCommand(deviceId: String)

        /**
         * start and end are passed as plain strings; no format is enforced by this interface.
         */
        fun sendSleepModeCommand(deviceId: String, enable: Boolean, start: String, end: String)

        fun sendCatLitterCommand(deviceId: String, level: Int)

        fun getDeviceUsers(deviceId: Int)

        fun deleteDevice(deviceId: Int)

        fun deleteShareDevice(deviceId: Int)
    }
}
