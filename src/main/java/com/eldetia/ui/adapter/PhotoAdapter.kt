/*
 * Each item is a file name without its extension. The row shows the matching JPEG from the app's
 * external cache folder.
 */
package com.eldetia.ui.adapter

import android.widget.ImageView

import com.blankj.utilcode.util.PathUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldetia.R

import java.io.File

class PhotoAdapter(data: ArrayList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val destPath = "" + PathUtils.getExternalAppCachePath() + File.separator + item +".jpg"
        val destFile = File(destPath)
        // If the file is missing, nothing is loaded into the image view for this row.
        if(destFile.exists()) {
            Glide.with(context).load(destFile).into(holder.getView<ImageView>(R.id.iv_photo_view))
        }
    }
}
