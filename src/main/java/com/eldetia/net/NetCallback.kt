/*
 * Handles OkGo string responses by turning any reply whose JSON code is not 200 into an error.
 * convertResponse parses each body as a Resp and throws when the code is not 200, so OkGo sends
 * that case to onError along with network failures. onError picks a toast by exception type. For
 * code 401 it also clears account info, opens LoginActivity and finishes the context if it is an
 * Activity. onSuccess does nothing unless a subclass overrides it.
 */
package com.eldetia.net

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.PLApplication
import com.eldetia.R
import com.eldetia.ui.activity.LoginActivity

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * context is nullable: a null context means no string is looked up and no login screen is started,
 * because each use goes through a safe call.
 */
open class NetCallback(
    private val context: Context?
) : StringCallback() {

    override fun onSuccess(response: Response<String>?) {

    }

    override fun convertResponse(response: okhttp3.Response?): String {
        val body = super.convertResponse(response)

        // Only code is checked here, so the generic data field is parsed without a type argument.
        val resp = Gson().fromJson(body, Resp::class.java)

        // A non-200 code is passed to onError with the raw JSON as the exception message
        if (resp.code != 200) {
            throw IllegalStateException(body)
        }

        return body
    }

    override fun onError(response: Response<String>?) {
        // Any exception type not matched below shows no toast.
        when (response?.exception) {
            is UnknownHostException, is ConnectException -> {
                ToastUtils.showShort(context?.getString(R.string.error_message_connect))
            }

            is SocketTimeoutException -> {
                ToastUtils.showShort(context?.getString(R.string.error_message_timeout))
            }

            is HttpException -> {
                ToastUtils.showShort(context?.getString(R.string.error_message_404or500))
            }

            is IllegalStateException -> {
                // The message is the raw body thrown by convertResponse, so it is parsed again to
                // read code and msg. For example, code 401 takes the logout path, and code 500
                // falls to the msg checks.
                val body = response?.exception?.message
                val resp = Gson().fromJson(body, Resp::class.java)

                if (resp.code == 401) {
                    ToastUtils.showShort(context?.getString(R.string.error_message_unauthorized))

                    PLApplication.clearAccountInfo()

                    context?.startActivity(Intent(context, LoginActivity::class.java))

                    // Finishing the current Activity after clearing the account keeps the user
                    // from going back to a screen that needs the session.
                    if (context is Activity) {
                        context.finish()
                    }
                }
                else {
                    // msg is matched against fixed substrings to choose the toast text; any msg
                    // that matches neither gets request_failed.
                    if (resp.msg.contains("设备下已存在该用户")) {
                        ToastUtils.showShort(context?.getString(R.string.request_failed))
                    }
                    else if (resp.msg.contains("验证码错误")) {
                        ToastUtils.showShort(context?.getString(R.string.sms_send_err))
                    }
                    else {
                        ToastUtils.showShort(context?.getString(R.string.request_failed))
                    }
                }
            }
        }
    }

}
