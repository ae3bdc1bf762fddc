/*
 * Builds a timeline in which each CameraRecord row shows a time label and a column of photo and
 * video cards, with a grey dot beside every card after the first. Photos load from a JPEG in the
 * app's external cache, named after the picture time. When that file is missing, downloadPicture
 * fetches the picture through the camera SDK, shows it and writes the cache file, so later binds
 * can skip the download. Taps on a photo image or a video card reach the host only through
 * onItemChildClickedCallback.
 */
package com.eldetia.ui.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ivyio.sdk.PictureFile
import com.ivyio.sdk.PictureInfo
import com.ivyiot.ipclibrary.model.IvyCamera
import com.ivyiot.ipclibrary.model.PictureDetail
import com.ivyiot.ipclibrary.model.PlaybackRecordListInfoArgsType0
import com.ivyiot.ipclibrary.sdk.ISdkCallback
import com.eldetia.R
import com.eldetia.ipc.IpcManager
import com.eldetia.mvp.model.bean.CameraRecord
import com.eldetia.utils.DurationFormat
import java.io.File
import kotlin.concurrent.thread

class CameraRecordAdapter(data: MutableList<CameraRecord>)
    : BaseQuickAdapter<CameraRecord, BaseViewHolder>(R.layout.item_camera_record, data) {

    /**
     * This is taken once from the IpcManager singleton when the adapter is built, and every later
     * download goes through this same camera.
     */
    private val mIvyCamera: IvyCamera = IpcManager.getInstance().ivyCamera
    /**
     * The host sets this, and while it is null, taps on photos and videos do nothing.
     */
    var onItemChildClickedCallback: OnItemChildClickedCallback? = null

    interface OnItemChildClickedCallback {
        fun onClickedPhoto(v: View?, pictureInfo: PictureInfo)
        fun onClickedVideo(v: View?, playbackRecord: PlaybackRecordListInfoArgsType0)
    }

    /**
     * This is an inner class so that the callback is read at tap time, not bind time, and setting
     * it after items are bound still takes effect.
     */
    inner class OnPhotoClickListener(private val pictureInfo: PictureInfo) : View.OnClickListener {
        override fun onClick(v: View) {
            onItemChildClickedCallback?.onClickedPhoto(v, pictureInfo)
        }
    }

    /**
     * Video cards use the same pattern, but here the whole card carries the listener, not just a
     * thumbnail.
     */
    inner class OnVideoClickListener(private val playbackRecord: PlaybackRecordListInfoArgsType0) : View.OnClickListener {
        override fun onClick(v: View) {
            onItemChildClickedCallback?.onClickedVideo(v, playbackRecord)
        }
    }

    override fun convert(holder: BaseViewHolder, item: CameraRecord) {
        holder.setText(R.id.tv_record_time, item.time)
        // Holders are recycled, so cards and dots from a row bound earlier are cleared before this
        // row adds its own.
        val layoutPoint = holder.getView<FrameLayout>(R.id.layout_point)
        layoutPoint.removeAllViews()
        val layoutRecords = holder.getView<LinearLayout>(R.id.layout_records)
        layoutRecords.removeAllViews()
        // The last row with no records collapses to 24dp and stays empty, while other empty rows
        // keep the 84dp height set below.
        if (holder.adapterPosition == data.size - 1 && item.records.size == 0) {
            holder.getView<ConstraintLayout>(R.id.layout_record_item).minHeight = SizeUtils.dp2px(24f)
            return
        }
        // The height is reset on every bind because a recycled holder may still carry the
        // collapsed 24dp height.
        holder.getView<ConstraintLayout>(R.id.layout_record_item).minHeight = SizeUtils.dp2px(84f)
        if (item.records.isNotEmpty()) {
            for (i in item.records.indices) {
                // Records form a mixed list, and entries that are neither a PictureDetail nor a
                // playback record are skipped.
                if (item.records[i] is PictureDetail) {
                    val pictureDetail = item.records[i] as PictureDetail
                    // The card is inflated without a parent, so its margins are applied through
                    // explicit LinearLayout params.
                    val view = LayoutInflater.from(context).inflate(R.layout.item_photo_record, null)
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val margin = SizeUtils.dp2px(4f)
                    layoutParams.setMargins(margin, margin, margin, margin)
                    view.layoutParams = layoutParams
                    val tvPhotoTime = view.findViewById<TextView>(R.id.tv_photo_time)
                    // Picture time is in seconds and millis2String needs milliseconds, so for
                    // example 1000 s becomes 1,000,000 ms before formatting.
                    tvPhotoTime.text = TimeUtils.millis2String(pictureDetail.time * 1000, "HH:mm:ss")
                    val tvCatWeight = view.findViewById<TextView>(R.id.tv_cat_weight)
                    // Weight is shown only when positive: for example, 350 gives the weight label,
                    // a line break and "350g", while zero or less leaves the text blank.
                    if (pictureDetail.weight > 0) {
                        tvCatWeight.text = context.getString(R.string.weight) + ":\n" + pictureDetail.weight + "g"
                    } else {
                        tvCatWeight.text = ""
                    }
                    val ivPhotoView = view.findViewById<ImageView>(R.id.iv_photo_view)
                    ivPhotoView.transitionName = "photo"
                    ivPhotoView.setOnClickListener(OnPhotoClickListener(pictureDetail))
                    ivPhotoView.setImageResource(R.drawable.bg_photo_default)
                    // The cache key is the picture time in seconds, which matches the name
                    // downloadPicture saves under when result.time equals that time.
                    val photoFile = File("" + PathUtils.getExternalAppCachePath() + File.separator + pictureDetail.time + ".jpg")
                    if (photoFile.exists()) {
                        Glide.with(context).load(photoFile).into(ivPhotoView)
                    } else {
                        downloadPicture(pictureDetail, ivPhotoView)
                    }
                    layoutRecords.addView(view)
                    // The first record gets no dot. Posting waits until layout has run, so view.y
                    // holds the card's real offset inside layoutRecords and the dot lines up with
                    // the card.
                    if (i != 0) {
                        view.post {
                            val point = View(context)
                            val pointLayoutParams = FrameLayout.LayoutParams(
                                SizeUtils.dp2px(12f), SizeUtils.dp2px(12f), Gravity.CENTER_HORIZONTAL)
                            point.layoutParams = pointLayoutParams
                            point.y = view.y
                            point.background = ContextCompat.getDrawable(context, R.drawable.ic_record_point_grey)
                            layoutPoint.addView(point)
                        }
                    }
                } else if (item.records[i] is PlaybackRecordListInfoArgsType0) {
                    val playbackRecord = item.records[i] as PlaybackRecordListInfoArgsType0
                    val view = LayoutInflater.from(context).inflate(R.layout.item_video_record, null)
                    val tvVideoDuration = view.findViewById<TextView>(R.id.tv_video_duration)
                    val tvVideoTime = view.findViewById<TextView>(R.id.tv_video_time)
                    // Duration is end time minus start time, passed as an Int; for example, sTime
                    // 100 and eTime 160 give 60.
                    tvVideoDuration.text = DurationFormat.countDownFormat((playbackRecord.eTime - playbackRecord.sTime).toInt())
                    val linearLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val margin = SizeUtils.dp2px(4f)
                    linearLayoutParams.setMargins(margin, margin, margin, margin)
                    view.layoutParams = linearLayoutParams
                    view.setOnClickListener(OnVideoClickListener(playbackRecord))
                    layoutRecords.addView(view)
                    // Start time is in seconds, so it is scaled to milliseconds the same way as
                    // the photo time.
                    tvVideoTime.text = TimeUtils.millis2String(playbackRecord.sTime * 1000, "HH:mm:ss")
                    if (i != 0) {
                        view.post {
                            val point = View(context)
                            val pointLayoutParams = FrameLayout.LayoutParams(
                                SizeUtils.dp2px(12f), SizeUtils.dp2px(12f), Gravity.CENTER_HORIZONTAL)
                            point.layoutParams = pointLayoutParams
                            point.y = view.y
                            point.background = ContextCompat.getDrawable(context, R.drawable.ic_record_point_grey)
                            layoutPoint.addView(point)
                        }
                    }
                }
            }
        }
    }

    /**
     * The SDK reports back through the callback. On a login error or any other error nothing
     * happens, so the placeholder set in convert stays in place.
     */
    private fun downloadPicture(pictureInfo: PictureDetail, imageView: ImageView) {
        mIvyCamera.downloadPictureFile(pictureInfo, object : ISdkCallback<PictureFile> {
            override fun onSuccess(result: PictureFile?) {
                if (result != null) {
                    // Decoding and saving run off the main thread. Only the Glide load is posted
                    // to the main looper, since views may be touched only there, and it is
                    // skipped once the screen is gone.
                    thread {
                        val bitmap = ImageUtils.bytes2Bitmap(result.data)
                        Handler(Looper.getMainLooper()).post {
                            if ((context as? Activity)?.isDestroyed != true) Glide.with(context).load(bitmap).into(imageView)
                        }
                        // The bitmap is saved after the display is posted, so the image appears
                        // without waiting for the disk write, and the file name follows the same
                        // time-based pattern that convert looks up.
                        ImageUtils.save(bitmap, File("" + PathUtils.getExternalAppCachePath() + File.separator + result.time + ".jpg"),
                            Bitmap.CompressFormat.JPEG)
                    }
                }
            }
            override fun onLoginError(errorCode: Int) {}
            override fun onError(errorCode: Int) {}
        })
    }
}
