/*
 * Declares updating the user's avatar from an image file and changing their screen name.
 */
package com.eldetia.mvp.contract

import com.eldetia.base.IBaseView
import com.eldetia.base.IPresenter
import java.io.File

interface UserProfileContract {
    interface View: IBaseView {
        fun updateAvatarSuccess()

        fun updateProfileSuccess()
    }

    interface Presenter: IPresenter<View> {
        fun updateAvatar(imageFile: File?)

        fun updateProfile(screenName: String)
    }
}
