/*
 * Shows the cat list for one device under a titled page; start() writes the device id into the
 * Intent and getFragment() reads it back for PetListFragment.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.PetListFragment

class PetListActivity : BaseTitleActivity() {

    companion object {
        fun start(context: Context?, deviceId: Int) {
            val intent = Intent(context, PetListActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context?.startActivity(intent)
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.cat_list)
    }

    override fun getFragment(): Fragment {
        // The key must match the one start() writes; without that extra the fragment receives -1.
        return PetListFragment.newInstance(intent.getIntExtra("device_id", -1))
    }
}
