/*
 * Drives a two-step phone-number login. getSMSCaptchaKey asks the backend to send an SMS code and
 * returns a captcha key, and loginWithCaptcha then sends a key together with the code the user
 * typed. Both requests show the view's loading state in onStart and hide it in onFinish, so the
 * indicator clears whenever the request finishes. A successful login stores the returned tokens
 * and user through PLApplication and sets the user id as the push alias before the view hears of
 * success.
 */
package com.eldetia.mvp.presenter

import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.PLApplication
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.LoginContract
import com.eldetia.mvp.model.LoginModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import org.json.JSONObject

class LoginPresenter :
    BasePresenter<LoginContract.View>(),
    LoginContract.Presenter {

    override fun getSMSCaptchaKey(
        region: String,
        phoneNumber: String,
        scene: Int
    ) {
        // Region, phone number and the integer scene make up the send request; scene is passed
        // through as given.
        val json = JSONObject()
        json.put("region", region)
        json.put("phone_number", phoneNumber)
        json.put("scene", scene)
        OkGo.post<String>("https://api.app-backend.example/1.1/captcha/sms/send")
            .tag(mRootView)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp = Gson().fromJson<Resp<LoginModel.CaptchaKey>>(response?.body(),
                            object : TypeToken<Resp<LoginModel.CaptchaKey>>() {}.type)
                    // Only the key field of the decoded response reaches the view, which is the
                    // same kind of value that loginWithCaptcha later takes as captchaKey.
                    mRootView?.getCaptchaKey(resp.data.key)
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    // Only the SMS request reports errors to the view itself; loginWithCaptcha
                    // leaves onError to NetCallback.
                    mRootView?.getCaptchaKeyError()
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }

    override fun loginWithCaptcha(
        region: String,
        phoneNumber: String,
        captchaKey: String,
        captchaCode: String
    ) {
        val json = JSONObject()
        json.put("region", region)
        json.put("phone_number", phoneNumber)
        json.put("captcha_key", captchaKey)
        json.put("captcha_code", captchaCode)
        OkGo.post<String>("https://api.app-backend.example/1.1/account/login_with_captcha")
            .tag(mRootView)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    val resp = Gson().fromJson<Resp<LoginModel.Account>>(response?.body(),
                            object : TypeToken<Resp<LoginModel.Account>>() {}.type)
                    val account = resp.data
                    // Inside run, the Account's fields are readable without a prefix, so
                    // accessToken, refreshToken, expiresIn and user below are the decoded
                    // response's values.
                    account.run {
                        PLApplication.storeAccountInfo(accessToken,
                                refreshToken,
                                expiresIn,
                                user)

                        // Sequence 0 is the JPush request sequence number, and the alias is the
                        // user's id as a string, which links pushes to this account on this
                        // device.
                        JPushInterface.setAlias(
                            mRootView?.viewContext,
                            0,
                            user.id.toString()
                        )
                    }
                    // Storage and alias registration run first, so by the time loginSuccess runs
                    // the account is already stored.
                    mRootView?.loginSuccess()
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }
}
