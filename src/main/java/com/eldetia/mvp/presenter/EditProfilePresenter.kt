/*
 * Updates the user's avatar and screen name on the server and spreads the returned User through
 * the app. Both requests show loading when they start and hide it in onFinish. On success they
 * store the parsed User with PLApplication.updateUserInfo, post it as a sticky EventBus event and
 * then notify the view. The avatar is sent as raw image bytes and the name as a JSON body.
 */
package com.eldetia.mvp.presenter

import android.graphics.BitmapFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.PLApplication
import com.eldetia.base.BasePresenter
import com.eldetia.mvp.contract.UserProfileContract
import com.eldetia.mvp.model.bean.User
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import com.eldetia.utils.PicCrop
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File

class EditProfilePresenter: BasePresenter<UserProfileContract.View>(), UserProfileContract.Presenter {

    // 修改头像
    override fun updateAvatar(imageFile: File?) {
        // 上传头像
        val avatar = PicCrop.Bitmap2Bytes(BitmapFactory.decodeFile(imageFile?.path))
        // When the bytes come back null, nothing is sent and the view gets no callback, not even
        // the loading indicator.
        if (avatar != null) {
            // The bytes form the whole request body with an image/jpeg media type, not a multipart
            // form.
            OkGo.post<String>("https://api.vendor.example/1.0/account/update_avatar")
                    .tag(mRootView)
                    .upBytes(avatar, "image/jpeg".toMediaTypeOrNull())
                    .execute(object : NetCallback(mRootView?.viewContext) {
                        override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>) {
                            super.onStart(request)
                            mRootView?.showLoading()
                        }

                        override fun onSuccess(response: Response<String>?) {
                            super.onSuccess(response)
                            // 获取更新后的用户信息
                            val resp: Resp<User> = Gson().fromJson(response?.body(), object : TypeToken<Resp<User>>() {}.type)
                            PLApplication.updateUserInfo(resp.data)
                            // A sticky post keeps this User as the latest event of its type, so
                            // subscribers that register later still receive it. The app copy is
                            // updated first.
                            EventBus.getDefault().postSticky(resp.data)

                            mRootView?.updateAvatarSuccess()
                        }

                        override fun onFinish() {
                            super.onFinish()
                            mRootView?.hideLoading()
                        }
                    })
        }
    }

    // 修改昵称
    override fun updateProfile(screenName: String) {
        val json = JSONObject()
        // Only screen_name is sent, for example {"screen_name":"abc"}.
        json.put("screen_name", screenName)

        OkGo.post<String>("https://api.vendor.example/1.0/account/update_profile")
                .tag(mRootView)
                .upJson(json)
                .execute(object : NetCallback(mRootView?.viewContext) {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>) {
                        super.onStart(request)
                        mRootView?.showLoading()
                    }

                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)

                        val user: Resp<User> = Gson().fromJson(response?.body(), object : TypeToken<Resp<User>>() {}.type)
                        PLApplication.updateUserInfo(user.data)
                        // Same order as the avatar update: app user info first, then the sticky
                        // event, then the view.
                        EventBus.getDefault().postSticky(user.data)

                        mRootView?.updateProfileSuccess()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mRootView?.hideLoading()
                    }
                })
    }
}
