package com.eldetia.ui.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ivyiot.ipclibrary.model.PlaybackRecordListInfoArgsType0
import com.eldetia.R
import com.eldetia.utils.DurationFormat

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lists camera playback recordings. Each row shows its start time and its length, and the row
 * equal to mSelectedItem gets a grey highlight.
 */
class PBVideoAdapter(data: ArrayList<PlaybackRecordListInfoArgsType0>) :
    BaseQuickAdapter<PlaybackRecordListInfoArgsType0, BaseViewHolder>(R.layout.item_pb_video, data) {

    /**
     * One formatter is shared by all rows and used only inside convert. It formats in the device's
     * default time zone.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault())
    /**
     * This is read only when a row is bound. After changing it, rows must be rebound before the
     * highlight moves.
     */
    var mSelectedItem: PlaybackRecordListInfoArgsType0? = null

    override fun convert(holder: BaseViewHolder, item: PlaybackRecordListInfoArgsType0) {
        // sTime is in seconds, so it is multiplied by 1000 to get milliseconds. The duration is
        // eTime minus sTime in seconds, for example 190 - 100 = 90.
        holder.setText(R.id.tv_video_name, sdf.format(item.sTime * 1000L))
            .setText(R.id.tv_video_duration, DurationFormat.countDownFormat((item.eTime-item.sTime).toInt()))

        // The match uses the item type's equals, not identity.
        if (mSelectedItem != null && mSelectedItem == item) {
            holder.setBackgroundColor(R.id.v_item_bg, Color.parseColor("#E6E6E6"))
        } else {
            holder.setBackgroundColor(R.id.v_item_bg, Color.TRANSPARENT)
        }
    }

}
