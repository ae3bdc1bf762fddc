/*
 * Declares editing a pet: uploading a new photo, updating profile fields and deleting the cat.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import java.io.File

interface PetModContract {
    interface View : IBaseView {
        fun uploadSuccess(imageUrl: String)

        fun updateProfileSuccess()

        fun deleteCatSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun uploadImage(imageFile: File?)

        /**
         * photo is nullable, and gender and weight are integers while birth is a string.
         */
        fun updateProfile(catId: Int, name: String, gender: Int, birth: String, weight: Int, photo: String?)

        fun deleteCat(deviceId: Int, catId: Int)
    }
}
