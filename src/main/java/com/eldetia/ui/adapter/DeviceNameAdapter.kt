/*
 * Lists device names, giving the one whose id equals currentDeviceId the first text color and all
 * others the second.
 */
package com.eldetia.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldetia.R
import com.eldetia.mvp.model.bean.Device

class DeviceNameAdapter(data: ArrayList<Device>?) : BaseQuickAdapter<Device, BaseViewHolder>(R.layout.item_device_name, data) {

    /**
     * The caller sets this to a device id and must then refresh the list, because only binding
     * reads it.
     */
    var currentDeviceId = -1

    override fun convert(holder: BaseViewHolder, item: Device) {
        holder.setText(R.id.tv_device_name, item.name)
        if (item.id == currentDeviceId) {
            holder.setTextColor(R.id.tv_device_name, Color.parseColor("#333333"))
        } else {
            holder.setTextColor(R.id.tv_device_name, Color.parseColor("#999999"))
        }
    }
}
