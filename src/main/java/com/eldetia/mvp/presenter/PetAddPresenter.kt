/*
 * Sends the two network requests of the add-pet screen through OkGo and reports back to the
 * attached view. uploadImage turns an image file into JPEG bytes, posts them and hands the
 * returned URL to the view; newCat posts the pet as JSON, then broadcasts a list-refresh event and
 * tells the view. Both requests show loading in onStart, hide it in onFinish, and are tagged with
 * mRootView. Each view call goes through mRootView?, so when no view is attached the result is
 * simply dropped.
 */
package com.eldetia.mvp.presenter

import android.graphics.BitmapFactory
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.base.BasePresenter
import com.eldetia.event.RefreshCatListEvent
import com.eldetia.mvp.contract.PetAddContract
import com.eldetia.mvp.model.PetAddModel
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import com.eldetia.utils.PicCrop
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.greenrobot.eventbus.EventBus

class PetAddPresenter : BasePresenter<PetAddContract.View>(), PetAddContract.Presenter {
    override fun uploadImage(imageFile: File?) {
        val bitmap = BitmapFactory.decodeFile(imageFile?.path)
        val bytes = PicCrop.Bitmap2Bytes(bitmap)
        // When no bytes come back the method returns without sending anything, so the view sees
        // neither loading nor any callback.
        if (bytes != null) {
            // The bytes go out as the raw body with an image/jpeg media type, not as a multipart
            // form; tagging with the view lets pending requests be cancelled by that object.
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
                        PetAddUploadImageRespType().type
                    )
                    // Only the url field of the parsed data reaches the view.
                    mRootView?.uploadSuccess(resp.data.url)
                }

                override fun onFinish() {
                    super.onFinish()
                    mRootView?.hideLoading()
                }
            })
        }
    }

    override fun newCat(add: PetAddModel.PetAdd) {
        // Gson serializes the whole PetAdd object, so the body's keys follow that class's fields.
        val json = Gson().toJson(add)
        val postRequest = OkGo.post<String>("https://api.petcare.example/1.0/cat/new")
            .tag(mRootView)
            .upJson(json)
        postRequest.execute(object : NetCallback(mRootView?.viewContext) {
            override fun onStart(request: Request<String?, out Request<Any?, Request<*, *>>?>) {
                super.onStart(request)
                mRootView?.showLoading()
            }

            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                // Sticky posting keeps the event stored, so a subscriber that registers later
                // still receives it; it is posted before the view hears of success.
                EventBus.getDefault().postSticky(RefreshCatListEvent())
                mRootView?.newSuccess()
            }

            override fun onFinish() {
                super.onFinish()
                mRootView?.hideLoading()
            }
        })
    }
}
