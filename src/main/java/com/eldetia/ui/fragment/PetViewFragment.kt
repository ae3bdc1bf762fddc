/*
 * Shows a read-only summary of a cat passed in as a Parcelable argument. It fills the same photo,
 * name, gender, birth date and weight views as the edit screen, without click listeners or a
 * presenter. initView reads the lazy cat property, so the fragment must be built through
 * newInstance.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentPetViewBinding
import com.eldetia.mvp.model.bean.Cat

/**
 * @description 猫咪简介
 */
class PetViewFragment : BaseFragment<FragmentPetViewBinding>(){
    companion object {
        //获取Fragment实例
        fun newInstance(cat : Cat):PetViewFragment{
            val fragment = PetViewFragment()
            val bundle = Bundle()
            bundle.putParcelable("cat", cat)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Throws when the fragment was created without newInstance, because requireArguments fails and
     * the non-null assertion fails on a missing "cat".
     */
    private val cat: Cat by lazy { requireArguments().getParcelable("cat")!! }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPetViewBinding {
        return FragmentPetViewBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // An empty or null photo falls back to the default pet drawable.
        if (!TextUtils.isEmpty( cat.photo)) {
            Glide.with(this).load(cat.photo).into(viewBinding.ivPetPhoto)
        } else {
            Glide.with(this).load(R.drawable.pic_pet_default).into(viewBinding.ivPetPhoto)
        }

        viewBinding.etPetName.setText(cat.name)
        // 1 selects rbCheckGg; every other value selects rbCheckMm.
        if (cat.gender == 1) {
            viewBinding.rbCheckGg.isChecked = true
        } else {
            viewBinding.rbCheckMm.isChecked = true
        }
        // Keeps only the date part before the first space of the stored birth value.
        viewBinding.tvPickDate.text = cat.birth?.split(" ")?.get(0)
        viewBinding.tvPetWeight.text = cat.weight.toString()

    }

    override fun initData() {
    }

    override fun loadData() {
    }
}
