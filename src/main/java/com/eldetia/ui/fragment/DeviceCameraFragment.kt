/*
 * Shows a camera's live video and the recordings and snapshots kept on its SD card, and lets the
 * user play, pause, seek and download one recording. Arguments carry the camera's credentials into
 * a per-fragment camera object whose SDK calls report back through ISdkCallback objects, the video
 * views' listener methods and Observer.update events. Loading runs as a chain: SD info, then the
 * recording list for the selected day, then picture pages, each step started from the previous
 * one's success callback, with results bucketed into hour rows of mRecords. Flags such as
 * isPlayLive, isRecordPlaying, isRecordPaused, onRecordPlayingClickOther and isDownloadRecord
 * carry intent from a click to the later close or open callback that acts on it.
 */
package com.eldetia.ui.fragment

import android.Manifest
import android.app.ProgressDialog
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.date.dayOfMonth
import com.afollestad.date.month
import com.afollestad.date.year
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonParser
import com.ivyio.sdk.PictureInfo
import com.ivyio.sdk.PictureList
import com.ivyio.sdk.PictureListType0
import com.ivyio.sdk.PictureListType1
import com.ivyiot.ipclibrary.common.Global
import com.ivyiot.ipclibrary.model.DevSDInfo
import com.ivyiot.ipclibrary.model.PictureDetail
import com.ivyiot.ipclibrary.model.PlaybackRecordInfo
import com.ivyiot.ipclibrary.model.PlaybackRecordListInfoArgsType0
import com.ivyiot.ipclibrary.sdk.ISdkCallback
import com.ivyiot.ipclibrary.video.IPBVideoListener
import com.ivyiot.ipclibrary.video.IVideoListener
import com.eldetia.Constants
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.FragmentDeviceCameraBinding
import com.eldetia.event.SDCardFormatEvent
import com.eldetia.ipc.IpcManager
import com.eldetia.mvp.model.bean.CameraRecord
import com.eldetia.ui.activity.DeviceSDInfoActivity
import com.eldetia.ui.activity.PhotoBrowserActivity
import com.eldetia.ui.adapter.CameraRecordAdapter
import com.eldetia.utils.DurationFormat

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Observable
import java.util.Observer


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

@BindEventBus
class DeviceCameraFragment : BaseFragment<FragmentDeviceCameraBinding>(), View.OnClickListener,
    Observer, IVideoListener, IPBVideoListener, EasyPermissions.PermissionCallbacks {
    companion object {
        /**
         * Builds the fragment with the three camera values in its arguments; the name is stored
         * under "ipcUserName", the key initData reads back. initData dereferences each key with
         * !!, so the fragment must be created here or with the same three keys.
         */
        fun newInstance(ipcUid: String, ipcName: String, ipcPwd: String): DeviceCameraFragment {
            val bundle = Bundle()
            bundle.putString("ipcUid", ipcUid)
            bundle.putString("ipcUserName", ipcName)
            bundle.putString("ipcPassword", ipcPwd)
            val fragment = DeviceCameraFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * One camera object owned by this fragment; its uid, user name and password are filled in
     * initData before any SDK call, and onDestroy releases it.
     */
    private val mIvyCamera = IpcManager.getInstance().getNewIvyCamera()
    /**
     * Set in onStop only when live video was open, so onStart reopens live video and never
     * playback.
     */
    private var needVideoReplay = false
    /**
     * True between openVideoSucc and closeVideoSucc; it decides whether btn_close and
     * onClickedVideo close the live stream or the playback stream.
     */
    private var isPlayLive = false
    /**
     * True from openPBVideoSucc until pause, close, completion or event 88; isRecordPaused covers
     * the paused-but-open state.
     */
    private var isRecordPlaying = false

    /** A playback paused with btn_play: still open, so another record closes it first. */
    private var isRecordPaused = false
    /**
     * Set when another recording is picked while one is open; closePBVideoSucc then starts the
     * newly picked recording instead of showing the play overlay.
     */
    private var onRecordPlayingClickOther = false
    /**
     * While true, onPlaying leaves the seek bar and time label alone so the user's drag is not
     * overwritten; the seek callbacks clear it.
     */
    private var isSeekVideoProgress = false
    /**
     * Set by btn_download; closePBVideoSucc reads it to start the download once the playback
     * stream has closed.
     */
    private var isDownloadRecord = false
    private var mDownloadProgressDialog: ProgressDialog? = null
    /**
     * The recording chosen in the list; playRecord opens it, and download names its file after its
     * sTime. Null means no recording is selected.
     */
    private var mPlaybackRecordInfo: PlaybackRecordListInfoArgsType0? = null
    /**
     * Row view of the chosen recording, restyled between its play and pause looks by the playback
     * callbacks.
     */
    private var mRecordPlayView: View? = null
    /**
     * Length of the chosen recording in seconds, eTime minus sTime; seek bar positions 0–100 are
     * scaled against it.
     */
    private var mPlaybackTotalTime = 0
    private var mDevSDInfo: DevSDInfo? = null
    /**
     * Width of each timeline bucket in hours; a row labelled with hour H collects items from (H -
     * mHourStep):00:01 through H:00:00.
     */
    private val mHourStep = 1     // 查询 x 小时内的录像或图片
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * One CameraRecord per entry of the timeline resource; each row's records list mixes
     * recordings and pictures.
     */
    private val mRecords = ArrayList<CameraRecord>()
    private val mRecordAdapter = CameraRecordAdapter(mRecords)
    /**
     * All picture details gathered across paged getPictureList responses; cleared only by
     * loadRecords.
     */
    private val mPicturesInfo = ArrayList<PictureDetail>()
    /**
     * Offset for the next picture page, advanced by 20 per page received.
     */
    private var mStartNo = 0
    /**
     * Day whose recordings and pictures are listed; only its year, month and day are used.
     */
    private var mSelectedDate: Calendar = Calendar.getInstance()
    private val mSimpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    /**
     * Downloads go to an Eldetia folder under the external DCIM path, one file per recording named
     * by its start second.
     */
    private val mDownloadPath =
        "${PathUtils.getExternalDcimPath()}${File.separator}Eldetia${File.separator}"

    /**
     * Copies the credentials from the arguments and registers this fragment as an observer, so SDK
     * events such as 88 and 2063 reach update.
     */
    override fun initData() {
        mIvyCamera.uid = requireArguments().getString("ipcUid")!!
        mIvyCamera.usrName = requireArguments().getString("ipcUserName")!!
        mIvyCamera.password = requireArguments().getString("ipcPassword")!!
        mIvyCamera.addObserver(this)
        mIvyCamera.getDevAbility(null)
    }

    override fun initView() {
        viewBinding.btnLive.setOnClickListener(this)
        viewBinding.btnReplay.setOnClickListener(this)
        viewBinding.pbVideoView.setOnClickListener(this)
        viewBinding.videoView.setOnClickListener(this)
        viewBinding.btnLiveFullScreen.setOnClickListener(this)
        viewBinding.btnPlay.setOnClickListener(this)
        viewBinding.btnFullScreen.setOnClickListener(this)
        viewBinding.btnDownload.setOnClickListener(this)
        viewBinding.btnClose.setOnClickListener(this)
        viewBinding.btnRefresh.setOnClickListener(this)
        // The bar is read as a percentage: with a 300-second recording, position 40 shows
        // countDownFormat(120).
        viewBinding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    viewBinding.tvCurrentTime.text =
                        DurationFormat.countDownFormat(mPlaybackTotalTime * progress / 100)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeekVideoProgress = true
            }

            // The seek is sent only when the drag ends. The position is converted to a 0–100
            // value, so with max 100 it equals progress, and with max 200 a position of 50 gives
            // 25. The loading spinner stays up until onPlayLoadProgress reports 100 or the seek
            // fails.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    val progress = it.progress.toFloat() / it.max * 100
                    viewBinding.pbVideoView.seekPBVideo(progress.toInt())
                    viewBinding.seekLoading.visibility = View.VISIBLE
                    Log.e(
                        "IvyCamera",
                        "seek progress:${DurationFormat.countDownFormat(mPlaybackTotalTime * it.progress / 100)}" +
                                " - ${progress.toInt()}"
                    )
                }
            }

        })

        // The label starts at today, matching mSelectedDate's initial value.
        viewBinding.btnChooseDate.text = mSimpleDateFormat.format(Date())
        viewBinding.btnChooseDate.setOnClickListener(this)
        viewBinding.btnReloadRecord.setOnClickListener(this)

        viewBinding.rvRecordList.layoutManager = LinearLayoutManager(context)
        viewBinding.rvRecordList.setItemViewCacheSize(6)
        // The adapter reports taps on picture and recording items back here.
        mRecordAdapter.onItemChildClickedCallback = object : CameraRecordAdapter.OnItemChildClickedCallback {
            // Builds the time of every picture as a string for the browser and finds the tapped
            // picture's index by equality; if none matches, the browser opens at 0.
            override fun onClickedPhoto(v: View?, pictureInfo: PictureInfo) {
                val times = ArrayList<String>()
                val size = mPicturesInfo.size
                var position = 0
                if (size > 0) {
                    var index = 0
                    do {
                        times.add(mPicturesInfo[index].time.toString())
                        if (pictureInfo == mPicturesInfo[index]) {
                            position = index
                        }
                        index++
                    } while (index < size)
                }
                PhotoBrowserActivity.start(requireActivity(), v!!, times, position)
            }

            // Switching to a recording: the previous row is restored to its idle look, the new one
            // becomes current and the live stream is closed if open.
            override fun onClickedVideo(v: View?, playbackRecord: PlaybackRecordListInfoArgsType0) {
                // Recorded before the views change, because the close path below depends on
                // whether a stream is still open.
                if (isRecordPlaying || isRecordPaused) {
                    onRecordPlayingClickOther = true
                }

                viewBinding.layoutController.visibility = View.GONE
                mRecordPlayView?.let {
                    it.findViewById<ImageView>(R.id.iv_video_play).setImageResource(R.drawable.ic_video_record_play)
                    it.findViewById<ConstraintLayout>(R.id.layout_video)
                        .setBackgroundColor(Color.parseColor("#DDE0E2"))
                }

                mRecordPlayView = v
                mPlaybackRecordInfo = playbackRecord
                viewBinding.tvCurrentTime.text = "00:00"
                // Seconds, since sTime and eTime are compared elsewhere with timeInMillis / 1000;
                // for sTime 1000 and eTime 1300 the label shows countDownFormat(300).
                mPlaybackTotalTime = (playbackRecord.eTime - playbackRecord.sTime).toInt()
                viewBinding.tvTotalTime.text = DurationFormat.countDownFormat(mPlaybackTotalTime)

                if (isPlayLive) {
                    isPlayLive = false
                    viewBinding.videoView.closeVideo()
                }

                viewBinding.videoView.visibility = View.INVISIBLE
                viewBinding.pbVideoView.visibility = View.VISIBLE
                viewBinding.layoutLoading.visibility = View.VISIBLE
                viewBinding.layoutPlay.visibility = View.INVISIBLE
                viewBinding.layoutReplay.visibility = View.INVISIBLE
                // An open stream, playing or paused, must close first; closePBVideoSucc then sees
                // onRecordPlayingClickOther and calls playRecord for the recording stored above.
                // With nothing open, the new recording opens at once.
                if (isRecordPlaying || isRecordPaused) {
                    viewBinding.pbVideoView.closePBVideo()
                } else {
                    playRecord()
                }
            }
        }
        // vLine is shown only while the list is scrolled away from its top.
        viewBinding.rvRecordList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.canScrollVertically(-1)) {
                    viewBinding.vLine.visibility = View.VISIBLE
                } else {
                    viewBinding.vLine.visibility = View.INVISIBLE
                }
            }
        })
        viewBinding.rvRecordList.adapter = mRecordAdapter
    }

    /**
     * First step of the load chain: records are listed only when the SD info reports a card
     * present; otherwise, or on error, the reload layout shows a hint instead.
     */
    override fun loadData() {
        mIvyCamera.getSDInfo(object : ISdkCallback<DevSDInfo> {
            override fun onSuccess(result: DevSDInfo?) {
                if (result != null) {
                    mDevSDInfo = result
                    if (result.isExist) {
                        loadRecords()
                    } else {
                        viewBinding.layoutReload.visibility = View.VISIBLE
                        viewBinding.layoutRecordsLoading.visibility = View.INVISIBLE
                        viewBinding.tvReloadHint.text = getString(R.string.no_sd)
                    }
                }
            }

            override fun onError(errorCode: Int) {
                // Error codes 11 and 14 get the Wi-Fi hint; any other code is looked up in
                // Constants.IPC_ERROR_CODE and appended to the generic failure text.
                val errorMsg = if (errorCode == 11 || errorCode == 14) {
                    getString(R.string.check_wifi_connect)
                } else {
                    "${getString(R.string.access_fail)}\n${Constants.IPC_ERROR_CODE[errorCode]}"
                }
                viewBinding.layoutReload.visibility = View.VISIBLE
                viewBinding.layoutRecordsLoading.visibility = View.INVISIBLE
                viewBinding.tvReloadHint.text = errorMsg
            }

            // Same message rule as onError, and the camera object is also destroyed after a login
            // error.
            override fun onLoginError(errorCode: Int) {
                val errorMsg = if (errorCode == 11 || errorCode == 14) {
                    getString(R.string.check_wifi_connect)
                } else {
                    "${getString(R.string.access_fail)}\n${Constants.IPC_ERROR_CODE[errorCode]}"
                }
                viewBinding.layoutReload.visibility = View.VISIBLE
                viewBinding.layoutRecordsLoading.visibility = View.INVISIBLE
                viewBinding.tvReloadHint.text = errorMsg
                mIvyCamera.destroy()
            }

        })
    }


    /**
     * Clears paging, the selected record and the timeline on the main thread, where the list's
     * adapter reads them, then starts loadPBList.
     */
    private fun loadRecords() {
        // Each row starts with an empty records list, so rows still empty after bucketing are
        // pruned by removeNoDataItem.
        run {
            mStartNo = 0
            mPlaybackRecordInfo = null
            mPicturesInfo.clear()
            mRecords.clear()
            val timeline = resources.getStringArray(R.array.timeline)
            for (index in timeline.indices) {
                mRecords.add(CameraRecord(timeline[index], arrayListOf()))
            }
            mRecordAdapter.notifyDataSetChanged()
        }
        loadPBList()
    }

    /**
     * Second step of the load chain: asks for the recordings of the whole selected day.
     */
    private fun loadPBList() {
        viewBinding.layoutReload.visibility = View.INVISIBLE
        viewBinding.layoutRecordsLoading.visibility = View.VISIBLE

        // Works on a copy so mSelectedDate is left unchanged. Calendar.set leaves the milliseconds
        // in place, but dividing by 1000 drops them, so the range runs from 00:00:00 to 23:59:59
        // in the device's default time zone, as seconds.
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = mSelectedDate.timeInMillis
        startTime.set(startTime.year, startTime.month, startTime.dayOfMonth, 0, 0, 0)
        val start = (startTime.timeInMillis / 1000).toInt()        // 求秒
        startTime.set(startTime.year, startTime.month, startTime.dayOfMonth, 23, 59, 59)
        val end = (startTime.timeInMillis / 1000).toInt()
        mIvyCamera.getPBList(start, end, 1, mPBListCallback)
    }

    /**
     * Callback for getPBList; on success it buckets recordings into the hour rows and then
     * requests pictures.
     */
    private val mPBListCallback = object : ISdkCallback<ArrayList<PlaybackRecordInfo>> {
        override fun onSuccess(result: ArrayList<PlaybackRecordInfo>?) {
            Log.e("IvyCamera", "getPBList onSuccess")
            viewBinding.layoutReload.visibility = View.INVISIBLE
            // A null list ends the chain here: the spinner hides and no picture request follows.
            if (result == null) {
                viewBinding.layoutRecordsLoading.visibility = View.INVISIBLE
            } else {
                // List changes are posted to the main looper, where the adapter is notified.
                mHandler.post {
                    val records = ArrayList<PlaybackRecordListInfoArgsType0>()
                    for (record in result) {
                        // Each entry is cast to the type-0 record form, whose sTime and eTime
                        // drive filtering and bucketing.
                        val args = record as PlaybackRecordListInfoArgsType0
                        // For example sTime 100 and eTime 108 give 8, so the entry is dropped.
                        if (args.eTime - args.sTime < 10) continue    // 视频时间没超过10秒，过滤掉
                        records.add(args)
                    }
                    for (record in records) {
                        for (cameraRecord in mRecords) {
                            val startTime = Calendar.getInstance()
                            val endTime = Calendar.getInstance()
                            // The row label's text before the first colon is read as the hour; for
                            // a "09:00" row the window is 08:00:01 to 09:00:00 of the selected
                            // day. Calendar is lenient by default, so hour 0 minus one becomes
                            // 23:00:01 of the day before.
                            val timelineHour = cameraRecord.time.split(":")[0].toInt()
                            startTime.set(
                                mSelectedDate.year,
                                mSelectedDate.month,
                                mSelectedDate.dayOfMonth,
                                timelineHour - mHourStep,
                                0,
                                1
                            )
                            endTime.set(
                                mSelectedDate.year,
                                mSelectedDate.month,
                                mSelectedDate.dayOfMonth,
                                timelineHour,
                                0,
                                0
                            )
                            // A recording starting at 08:30 lands in the "09:00" row. Windows one
                            // hour apart do not overlap, so with hourly rows a recording joins at
                            // most one row.
                            if (record.sTime >= startTime.timeInMillis / 1000 && record.sTime <= endTime.timeInMillis / 1000) {
                                cameraRecord.records.add(record)
                            }
                        }
                    }
                    mRecordAdapter.notifyDataSetChanged()
                    // Pictures are requested only after recordings are bucketed, on the main thread
                    // like every change to the lists. A null recording list hides the spinner and
                    // never loads pictures.
                    loadPhotoList()
                }
            }
        }

        // Shows the reload layout with the same Wi-Fi or lookup message rule as loadData.
        override fun onError(errorCode: Int) {
            Log.e("IvyCamera", "getPBList onError:$errorCode")
            val errorMsg = if (errorCode == 11 || errorCode == 14) {
                getString(R.string.check_wifi_connect)
            } else {
                "${getString(R.string.access_fail)}\n${Constants.IPC_ERROR_CODE[errorCode]}"
            }
            viewBinding.tvReloadHint.text = errorMsg
            viewBinding.layoutReload.visibility = View.VISIBLE
            viewBinding.layoutRecordsLoading.visibility = View.INVISIBLE
        }

        override fun onLoginError(errorCode: Int) {
            Log.e("IvyCamera", "getPBList onLoginError:$errorCode")
            val errorMsg = if (errorCode == 11 || errorCode == 14) {
                getString(R.string.check_wifi_connect)
            } else {
                "${getString(R.string.access_fail)}\n${Constants.IPC_ERROR_CODE[errorCode]}"
            }
            viewBinding.tvReloadHint.text = errorMsg
            viewBinding.layoutReload.visibility = View.VISIBLE
            viewBinding.layoutRecordsLoading.visibility = View.INVISIBLE
            // After a login error the camera object is released as well.
            mIvyCamera.destroy()
        }

    }

    /**
     * Third step of the load chain: asks for one page of the day's pictures starting at mStartNo,
     * using the same day range as loadPBList.
     */
    private fun loadPhotoList() {
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = mSelectedDate.timeInMillis
        startTime.set(startTime.year, startTime.month, startTime.dayOfMonth, 0, 0, 0)
        val start = (startTime.timeInMillis / 1000).toInt()        // 求秒
        startTime.set(startTime.year, startTime.month, startTime.dayOfMonth, 23, 59, 59)
        val end = (startTime.timeInMillis / 1000).toInt()
        mIvyCamera.getPictureList(start, end, 1, mStartNo, mPictureListCallback)
    }

    /**
     * Callback for getPictureList; it keeps requesting pages until the gathered count reaches the
     * reported total, then buckets pictures and prunes empty rows.
     */
    private val mPictureListCallback = object : ISdkCallback<PictureList> {
        override fun onSuccess(result: PictureList?) {
            Log.e("IvyCamera", "getPictureList onSuccess")
            if (result == null) {
                viewBinding.layoutRecordsLoading.visibility = View.INVISIBLE
            } else {
                mHandler.post {
                    // Only the two known list types report a total; any other type counts as 0,
                    // which goes straight to bucketing.
                    val totalCount = when (result) {
                        is PictureListType0 -> result.totalCount
                        is PictureListType1 -> result.totalCount
                        else -> 0
                    }
                    // With a total of 45 the pages give 20, 40 and 45 items; the request after the
                    // third page returns with 45 not below 45, so that response goes to bucketing.
                    if (mPicturesInfo.size < totalCount) {
                        if (result is PictureListType0) {
                            for (picture in result.list) {
                                val info = PictureDetail()
                                info.format = picture.format
                                info.time = picture.time
                                info.type = picture.type
                                mPicturesInfo.add(info)
                            }
                        } else if (result is PictureListType1) {
                            // In type 1, list and listEx are read at the same index, so each
                            // picture takes its direction and weight from the listEx entry at its
                            // own position.
                            for (index in result.list.indices) {
                                val info = PictureDetail()
                                info.format = result.list[index].format
                                info.time = result.list[index].time
                                info.type = result.list[index].type
                                info.direction = result.listEx[index].direction
                                info.weight = result.listEx[index].weight
                                mPicturesInfo.add(info)
                            }
                        }
                        // Requests the next page from inside the posted block, so pages are
                        // fetched one after another, never in parallel.
                        mStartNo += 20
                        loadPhotoList()
                    } else {
                        // Buckets each picture by its time into the same hour windows as
                        // recordings, inserting at the front of the row; sortRecord reorders the
                        // row afterwards.
                        for (photo in mPicturesInfo) {
                            for (cameraRecord in mRecords) {
                                val startTime = Calendar.getInstance()
                                val endTime = Calendar.getInstance()
                                val timelineHour = cameraRecord.time.split(":")[0].toInt()
                                startTime.set(
                                    mSelectedDate.year,
                                    mSelectedDate.month,
                                    mSelectedDate.dayOfMonth,
                                    timelineHour - mHourStep,
                                    0,
                                    1
                                )
                                endTime.set(
                                    mSelectedDate.year,
                                    mSelectedDate.month,
                                    mSelectedDate.dayOfMonth,
                                    timelineHour,
                                    0,
                                    0
                                )
                                if (photo.time >= startTime.timeInMillis / 1000 && photo.time <= endTime.timeInMillis / 1000) {
                                    cameraRecord.records.add(0, photo)
                                }
                            }
                        }
                        // Rows are removed with the adapter told at once.
                        removeNoDataItem()
                        viewBinding.layoutRecordsLoading.visibility = View.INVISIBLE
                        mRecordAdapter.notifyDataSetChanged()
                    }

                }
            }
        }

        // Without pictures, the rows still holding recordings stay and empty ones are pruned.
        override fun onError(errorCode: Int) {
            Log.e("IvyCamera", "getPictureList onError")
            viewBinding.layoutRecordsLoading.visibility = View.INVISIBLE
            removeNoDataItem()
        }

        // Same as onError, and the camera object is also released.
        override fun onLoginError(errorCode: Int) {
            Log.e("IvyCamera", "getPictureList onLoginError")
            viewBinding.layoutRecordsLoading.visibility = View.INVISIBLE
            removeNoDataItem()
            mIvyCamera.destroy()
        }

    }

    /**
     * Drops rows with no items, except that the first empty row after a row with data is kept.
     * Rows [empty, A, empty, empty, B] become [A, empty, B]. Each row with data is sorted as it is
     * passed.
     */
    private fun removeNoDataItem() {
        val iterator = mRecords.iterator()
        var hasData = false
        while (iterator.hasNext()) {
            val record = iterator.next()
            if (record.records.size == 0) {
                // the first empty slot after one with data is kept, later ones are removed
                if (hasData) {
                    hasData = false
                } else {
                    iterator.remove()
                }
            } else {
                hasData = true
                sortRecord(record.records)
            }
        }
    }

    /**
     * Orders a row newest first, comparing a recording's sTime with a picture's time so the two
     * kinds interleave. A pair where either item is of some other type compares equal and keeps
     * its place relative to the other.
     */
    private fun sortRecord(records: ArrayList<Any>) {
        records.sortWith { o1, o2 ->
            if (o1 is PlaybackRecordListInfoArgsType0 && o2 is PictureInfo) {
                o2.time.compareTo(o1.sTime)
            } else if (o1 is PictureInfo && o2 is PlaybackRecordListInfoArgsType0) {
                o2.sTime.compareTo(o1.time)
            } else if (o1 is PlaybackRecordListInfoArgsType0 && o2 is PlaybackRecordListInfoArgsType0) {
                o2.sTime.compareTo(o1.sTime)
            } else if (o1 is PictureInfo && o2 is PictureInfo) {
                o2.time.compareTo(o1.time)
            } else {
                0
            }
        }
    }

    /**
     * Dispatches every click registered in initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_live, R.id.btn_replay -> {
                play()
            }
            R.id.btn_choose_date -> {
                // The picker gets a copy of the selected date and cannot go past today. Picking a
                // day updates the label, scrolls the list to its top and restarts the whole load
                // chain.
                val startTime = Calendar.getInstance()
                startTime.timeInMillis = mSelectedDate.timeInMillis
                context?.let {
                    MaterialDialog(it).show {
                        datePicker(
                            maxDate = Calendar.getInstance(),
                            currentDate = startTime,
                            dateCallback = { _, date ->
                                mSelectedDate.timeInMillis = date.timeInMillis
                                viewBinding.btnChooseDate.text = mSimpleDateFormat.format(date.time)
                                viewBinding.rvRecordList.scrollToPosition(0)
                                loadRecords()
                            }
                        )
                        // Ties the dialog to this fragment's lifecycle so it is dismissed with it.
                        lifecycleOwner(this@DeviceCameraFragment)
                    }
                }
            }
            R.id.btn_reload_record, R.id.btn_refresh -> {
                loadRecords()
            }
            // Tapping either video view slides the playback controls in or out.
            R.id.pb_video_view, R.id.video_view -> {
                if (viewBinding.layoutController.visibility != View.VISIBLE) {
                    viewBinding.layoutController.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.push_bottom_in
                        )
                    )
                    viewBinding.layoutController.visibility = View.VISIBLE
                } else {
                    viewBinding.layoutController.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.push_bottom_out
                        )
                    )
                    viewBinding.layoutController.visibility = View.INVISIBLE
                }
            }
            // Pauses or resumes the open playback; isRecordPaused records that a paused stream is
            // still open, which onClickedVideo checks.
            R.id.btn_play -> {
                if (isRecordPlaying) {
                    isRecordPlaying = false
                    isRecordPaused = true
                    viewBinding.btnPlay.setImageResource(R.drawable.ic_video_play)
                    viewBinding.pbVideoView.pausePBVideo()
                } else {
                    isRecordPlaying = true
                    isRecordPaused = false
                    viewBinding.btnPlay.setImageResource(R.drawable.ic_video_pause)
                    viewBinding.pbVideoView.resumePBVideo()
                }
            }
            // Only flips the activity's orientation; onConfigurationChanged then resizes the
            // player and swaps the icons.
            R.id.btn_live_fullScreen, R.id.btn_full_screen -> {
                if (ScreenUtils.isLandscape()) {
                    ScreenUtils.setPortrait(requireActivity())
                } else {
                    ScreenUtils.setLandscape(requireActivity())
                }
            }
            // The download does not start here. The dialog is shown and the playback stream
            // closed, and closePBVideoSucc starts the download because isDownloadRecord is set.
            R.id.btn_download -> {
                if (EasyPermissions.hasPermissions(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    isDownloadRecord = true
                    mDownloadProgressDialog = ProgressDialog(context)
                    mDownloadProgressDialog?.let {
                        it.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        it.setTitle(getString(R.string.download_video))
                        it.max = 100
                        it.setCanceledOnTouchOutside(false)
                        it.show()
                    }
                    viewBinding.pbVideoView.closePBVideo()
                } else {
                    // Asks for storage permission with request code 0; onPermissionsGranted does
                    // nothing, so the download begins only on a later tap once permission is held.
                    EasyPermissions.requestPermissions(
                        this, getString(R.string.download_permission_tip), 0,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
            // Closes whichever stream isPlayLive says is open.
            R.id.btn_close -> {
                if (isPlayLive) {
                    viewBinding.videoView.closeVideo()
                } else {
                    viewBinding.pbVideoView.closePBVideo()
                }
            }
        }
    }

    /**
     * Opens live video. Clearing the selected recording lets closeVideoSucc show the play overlay
     * later. Login and open run on Global.es, and a failed login is followed by the retry layout
     * on the main looper.
     */
    private fun play() {
        mPlaybackRecordInfo = null
        viewBinding.layoutController.visibility = View.INVISIBLE
        viewBinding.videoView.visibility = View.VISIBLE
        viewBinding.pbVideoView.visibility = View.INVISIBLE
        viewBinding.layoutLoading.visibility = View.VISIBLE
        viewBinding.layoutPlay.visibility = View.INVISIBLE
        viewBinding.layoutReplay.visibility = View.INVISIBLE
        Global.es.execute {
            if (mIvyCamera.login() == 0) {
                // A login result of 0 is treated as success; openVideo then reports through
                // openVideoSucc or openVideoFail.
                viewBinding.videoView.openVideo(mIvyCamera, this)
            } else {
                mIvyCamera.destroy()
                mHandler.post {
                    viewBinding.layoutLoading.visibility = View.INVISIBLE
                    viewBinding.layoutReplay.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Opens the selected recording; without a selection it does nothing. Login and open run on
     * Global.es, and a failed login shows the play overlay again.
     */
    private fun playRecord() {
        if (mPlaybackRecordInfo == null) return
        Global.es.execute {
            if (mIvyCamera.login() == 0) {
                // The record came from a PlaybackRecordInfo list in mPBListCallback, so it is
                // passed back in that form.
                viewBinding.pbVideoView.openPBVideo(
                    mIvyCamera,
                    mPlaybackRecordInfo as PlaybackRecordInfo,
                    this
                )
            } else {
                mIvyCamera.destroy()
                mHandler.post {
                    viewBinding.layoutLoading.visibility = View.INVISIBLE
                    viewBinding.layoutPlay.visibility = View.VISIBLE
                    viewBinding.layoutReplay.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Opens the SD card screen with free and total space, using the SD info loaded earlier when
     * present and otherwise fetching it under mProgressDialog.
     */
    fun enterSDCardManager() {
        mDevSDInfo?.let {
            DeviceSDInfoActivity.start(requireContext(), it.freeSpace, it.totalSpace)
        } ?: run {
            // On any outcome the dialog is dismissed; a null success result opens nothing.
            mProgressDialog.show()
            mIvyCamera.getSDInfo(object : ISdkCallback<DevSDInfo> {
                override fun onSuccess(result: DevSDInfo?) {
                    mProgressDialog.dismiss()
                    if (result != null) {
                        mDevSDInfo = result
                        DeviceSDInfoActivity.start(
                            requireContext(),
                            result.freeSpace,
                            result.totalSpace
                        )
                    }
                }

                override fun onError(errorCode: Int) {
                    mProgressDialog.dismiss()
                    ToastUtils.showShort(getString(R.string.read_sd_fail))
                }

                override fun onLoginError(errorCode: Int) {
                    mProgressDialog.dismiss()
                    ToastUtils.showShort(getString(R.string.read_sd_fail))
                    mIvyCamera.destroy()
                }

            })
        }
    }

    /**
     * Reopens live video only if onStop found it open.
     */
    override fun onStart() {
        super.onStart()
        if (needVideoReplay) {
            needVideoReplay = false
            play()
        }
    }

    /**
     * Remembers whether live video was open, then closes both streams while the fragment is not
     * visible.
     */
    override fun onStop() {
        super.onStop()
        needVideoReplay = isPlayLive
        viewBinding.videoView.closeVideo()
        viewBinding.pbVideoView.closePBVideo()
    }

    /**
     * Releases the camera object created with this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mIvyCamera.destroy()
    }

    /**
     * Landscape stretches the player to full height and shows exit-fullscreen icons; portrait
     * restores wrap-content height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewBinding.playerLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            viewBinding.btnLiveFullScreen.setImageResource(R.drawable.ic_video_exit_fullscreen)
            viewBinding.btnFullScreen.setImageResource(R.drawable.ic_video_exit_fullscreen)
        } else {
            viewBinding.playerLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewBinding.btnLiveFullScreen.setImageResource(R.drawable.ic_video_fullscreen)
            viewBinding.btnFullScreen.setImageResource(R.drawable.ic_video_fullscreen)
        }
    }

    override fun snapFinished(data: ByteArray?) {
        Log.e("IvyCamera", "snapFinished")
    }

    override fun firstFrameDone(data: Bitmap?) {
        Log.e("IvyCamera", "firstFrameDone")
    }

    /**
     * Marks live as open and hides the overlays through the main looper.
     */
    override fun openVideoSucc() {
        Log.e("IvyCamera", "openVideoSucc")
        isPlayLive = true
        mHandler.post {
            viewBinding.layoutLoading.visibility = View.INVISIBLE
            viewBinding.layoutPlay.visibility = View.INVISIBLE
            viewBinding.layoutReplay.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the retry layout and returns to portrait.
     */
    override fun openVideoFail(errorCode: Int) {
        Log.e("IvyCamera", "openVideoFail")
        mHandler.post {
            viewBinding.layoutLoading.visibility = View.INVISIBLE
            viewBinding.layoutPlay.visibility = View.INVISIBLE
            viewBinding.layoutReplay.visibility = View.VISIBLE
            if (ScreenUtils.isLandscape()) {
                ScreenUtils.setPortrait(requireActivity())
            }
        }
    }

    /**
     * Clears the live flag; the play overlay shows only when no recording is selected, since a
     * recording tap reuses these layouts for its own loading state.
     */
    override fun closeVideoSucc() {
        Log.e("IvyCamera", "closeVideoSucc")
        isPlayLive = false
        if (mPlaybackRecordInfo == null) {
            viewBinding.layoutPlay.visibility = View.VISIBLE
            viewBinding.layoutReplay.visibility = View.INVISIBLE
        }
        if (ScreenUtils.isLandscape()) {
            ScreenUtils.setPortrait(requireActivity())
        }
    }

    override fun closeVideoFail(errorCode: Int) {
        Log.e("IvyCamera", "closeVideoFail")
    }

    override fun netFlowSpeedRefresh(flowBean: String?) {
        Log.e("IvyCamera", "netFlowSpeedRefresh - $flowBean")
    }

    /**
     * Marks playback as playing and gives the current row its playing look.
     */
    override fun openPBVideoSucc() {
        Log.e("IvyCamera", "openPBVideoSucc")
        isRecordPlaying = true
        viewBinding.btnPlay.setImageResource(R.drawable.ic_video_pause)
        mRecordPlayView?.let { view ->
            view.findViewById<ImageView>(R.id.iv_video_play)
                .setImageResource(R.drawable.ic_video_record_pause)
            view.findViewById<ConstraintLayout>(R.id.layout_video)
                .setBackgroundColor(Color.parseColor("#B0B2B4"))
        }
    }

    /**
     * Returns the player to its idle state with the play overlay and play icon.
     */
    override fun openPBVideoFail(errorCode: Int) {
        Log.e("IvyCamera", "openPBVideoFail:$errorCode")
        viewBinding.layoutLoading.visibility = View.INVISIBLE
        viewBinding.layoutPlay.visibility = View.VISIBLE
        viewBinding.layoutReplay.visibility = View.INVISIBLE
        viewBinding.btnPlay.setImageResource(R.drawable.ic_video_play)
    }

    /**
     * Closing playback ends every open-stream flag. It then either starts the recording picked
     * while the old one was open or shows the play overlay, returns to portrait, resets the
     * current row's look and, if a download was requested, starts it.
     */
    override fun closePBVideoSucc() {
        Log.e("IvyCamera", "closePBVideoSucc")
        isRecordPlaying = false
        isRecordPaused = false
        if (onRecordPlayingClickOther) {
            onRecordPlayingClickOther = false
            playRecord()
        } else {
            viewBinding.layoutPlay.visibility = View.VISIBLE
            viewBinding.layoutReplay.visibility = View.INVISIBLE
        }
        if (ScreenUtils.isLandscape()) {
            ScreenUtils.setPortrait(requireActivity())
        }
        // When a new recording was picked, mRecordPlayView is already the new row, so its look is
        // reset here and set again by openPBVideoSucc.
        mRecordPlayView?.let {
            it.findViewById<ImageView>(R.id.iv_video_play)
                .setImageResource(R.drawable.ic_video_record_play)
            it.findViewById<ConstraintLayout>(R.id.layout_video)
                .setBackgroundColor(Color.parseColor("#DDE0E2"))
        }
        // The download starts only after the playback stream has closed.
        if (isDownloadRecord) {
            isDownloadRecord = false
            // Any earlier file for the same start second is deleted first. Progress and completion
            // come through update's event 2063, so onSuccess does nothing.
            if (FileUtils.createOrExistsDir(mDownloadPath)) {
                mPlaybackRecordInfo?.let {
                    val file = File("${mDownloadPath}${it.sTime}.mp4")
                    if (FileUtils.isFileExists(file)) {
                        FileUtils.delete(file)
                    }
                    mIvyCamera.downloadSDCardRecord(
                        it,
                        file.absolutePath,
                        object : ISdkCallback<Any> {
                            // Completion is handled by event 2063 in update.
                            override fun onSuccess(result: Any?) {}

                            override fun onError(errorCode: Int) {
                                ToastUtils.showShort(getString(R.string.download_fail))
                                mDownloadProgressDialog?.dismiss()
                                mIvyCamera.destroy()
                            }

                            override fun onLoginError(errorCode: Int) {
                                ToastUtils.showShort(getString(R.string.download_fail))
                                mDownloadProgressDialog?.dismiss()
                                mIvyCamera.destroy()
                            }

                        })
                } ?: mDownloadProgressDialog?.dismiss()
            } else {
                mDownloadProgressDialog?.dismiss()
                ToastUtils.showShort(
                    getString(R.string.download_fail_2check) + mDownloadPath +
                            getString(R.string.isexist)
                )
            }
        }
    }

    /**
     * A failed close cancels a requested download and dismisses its dialog.
     */
    override fun closePBVideoFail(errorCode: Int) {
        Log.e("IvyCamera", "closePBVideoFail:$errorCode")
        if (isDownloadRecord) {
            isDownloadRecord = false
            ToastUtils.showShort(getString(R.string.download_fail))
            mDownloadProgressDialog?.dismiss()
        }
    }

    override fun pausePBVideoSucc() {
        Log.e("IvyCamera", "pausePBVideoSucc")
    }

    override fun pausePBVideoFail(errorCode: Int) {
        Log.e("IvyCamera", "pausePBVideoFail:$errorCode")
    }

    override fun resumePBVideoSucc() {
        Log.e("IvyCamera", "resumePBVideoSucc")
    }

    override fun resumePBVideoFail(errorCode: Int) {
        Log.e("IvyCamera", "resumePBVideoFail:$errorCode")
    }

    /**
     * Ends the drag lock so onPlaying moves the bar again.
     */
    override fun seekPBVideoSucc() {
        Log.e("IvyCamera", "seekPBVideoSucc")
        isSeekVideoProgress = false
    }

    /**
     * Also hides the seek spinner, since no load progress will follow.
     */
    override fun seekPBVideoFail(errorCode: Int) {
        Log.e("IvyCamera", "seekPBVideoFail:$errorCode")
        isSeekVideoProgress = false
        viewBinding.seekLoading.visibility = View.INVISIBLE
    }

    /**
     * The seek spinner stays until loading reports 100.
     */
    override fun onPlayLoadProgress(progress: Int) {
        Log.e("IvyCamera", "onPlayLoadProgress $progress")
        if (progress == 100) {
            viewBinding.seekLoading.visibility = View.INVISIBLE
        }
    }

    /**
     * Playback has started, so every overlay on the player is hidden.
     */
    override fun onPlayStart() {
        Log.e("IvyCamera", "onPlayStart")
        viewBinding.layoutLoading.visibility = View.INVISIBLE
        viewBinding.layoutPlay.visibility = View.INVISIBLE
        viewBinding.layoutReplay.visibility = View.INVISIBLE
    }

    /**
     * The recording ended on its own. The selection and the current row are cleared, so a later
     * download tap finds no record and only dismisses its dialog.
     */
    override fun onPlayComplete() {
        Log.e("IvyCamera", "onPlayComplete")
        isRecordPlaying = false
        mPlaybackRecordInfo = null
        viewBinding.pbVideoView.closePBVideo()
        viewBinding.layoutController.visibility = View.GONE
        viewBinding.layoutPlay.visibility = View.VISIBLE
        viewBinding.layoutReplay.visibility = View.INVISIBLE
        if (ScreenUtils.isLandscape()) {
            ScreenUtils.setPortrait(requireActivity())
        }

        mRecordPlayView?.let { view ->
            view.findViewById<ImageView>(R.id.iv_video_play)
                .setImageResource(R.drawable.ic_video_record_play)
            view.findViewById<ConstraintLayout>(R.id.layout_video)
                .setBackgroundColor(Color.parseColor("#DDE0E2"))
            mRecordPlayView = null
        }
    }

    override fun onPlayFail() {
        Log.e("IvyCamera", "onPlayFail")
    }

    /**
     * Progress is a percentage of mPlaybackTotalTime: at 50 of a 300-second recording the label
     * shows countDownFormat(150).
     */
    override fun onPlaying(progress: Int) {
        Log.e("IvyCamera", "onPlaying $progress")
        if (!isSeekVideoProgress) {
            viewBinding.progressBar.progress = progress
            viewBinding.tvCurrentTime.text =
                DurationFormat.countDownFormat(mPlaybackTotalTime * progress / 100)
        }
    }

    /**
     * Receives camera events as Message objects from mIvyCamera; only what values 88 and 2063 are
     * handled.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg != null) {
            val message = arg as Message
            Log.e("IvyCamera", "IPC Event: what=${message.what};data=${message.obj}")
            when (message.what) {
                // Resets all live, playback and replay state and releases the camera, then
                // restores the idle layout and dismisses both dialogs on the main looper.
                88 -> {
                    isPlayLive = false
                    isRecordPlaying = false
                    needVideoReplay = false
                    mPlaybackRecordInfo = null
                    mIvyCamera.destroy()
                    mHandler.post {
                        viewBinding.layoutPlay.visibility = View.VISIBLE
                        viewBinding.layoutReplay.visibility = View.INVISIBLE
                        if (ScreenUtils.isLandscape()) {
                            ScreenUtils.setPortrait(requireActivity())
                        }
                        mProgressDialog.dismiss()
                        mDownloadProgressDialog?.dismiss()
                    }
                }

                // The message text is JSON with an integer "progress" field, applied directly to
                // the download dialog.
                2063 -> {
                    val progress =
                        JsonParser.parseString(message.obj as String).asJsonObject.get("progress").asInt
                    mDownloadProgressDialog?.progress = progress
                    // At 100 or more the finished file, named from the selected recording's sTime,
                    // is passed to the media scanner, and the dialog is dismissed and dropped.
                    if (progress >= 100) {       // 下载完成
                        mPlaybackRecordInfo?.let {
                            FileUtils.notifySystemToScan("${mDownloadPath}${it.sTime}.mp4")
                        }
                        mHandler.post {
                            ToastUtils.showShort(getString(R.string.download_done))
                            mDownloadProgressDialog?.dismiss()
                            mDownloadProgressDialog = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Sticky, so a format event posted before this subscriber registered is still delivered. It
     * reloads SD info and records, then removes the sticky event so it is not delivered again on
     * the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun formatSDCardEvent(event: SDCardFormatEvent) {
        loadData()
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Forwards the result to EasyPermissions so its onPermissionsGranted and onPermissionsDenied
     * callbacks run.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Inflates the view binding without attaching it; the container only supplies layout
     * parameters.
     */
    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceCameraBinding {
        return FragmentDeviceCameraBinding.inflate(inflater, container, false)
    }

    /**
     * Nothing is done on denial; the download button simply asks again on its next tap.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {}

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}
}
