/*
 * Pages one DeviceFragment per device in a ViewPager2, keyed by device id so that fragments follow
 * their devices when setItems changes the list.
 */
package com.eldetia.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eldetia.mvp.model.bean.Device
import com.eldetia.ui.fragment.DeviceFragment
import com.eldetia.utils.DevicePagerDiffUtil

class DevicePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    var devices: ArrayList<Device>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = devices.size

    override fun createFragment(position: Int): Fragment = DeviceFragment.newInstance(devices[position])

    /**
     * getItemId and containsItem both use the device id, which lets the pager keep a device's
     * fragment when it moves and drop it once the id leaves the list.
     */
    override fun getItemId(position: Int): Long = devices[position].id.toLong()

    override fun containsItem(itemId: Long): Boolean {
        devices.forEach {
            if (it.id.toLong() == itemId) return true
        }
        return false
    }

    fun setItems(newDevices: ArrayList<Device>) {
        // The diff is computed before the list is cleared because the callback holds this.devices
        // as the old list, and updates are dispatched only after the contents are replaced.
        val diffResult = DiffUtil.calculateDiff(DevicePagerDiffUtil(this.devices, newDevices))
        this.devices.clear()
        this.devices.addAll(newDevices)
        diffResult.dispatchUpdatesTo(this)
    }
}
