/*
 * Groups the Gson shapes for login: an Account with its tokens and a nested user, plus a
 * CaptchaKey.
 */
package com.eldetia.mvp.model

import com.google.gson.annotations.SerializedName
import com.eldetia.mvp.model.bean.User

class LoginModel {

    data class Account(
        @SerializedName("access_token")
        val accessToken: String,
        @SerializedName("expires_in")
        val expiresIn: Int,
        @SerializedName("refresh_token")
        val refreshToken: String,
        @SerializedName("userinfo")
        val user: User
    )

    data class CaptchaKey(
        val key: String
    )
}
