/*
 * Compares two device lists for DiffUtil so a pager can update only the changed pages. Id equality
 * pairs old and new entries, and a pair is reported as changed when any of the listed fields
 * differ. A change only in a field not listed in areContentsTheSame leaves that page unrefreshed.
 */
package com.eldetia.utils

import androidx.recyclerview.widget.DiffUtil
import com.eldetia.mvp.model.bean.Device

/**
 * Devices are the same item when their ids match (the pager's item ids), and have the same
 * contents when the fields a device page uses match.
 */
class DevicePagerDiffUtil(
    private val oldDevices: ArrayList<Device>,
    private val newDevices: ArrayList<Device>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldDevices.size

    override fun getNewListSize(): Int = newDevices.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldDevices[oldItemPosition].id == newDevices[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldDevices[oldItemPosition]
        val new = newDevices[newItemPosition]
        return old.sn == new.sn &&
                old.name == new.name &&
                old.saleVersion == new.saleVersion &&
                old.ipcUid == new.ipcUid &&
                old.ipcName == new.ipcName &&
                old.ipcPwd == new.ipcPwd
    }
}
