/*
 * Shows a pet's weight history passed in through the fragment arguments. initData scans the list
 * once to find the largest weight and the first positive weight. initView shows that first
 * positive weight as the current value and hands the list and the maximum to WeightAdapter.
 * Entries are treated in list order, so a weight of 0 counts as having no reading.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentPetWeightBinding
import com.eldetia.mvp.model.PetModel.Last21daysWeight
import com.eldetia.ui.adapter.WeightAdapter

class PetWeightFragment : BaseFragment<FragmentPetWeightBinding>() {

    companion object {
        /**
         * Use this factory to create the fragment, because mWeightData reads the list back under
         * the same "weightData" key.
         */
        fun newInstance(weightData: ArrayList<Last21daysWeight>): PetWeightFragment {
            val args = Bundle()
            args.putParcelableArrayList("weightData", weightData)
            val fragment = PetWeightFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mAdapter: WeightAdapter

    /**
     * The !! throws if the fragment was created without the "weightData" argument.
     */
    private val mWeightData by lazy { requireArguments().getParcelableArrayList<Last21daysWeight>("weightData")!! }

    private var mLatestWeight: Float = 0f

    private var mMaxWeight: Float = 0f

    /**
     * For weights [0, 62.5, 70.2], mMaxWeight becomes 70.2 and mLatestWeight becomes 62.5. An
     * empty list leaves both at 0.
     */
    override fun initData() {
        mWeightData.forEach {
            if (it.weight > mMaxWeight) {
                mMaxWeight = it.weight
            }

            // Only the first positive weight is kept, because mLatestWeight stops being 0 after it
            // is set.
            if (it.weight > 0 && mLatestWeight == 0f) {
                mLatestWeight = it.weight
            }
        }
    }

    override fun initView() {

        // toInt() truncates the weight, so 62.5 is shown as "62". The value stays 0 until initData
        // has run.
        viewBinding.tvCurrentWeight.text = mLatestWeight.toInt().toString()

        mAdapter = WeightAdapter(mWeightData)
        // Gives the adapter the maximum found by initData, which stays 0 if no weight was above 0.
        mAdapter.maxWeight = mMaxWeight

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = mAdapter
    }

    override fun loadData() {

    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentPetWeightBinding.inflate(inflater, container, false)
}
