/*
 * Shows weight details from a list of PetModel.Last21daysWeight entries carried in the Intent.
 * start() stores the list under "weight_data", and getFragment() reads it back for
 * PetWeightFragment.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.mvp.model.PetModel
import com.eldetia.ui.fragment.PetWeightFragment

class PetWeightActivity : BaseTitleActivity() {

    companion object {

        fun start(context: Context?, weightData: ArrayList<PetModel.Last21daysWeight>) {
            val intent = Intent(context, PetWeightActivity::class.java)
            intent.putExtra("weight_data", weightData)
            context?.startActivity(intent)
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.weight_details)
    }

    override fun getFragment(): PetWeightFragment {
        // !! throws if the page was started without the list; an empty list still passes through
        // to the fragment.
        val weightData = intent.getParcelableArrayListExtra<PetModel.Last21daysWeight>("weight_data")!!
        return PetWeightFragment.newInstance(weightData)
    }
}
