/*
 * Declares adding a pet: upload a photo to get its URL, then create the pet from a PetAdd model.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import com.eldetia.mvp.model.PetAddModel
import java.io.File

interface PetAddContract {
    interface View : IBaseView {
        fun uploadSuccess(imageUrl: String)

        fun newSuccess()
    }

    interface Presenter : IPresenter<View> {
        /**
         * The image file may be null.
         */
        fun uploadImage(imageFile: File?)

        fun newCat(newCat: PetAddModel.PetAdd)
    }
}
