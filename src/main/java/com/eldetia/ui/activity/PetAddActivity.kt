/*
 * Hosts the add-pet fragment under a title bar. It passes the fragment the device id from the
 * launch intent and forwards activity results to the image crop helper.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.PetAddFragment
import com.eldetia.utils.PicCrop

class PetAddActivity : BaseTitleActivity() {
    companion object {

        fun start(context: Context?, deviceId: Int) {
            val intent = Intent(context, PetAddActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context?.startActivity(intent)
        }
    }

    override fun getFragment(): Fragment {
        // A missing extra yields device id 0.
        return PetAddFragment.newInstance(intent.getIntExtra("device_id", 0))
    }

    override fun getTitleText(): String {
        return getString(R.string.add_cat)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach PicCrop after the base class has handled them.
        PicCrop.onActivityResult(requestCode, resultCode, data)
    }
}
