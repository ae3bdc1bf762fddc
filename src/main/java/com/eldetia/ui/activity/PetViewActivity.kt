/*
 * Shows one cat's information: start() puts the Cat into the Intent, skips the launch entirely
 * when context is null, and getFragment() passes the Cat to PetViewFragment.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.mvp.model.bean.Cat
import com.eldetia.ui.fragment.PetViewFragment

class PetViewActivity : BaseTitleActivity() {

    companion object {
        fun start(context: Context?, cat: Cat) {
            if (context != null) {
                val intent = Intent(context, PetViewActivity::class.java)
                intent.putExtra("cat", cat)
                context.startActivity(intent)
            }
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.cat_info)
    }

    override fun getFragment(): PetViewFragment {
        // !! makes a missing "cat" extra throw here, before the fragment is built.
        val cat = intent.getParcelableExtra<Cat>("cat")!!
        return PetViewFragment.newInstance(cat)
    }

}
