/*
 * Handles the edit-pet screen: uploading a new photo, saving the profile fields and deleting the
 * cat. uploadImage converts the file to JPEG bytes, posts them and returns the uploaded URL to the
 * view. updateProfile and deleteCat send JSON bodies built by hand with JSONObject. Only deleteCat
 * posts a sticky list-refresh event, while updateProfile just tells the view. Loading is shown and
 * hidden around the upload and the profile update but not around deletion.
 */
package com.eldetia.mvp.presenter

import android.graphics.BitmapFactory
import android.text.TextUtils
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.base.BasePresenter
import com.eldetia.event.RefreshCatListEvent
import com.eldetia.mvp.contract.PetModContract
import com.eldetia.mvp.model.PetAddModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import com.eldetia.utils.PicCrop
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class PetModPresenter : BasePresenter<PetModContract.View>(), PetModContract.Presenter {
    override fun uploadImage(imageFile: File?) {
        val bitmap = BitmapFactory.decodeFile(imageFile?.path)
        val bytes = PicCrop.Bitmap2Bytes(bitmap)
        // A null byte array ends the call silently: no request, no loading and no callback.
        if (bytes != null) {
            val postRequest = OkGo.post<String>("https://api.petcare.example/1.0/upload_image")
                .tag(mRootView)
                .upBytes(bytes, "image/jpeg".toMediaTypeOrNull())
            postRequest.execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String?, out Request<Any?, Request<*, *>>?>) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    // The TypeToken subclass keeps Resp's type argument for Gson.
                    val resp = Gson().fromJson<Resp<PetAddModel.Url>>(
                        response?.body(),
                        PetModUploadImageRespType().type
                    )
                    mRootView?.uploadSuccess(resp.data.url)
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
        }
    }

    override fun updateProfile(
        catId: Int,
        name: String,
        gender: Int,
        birth: String,
        weight: Int,
        photo: String?
    ) {
        val json = JSONObject()
        json.put("cat_id", catId)
        json.put("name", name)
        json.put("gender", gender)
        json.put("birth", birth)
        json.put("weight", weight)
        // TextUtils.isEmpty is true for both null and "", so either value leaves the photo key out
        // and the body carries only the other five fields; a value such as "a.jpg" is added.
        if (!TextUtils.isEmpty(photo)) {
            json.put("photo", photo)
        }
        OkGo.post<String>("https://api.petcare.example/1.0/cat/update_profile")
            .tag(mRootView)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onStart(request: Request<String?, out Request<Any?, Request<*, *>>?>) {
                    super.onStart(request)
                    mRootView?.showLoading()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    // Unlike deleteCat, this posts no refresh event, so list subscribers are not
                    // told of profile edits by this presenter.
                    mRootView?.updateProfileSuccess()
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
    }

    override fun deleteCat(deviceId: Int, catId: Int) {
        val json = JSONObject()
        json.put("device_id", deviceId)
        json.put("cat_id", catId)
        // The body has the same shape as the list screen's delete, {"device_id":...,"cat_id":...},
        // and no loading indicator is shown for it.
        OkGo.post<String>("https://api.petcare.example/1.0/cat/del")
            .tag(mRootView)
            .upJson(json)
            .execute(object : NetCallback(mRootView?.viewContext) {
                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    EventBus.getDefault().postSticky(RefreshCatListEvent())
                    // The event goes out before the view is told, and because it is sticky a
                    // subscriber that registers later still gets it.
                    mRootView?.deleteCatSuccess()
                }
            })
    }
}
