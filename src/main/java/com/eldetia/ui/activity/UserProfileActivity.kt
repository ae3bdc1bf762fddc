/*
 * Hosts UserProfileFragment under a title. Image pick and crop results that come back to this
 * activity are forwarded to PicCrop after the default handling.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.UserProfileFragment
import com.eldetia.utils.PicCrop

class UserProfileActivity : BaseTitleActivity() {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, UserProfileActivity::class.java))
        }
    }

    override fun getFragment(): Fragment {
        return UserProfileFragment()
    }

    override fun getTitleText(): String {
        return getString(R.string.information_2perfect)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on regardless of requestCode or resultCode, including cancelled
        // ones with null data.
        PicCrop.onActivityResult(requestCode, resultCode, data)
    }
}
