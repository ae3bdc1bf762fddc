/*
 * Lists discovered camera devices, naming each with a fixed label plus the tail of its MAC, and
 * highlights the row whose uid equals deviceSelected with a white background and a visible check
 * view.
 */
package com.eldetia.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ivyiot.ipclibrary.model.DiscoveryDev
import com.eldetia.R

class CameraDeviceAdapter(data: MutableList<DiscoveryDev>)
    : BaseQuickAdapter<DiscoveryDev, BaseViewHolder>(R.layout.item_camera_device, data) {

    /**
     * This is read only while rows bind, so after changing it the caller must refresh the list.
     */
    var deviceSelected = ""

    override fun convert(holder: BaseViewHolder, item: DiscoveryDev) {
        // For example, MAC "AABBCCDDEEFF" gives the suffix "_DDEEFF", while a null MAC or one of
        // six characters or fewer gives no suffix.
        val name = if (item.mac != null && item.mac.length > 6) "_" + item.mac.substring(6) else ""
        holder.setText(R.id.tv_camera_device_name, context.getString(R.string.devicesName) + name)

        if (item.uid == deviceSelected) {
            holder.setVisible(R.id.tv_correct_view, true).setBackgroundColor(R.id.layout_camera_device, Color.WHITE)
        } else {
            holder.setVisible(R.id.tv_correct_view, false).setBackgroundColor(R.id.layout_camera_device, Color.TRANSPARENT)
        }
    }
}
