/*
 * Declares SMS captcha login: the presenter requests a captcha key, then logs in with it and the
 * entered code.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter

interface LoginContract {
    interface View : IBaseView {
        fun loginSuccess()

        /**
         * getCaptchaKeyError covers the failure case separately.
         */
        fun getCaptchaKey(captchaKey: String)

        fun getCaptchaKeyError()
    }

    interface Presenter : IPresenter<View> {
        /**
         * scene is an integer passed through alongside region and phone number.
         */
        fun getSMSCaptchaKey(region: String, phoneNumber: String, scene: Int)

        /**
         * captchaKey is the string handed to the view's getCaptchaKey callback.
         */
        fun loginWithCaptcha(region: String, phoneNumber: String, captchaKey: String, captchaCode: String)
    }
}
