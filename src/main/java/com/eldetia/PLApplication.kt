/*
 * Starts the app, holds the logged-in account (access token, refresh token, expiry and user) in
 * companion fields, copies them to the "account" preference store, and sets up the OkGo HTTP
 * client. In onCreate, the utility library is set up first, then the saved account is restored,
 * then the client is built, so a restored token becomes a common Authorization header.
 * storeAccountInfo and clearAccountInfo keep the fields, OkGo's common headers and the stored copy
 * in step. updateUserInfo changes only the user. A system property can send every request to
 * another server through an interceptor.
 */
package com.eldetia

import android.app.Application
import android.view.Gravity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.DBCookieStore

import com.lzy.okgo.model.HttpHeaders
import com.eldetia.mvp.model.bean.User
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class PLApplication : Application() {

    companion object {
        //Access Token
        var sAccessToken: String = ""
        //Refresh Token
        var sRefreshToken: String = ""
        //Access Token 超时时间
        var sExpiresIn = 0
        //登录用户
        var sUser: User? = null

        /**
         * Replaces only the user, both in memory and in storage. The tokens and the Authorization
         * header stay as they are.
         */
        fun updateUserInfo(user: User) {
            sUser = user
            SPUtils.getInstance("account").put("user_info", Gson().toJson(user))
        }

        //存储账号信息
        fun storeAccountInfo(
            accessToken: String,
            refreshToken: String,
            expiresIn: Int,
            user: User
        ) {
            sAccessToken = accessToken
            sRefreshToken = refreshToken
            sExpiresIn = expiresIn
            sUser = user
            // Adding the header to OkGo's common headers makes every later request carry the new
            // token.
            OkGo.getInstance().addCommonHeaders(
                HttpHeaders(
                    "Authorization",
                    "Bearer $accessToken"
                )
            )
            //缓存
            SPUtils.getInstance("account").put("access_token", accessToken)
            SPUtils.getInstance("account").put("refresh_token", refreshToken)
            SPUtils.getInstance("account").put("expires_in", expiresIn)
            SPUtils.getInstance("account").put("user_info", Gson().toJson(user))
        }

        //清理账号信息
        fun clearAccountInfo() {
            sAccessToken = ""
            sRefreshToken = ""
            sExpiresIn = 0
            sUser = null
            // Removing the common header means requests sent after logout carry no token.
            OkGo.getInstance().commonHeaders.remove("Authorization")
            SPUtils.getInstance("account").remove("access_token")
            SPUtils.getInstance("account").remove("refresh_token")
            SPUtils.getInstance("account").remove("expires_in")
            SPUtils.getInstance("account").remove("user_info")
        }
    }


    override fun onCreate() {
        super.onCreate()
        // This must run before loadAccount, because the SPUtils calls there rely on the
        // application context it registers.
        Utils.init(this)
        // Runs before buildOkGoConfig so that the restored token is already in sAccessToken when
        // the common headers are built.
        loadAccount()
        buildOkGoConfig()
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
    }

    //加载缓存账号信息
    private fun loadAccount() {
        sAccessToken = SPUtils.getInstance("account").getString("access_token", "")
        sRefreshToken = SPUtils.getInstance("account").getString("refresh_token", "")
        sExpiresIn = SPUtils.getInstance("account").getInt("expires_in", 0)
        // If no user_info was saved, Gson yields null here, so sUser stays null for a logged-out
        // start.
        sUser = Gson().fromJson(
            SPUtils.getInstance("account").getString("user_info"),
            User::class.java
        )
    }

    //构建配置文件做网络请求
    private fun buildOkGoConfig() {
        val builder = OkHttpClient.Builder()
        // Each of the three timeouts is 60000 ms, which is 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
        builder.cookieJar(CookieJarImpl(DBCookieStore(this)))
        // Setting "eldetia.cloud" (say http://127.0.0.1:8080): every request goes to that server instead.
        builder.addInterceptor { chain ->
            val cloud = System.getProperty("eldetia.cloud")?.toHttpUrlOrNull()
            val url = chain.request().url
            chain.proceed(if (cloud == null) chain.request() else chain.request().newBuilder()
                .url(url.newBuilder().scheme(cloud.scheme).host(cloud.host).port(cloud.port).build()).build())
        }
        val headers = HttpHeaders()
        // The header is added only when a token was restored, so a first launch sends no
        // Authorization header.
        if (sAccessToken.isNotEmpty()) {
            headers.put("Authorization", "Bearer $sAccessToken")
        }
        OkGo.getInstance()
            .init(this)
            .okHttpClient = builder.build()

        // -1: 缓存永不过期
        OkGo.getInstance()
            .setCacheMode(CacheMode.NO_CACHE)
            .setCacheTime(-1L)
            .setRetryCount(3)
            .addCommonHeaders(headers)
    }
}
