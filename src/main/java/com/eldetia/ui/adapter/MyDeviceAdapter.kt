/*
 * Binds a Device to an item_my_device row. The row shows the device name, a color stripe and share
 * tag that separate owned devices from shared ones, and a sleep-mode status. That status is read
 * from the "sleep_mode" SharedPreferences file under keys built from the device's serial number.
 */
package com.eldetia.ui.adapter

import android.graphics.Color

import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldetia.PLApplication
import com.eldetia.R
import com.eldetia.mvp.model.bean.Device

class MyDeviceAdapter(data: ArrayList<Device>?) :
    BaseQuickAdapter<Device, BaseViewHolder>(R.layout.item_my_device, data) {

    override fun convert(holder: BaseViewHolder, item: Device) {
        holder.setText(R.id.tv_device_name, item.name)
        // A device counts as owned when its userId equals the signed-in user's id. If no user is
        // loaded, only a device whose userId is also null passes.
        if (item.userId == PLApplication.sUser?.id) {
            holder.setBackgroundColor(R.id.v_device_color, Color.parseColor("#FFD780"))
                .setGone(R.id.tv_share_tag, true)
        } else {
            // Devices owned by someone else get the other stripe color, and their share tag is
            // shown.
            holder.setBackgroundColor(R.id.v_device_color, Color.parseColor("#FF80D5"))
                .setGone(R.id.tv_share_tag, false)
        }

        // The keys are sn + "_enable", "_start" and "_end". Missing times fall back to "00:00" and
        // "06:00". For example, a start of "22:00" and an end of "07:00" give the prefix text
        // followed by "22:00-07:00".
        if (SPUtils.getInstance("sleep_mode").getBoolean(item.sn + "_enable", false)) {
            val sleepStartTime = SPUtils.getInstance("sleep_mode").getString(item.sn + "_start", "00:00")
            val sleepEndTime = SPUtils.getInstance("sleep_mode").getString(item.sn + "_end", "06:00")
            holder.setText(R.id.tv_device_state, context.getString(R.string.break_turn_off_num) + sleepStartTime + "-" + sleepEndTime)
        } else {
            holder.setText(R.id.tv_device_state, context.getString(R.string.break_turn_off))
        }
    }
}
