package com.eldetia.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.eldetia.ui.fragment.MainDeviceFragment
import com.eldetia.ui.fragment.MainMineFragment
import com.eldetia.ui.fragment.MainPetFragment

class MainPagerAdapter(private val fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * The order must match the navigator tabs and the TAG_*_INDEX constants; devicePager assumes
     * the device page is at index 0.
     */
    private val mPagers = listOf<Fragment>(
        MainDeviceFragment(),
        MainPetFragment(),
        MainMineFragment()
    )

    // After a re-creation the pager shows the fragment it restored (tagged "f" + item id), not
    // the new one in mPagers.
    val devicePager: MainDeviceFragment
        get() = (fragmentManager.findFragmentByTag("f0") ?: mPagers[0]) as MainDeviceFragment

    override fun createFragment(position: Int): Fragment {
        return mPagers[position]
    }

    override fun getItemCount(): Int {
        // This must equal mPagers.size, or createFragment will index past the list.
        return 3
    }


}
