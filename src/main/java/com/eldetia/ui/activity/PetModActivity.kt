/*
 * Hosts PetModFragment for editing one cat of a device. start() packs the device id and a
 * parcelable Cat into the Intent, and getFragment() unpacks them and keeps the fragment. The title
 * bar's done button calls into that kept fragment, and every activity result is also passed to
 * PicCrop.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.mvp.model.bean.Cat
import com.eldetia.ui.fragment.PetModFragment
import com.eldetia.utils.PicCrop

class PetModActivity : BaseTitleActivity() {

    /**
     * Assigned only in getFragment(); because it is lateinit, tapping done before that assignment
     * would throw.
     */
    private lateinit var mModFragment: PetModFragment

    companion object {
        fun start(context: Context?, deviceId: Int, cat: Cat) {
            val intent = Intent(context, PetModActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("cat", cat)
            context?.startActivity(intent)
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.cat_manger)
    }

    override fun getFragment(): Fragment {
        val deviceId = intent.getIntExtra("device_id", -1)
        // The Cat extra is required: !! throws here if the page was opened without it.
        val cat = intent.getParcelableExtra<Cat>("cat")!!
        mModFragment = PetModFragment.newInstance(deviceId, cat)
        return mModFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRightButton(getString(R.string.done)) {
            // Saving is driven from the title bar rather than from a button inside the fragment.
            mModFragment.updateProfile()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after the default handling, for every request and result code, including cancelled
        // ones with null data.
        PicCrop.onActivityResult(requestCode, resultCode, data)
    }
}
