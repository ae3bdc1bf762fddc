/*
 * Shows camera picture files as images, with the load-more module mixed in so the screen can page
 * in further pictures.
 */
package com.eldetia.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ivyio.sdk.PictureFile
import com.eldetia.R

class CameraPhotoAdapter(data: ArrayList<PictureFile>)
    : BaseQuickAdapter<PictureFile, BaseViewHolder>(R.layout.item_camera_photo, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PictureFile) {
        // The picture's in-memory data is handed straight to Glide, and no cache file is looked up
        // here.
        Glide.with(context).load(item.data).into(holder.getView<ImageView>(R.id.iv_photo_view))
    }
}
