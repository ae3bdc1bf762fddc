/*
 * Drives the app's camera screens under Robolectric against a cloud started for each test and a
 * camera registered in SimulatedCameras. The tests cover firmware reporting and update, live view,
 * the day's recordings, playback and download, snapshots and the SD card page. Cam holds the
 * shared helpers: views flattens a window's tree, shown and click search it, tick moves the main
 * looper's clock so delayed steps run, and at builds epoch-second times for records. setUp signs
 * in and binds device SN-CAM-9, whose ipc_* login matches camera CAM-UID-9, and tearDown stops the
 * cloud and clears the cameras so nothing leaks into the next test. Tests poll with Screen.waitFor
 * because the cloud and camera replies reach the app asynchronously.
 */
package com.eldetia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cloud.CameraRoutes
import cloud.Cloud
import cloud.PushBridge
import com.afollestad.date.DatePicker
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SPUtils
import com.eldetia.mvp.model.bean.Device
import com.eldetia.ui.activity.DeviceCameraActivity
import com.eldetia.ui.activity.DeviceManagerActivity
import com.eldetia.ui.activity.DeviceSDInfoActivity
import com.eldetia.ui.activity.PhotoBrowserActivity
import com.eldetia.ui.adapter.CameraRecordAdapter
import com.eldetia.ui.fragment.MainDeviceFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ivyiot.ipclibrary.model.SimulatedCameras
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Helpers of the camera and binding tests: clock, toasts, views. */
internal object Cam {
    /**
     * Runs the main looper's tasks that fall due within the next ms milliseconds of its clock, so
     * delayed main-thread work such as polling, playback time and downloads happens without real
     * waiting.
     */
    fun tick(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Like Screen.waitFor, with the app's clock moving on 100 ms a round (for its delayed steps). */
    fun waitTicking(done: () -> Boolean) = Screen.waitFor { done().also { if (!it) tick(100) } }

    /** The text of the last toast (ToastUtils shows its text in a view of its own). */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { t -> ShadowToast.getTextOfLatestToast() ?: t.view?.let { Screen.texts(it).joinToString() } }

    /**
     * Depth-first list of v and every descendant, with each parent before its children; tests
     * search it for repeated ids that findViewById would not single out, such as the last
     * layout_video row or the first iv_photo_view.
     */
    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * True when any view in the window has the id and isShown, which also needs every ancestor to
     * be visible; a view under a GONE parent counts as not shown.
     */
    fun shown(a: Activity, id: Int) = views(a.window.decorView).any { it.id == id && it.isShown }

    /** Clicks the view, or the nearest parent that listens for clicks. */
    fun click(v: View) {
        // Walks up from v to the first view that has a click listener, so a row clicked through a
        // child that has no listener of its own still fires.
        var x: View? = v
        while (x != null && !x.hasOnClickListeners()) x = x.parent as? View
        // If no ancestor listens, x ends up null and the !! throws, which fails the test.
        x!!.performClick()
        Screen.idle()
    }

    /**
     * findViewById returns the first match in the tree, so with repeated ids this clicks the first
     * row.
     */
    fun click(a: Activity, id: Int) = click(a.findViewById<View>(id))

    /** Epoch seconds of [h]:[m] local time, [days] days from today. */
    fun at(days: Int, h: Int, m: Int): Long = Calendar.getInstance().run {
        // Starts from the current moment, shifts the day, then sets the hour and minute and zeroes
        // the seconds; the division drops the leftover milliseconds. For example, at(-1, 20, 15)
        // gives yesterday at 20:15:00 local time, in epoch seconds.
        add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m); set(Calendar.SECOND, 0)
        timeInMillis / 1000
    }

    /**
     * Null when the activity holds no MainDeviceFragment at the top level or that fragment has no
     * view yet.
     */
    fun devicePager(home: FragmentActivity): ViewPager2? =
        home.supportFragmentManager.fragments.filterIsInstance<MainDeviceFragment>().firstOrNull()?.view?.findViewById(R.id.view_pager)
}

/** The camera: versions and firmware, live view, recordings, playback, snapshots, SD card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CameraTest {
    /**
     * Started fresh in setUp; tests change its device JsonObjects directly and read back what the
     * app wrote into them.
     */
    private lateinit var cloud: Cloud
    /**
     * The registered camera CAM-UID-9; tests change its records, pictures, firmware, password and
     * SD fields, and the app sees the change on its next request to the camera.
     */
    private lateinit var camera: SimulatedCameras.Camera
    /**
     * The cloud's record of the bound device; the app reaches the camera with the uid and login
     * held in its ipc_* properties.
     */
    private lateinit var device: JsonObject
    /**
     * A getter, so each use returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        cloud = Cloud.start()
        PushBridge.connect(cloud, app)
        // Cleared before the camera is added, so only this test's cameras exist.
        SimulatedCameras.clear()
        SPUtils.getInstance().put("key_permission", true)
        val user = Screen.signIn(cloud)
        // A bound camera litter box: the cloud holds the camera's login.
        camera = SimulatedCameras.add("CAM-UID-9", "A1B2C3D4E5F6", "eldetia", "135790").apply { serialNo = "SN-CAM-9" }
        // The ipc_* values repeat the camera's uid, user name and password. ipc_fm_version 1.0.0
        // is the baseline that the firmware tests compare against.
        device = cloud.newDevice(user.id, "SN-CAM-9", "Hall").apply {
            addProperty("ipc_uid", "CAM-UID-9"); addProperty("ipc_name", "eldetia"); addProperty("ipc_pwd", "135790")
            addProperty("ipc_model", "IPC-C1"); addProperty("ipc_fm_version", "1.0.0"); addProperty("ipc_hard_version", "1.0")
        }
    }

    @After
    fun tearDown() {
        // Stopping the cloud and clearing the cameras after each test leaves the next setUp
        // starting from nothing.
        cloud.stop()
        SimulatedCameras.clear()
    }

    /** Home, the device's camera row: the camera screen, as a controller (the tests turn the phone). */
    private fun openCamera(): ActivityController<DeviceCameraActivity> {
        // Screen.next returns the activity started by the launcher, the home screen; the camera
        // row appears only once the device list has loaded, hence the wait.
        val main = Screen.next(Screen.launch())
        assertTrue(Screen.waitFor { main.findViewById<View>(R.id.layout_device_camera)?.isShown == true })
        Cam.click(main, R.id.layout_device_camera)
        // Robolectric does not start the recorded intent itself. The test builds it into a
        // controller and runs setup, so later tests can pause, recreate or change the
        // configuration of this screen.
        val c = Robolectric.buildActivity(DeviceCameraActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        Screen.idle()
        return c
    }

    /**
     * Reduces each adapter entry to its time label and its record count; it reads the adapter's
     * data rather than the views, so rows scrolled off screen still count.
     */
    private fun rows(a: Activity): List<Pair<String, Int>> =
        (a.findViewById<RecyclerView>(R.id.rv_record_list).adapter as CameraRecordAdapter).data.map { it.time to it.records.size }

    /**
     * Also true before any loading starts, so tests pair it with a check on the rows.
     */
    private fun loaded(a: Activity) = !Cam.shown(a, R.id.layout_records_loading)

    @Test
    fun reportCameraVersions() {
        // The camera runs newer firmware than the cloud knows: opening the home page reports it, for
        // the user's own device only.
        camera.firmwareVersion = "1.1.0"
        // A second user owns CAM-UID-8, which runs 2.0.0 while the cloud still holds 1.0.0; adding
        // this test's user to the device's members shares it.
        val other = cloud.newUser("13800000002")
        SimulatedCameras.add("CAM-UID-8", "00AA00AA00AA", "eldetia", "222222").firmwareVersion = "2.0.0"
        val shared = cloud.newDevice(other.get("id").asInt, "SN-CAM-8", "Theirs").apply {
            addProperty("ipc_uid", "CAM-UID-8"); addProperty("ipc_name", "eldetia"); addProperty("ipc_pwd", "222222")
            addProperty("ipc_fm_version", "1.0.0")
        }
        cloud.members[shared.get("id").asInt]!!.add(device.get("user_id").asInt)
        val main = Screen.next(Screen.launch()) as FragmentActivity
        // The app writes the camera's newer firmware to the cloud by itself after home opens; the
        // write is asynchronous, hence the poll.
        assertTrue(Screen.waitFor { device.get("ipc_fm_version").asString == "1.1.0" })
        assertEquals("1.0", device.get("ipc_hard_version").asString)
        // Page 1 is the shared device. A waitFor whose predicate is never true simply lets a
        // second of work and time pass; its result is ignored.
        Cam.devicePager(main)!!.currentItem = 1
        Screen.waitFor(1000) { false }
        // The shared device keeps 1.0.0 even though it was shown, so reports go out for owned
        // devices only.
        assertEquals("1.0.0", shared.get("ipc_fm_version").asString)
    }

    @Test
    fun updateCameraFirmware() {
        // Offers 1.2.0 for IPC-C1, the ipc_model set in setUp, so the page finds a version newer
        // than 1.0.0.
        CameraRoutes.offerFirmware(cloud, "IPC-C1", "1.2.0")
        // Gson converts the cloud's JsonObject into the Device bean that the manager screen takes
        // as an extra.
        val manager = Screen.start(Intent(app, DeviceManagerActivity::class.java).putExtra("device", Gson().fromJson(device, Device::class.java)))
        Cam.click(manager, R.id.layout_firmware_update)
        val update = Screen.next(manager)
        assertTrue(Screen.waitFor { Cam.shown(update, R.id.btn_update_ipc) })
        assertEquals("v1.0.0", update.findViewById<TextView>(R.id.tv_fm_version_ipc).text.toString())
        assertEquals("v1.2.0", update.findViewById<TextView>(R.id.tv_latest_version_ipc).text.toString())
        Cam.click(update, R.id.btn_update_ipc)
        assertTrue(Cam.shown(update, R.id.layout_update_loading))
        // Back during the update only shows upgrading_toast and leaves the page open.
        update.onBackPressed()
        assertEquals(update.getString(R.string.upgrading_toast), Cam.toast())
        assertFalse(update.isFinishing)
        // The camera restarts on the new firmware; the page polls it every 10 s.
        Cam.tick(10_000)
        assertTrue(Screen.waitFor { update.findViewById<TextView>(R.id.tv_loading).text.toString() == update.getString(R.string.upgrad_suc) })
        assertEquals("v1.2.0", update.findViewById<TextView>(R.id.tv_fm_version_ipc).text.toString())
        // Both the camera and the cloud end on 1.2.0, so the page also reports the new version to
        // the cloud after the poll sees it.
        assertEquals("1.2.0", camera.firmwareVersion)
        assertTrue(Screen.waitFor { device.get("ipc_fm_version").asString == "1.2.0" })
    }

    @Test
    fun liveView() {
        val c = openCamera()
        val a = c.get()
        Cam.click(a, R.id.btn_live)
        // Live video counts as playing once both the loading spinner and the play overlay are
        // gone; layout_replay is the panel shown when the camera can't be reached, as in
        // recordingsErrors.
        assertTrue(Screen.waitFor { !Cam.shown(a, R.id.layout_loading) && !Cam.shown(a, R.id.layout_play) })
        assertFalse(Cam.shown(a, R.id.layout_replay))
        // Full screen: the app turns the phone to landscape; the title bar goes.
        Cam.click(a, R.id.btn_live_fullScreen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        // Robolectric changes no configuration when the requested orientation changes, so the test
        // switches the qualifiers and hands the change to the activity itself.
        RuntimeEnvironment.setQualifiers("+land")
        c.configurationChange()
        assertFalse(Cam.shown(a, R.id.layout_title_bar))
        // Back returns to portrait instead of leaving.
        a.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+port")
        c.configurationChange()
        assertTrue(Cam.shown(a, R.id.layout_title_bar))
        assertFalse(a.isFinishing)
        // Leaving the screen closes the video; coming back opens it again.
        c.pause().stop()
        Screen.idle()
        // The play overlay is visible again after stop, which shows the video was closed.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layout_play).visibility)
        c.start().resume()
        assertTrue(Screen.waitFor { a.findViewById<View>(R.id.layout_play).visibility != View.VISIBLE && !Cam.shown(a, R.id.layout_loading) })
        // A tap on the live view shows the controls; Close ends the live view.
        Cam.click(a, R.id.video_view)
        assertTrue(Cam.shown(a, R.id.btn_close))
        Cam.click(a, R.id.btn_close)
        assertTrue(Screen.waitFor { Cam.shown(a, R.id.layout_play) })
    }

    @Test
    fun recordingsOfADay() {
        // Today holds clips at 9:30–9:31 and at 9:40 for 5 s, plus pictures at 9:45 (4200) and
        // 14:10 (0); yesterday holds a clip at 20:15–20:20. Today's hour 14 gives the row labelled
        // 15:00 with one record, and hour 9 gives the row labelled 10:00 with the 9:30 clip and
        // the 9:45 picture. The rows run newest first and are labelled by the end of their hour.
        camera.addRecord(Cam.at(0, 9, 30), Cam.at(0, 9, 31)).addRecord(Cam.at(0, 9, 40), Cam.at(0, 9, 40) + 5)
            .addPicture(Cam.at(0, 9, 45), 4200).addPicture(Cam.at(0, 14, 10), 0)
            .addRecord(Cam.at(-1, 20, 15), Cam.at(-1, 20, 20))
        val a = openCamera().get()
        assertTrue(Screen.waitFor { loaded(a) && rows(a).isNotEmpty() })
        // One row per hour with something in it (the 5 s clip is left out), each followed by one empty row.
        assertEquals(listOf("15:00" to 1, "14:00" to 0, "10:00" to 2, "9:00" to 0), rows(a))
        // 09:30:00 is the clip's start and 01:00 its 60 s length; 09:45:00 and 14:10:00 are the
        // pictures' times.
        assertTrue(Screen.texts(a).containsAll(listOf("09:30:00", "01:00", "09:45:00", "14:10:00")))
        assertTrue(Screen.texts(a).any { it.endsWith("4200g") })

        // Refresh picks up a new snapshot.
        camera.addPicture(Cam.at(0, 11, 20), 3900)
        Cam.click(a, R.id.btn_refresh)
        assertTrue(Screen.waitFor { loaded(a) && rows(a).any { it.first == "12:00" } })

        // The date picker: yesterday.
        Cam.click(a, R.id.btn_choose_date)
        val dialog = Screen.dialogs().last()
        // The dialog's only DatePicker is found in its view tree and set to yesterday; the OK
        // click then applies it.
        Cam.views(dialog.window!!.decorView).filterIsInstance<DatePicker>().single()
            .setDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) })
        Screen.click(a, a.getString(android.R.string.ok))
        // Any time of yesterday formats to the same yyyy/MM/dd date that the button shows.
        val yesterday = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Cam.at(-1, 12, 0) * 1000)
        assertEquals(yesterday, a.findViewById<TextView>(R.id.btn_choose_date).text.toString())
        // Yesterday's 20:15–20:20 clip yields the 21:00 row and its empty 20:00 row, and today's
        // records are gone.
        assertTrue(Screen.waitFor { loaded(a) && rows(a) == listOf("21:00" to 1, "20:00" to 0) })
    }

    @Test
    fun recordingsErrors() {
        // Offline camera: the list and the live view say so.
        SimulatedCameras.setOnline("CAM-UID-9", false)
        val a = openCamera().get()
        val hint = a.findViewById<TextView>(R.id.tv_reload_hint)
        // layout_reload is the error panel; its tv_reload_hint holds check_wifi_connect while the
        // camera is offline.
        assertTrue(Screen.waitFor { Cam.shown(a, R.id.layout_reload) })
        assertEquals(a.getString(R.string.check_wifi_connect), hint.text.toString())
        Cam.click(a, R.id.btn_live)
        assertTrue(Screen.waitFor { Cam.shown(a, R.id.layout_replay) })
        // Back online, reload: the list loads.
        SimulatedCameras.setOnline("CAM-UID-9", true)
        // btn_reload_record retries on the same screen, so the test needs no new activity.
        Cam.click(a, R.id.btn_reload_record)
        assertTrue(Screen.waitFor { loaded(a) && !Cam.shown(a, R.id.layout_reload) })

        // The camera refuses the stored login.
        camera.password = "changed"
        Cam.click(a, R.id.btn_reload_record)
        assertTrue(Screen.waitFor { Cam.shown(a, R.id.layout_reload) })
        // The hint joins access_fail and the IPC_ERROR_CODE entry at index 3 with a newline.
        assertEquals(a.getString(R.string.access_fail) + "\n" + Constants.IPC_ERROR_CODE[3], hint.text.toString())

        // No SD card.
        camera.password = "135790"
        camera.sdExist = false
        // openCamera launches the app again and opens a second camera screen, whose first load
        // runs into the missing SD card.
        val b = openCamera().get()
        assertTrue(Screen.waitFor { Cam.shown(b, R.id.layout_reload) })
        assertEquals(b.getString(R.string.no_sd), b.findViewById<TextView>(R.id.tv_reload_hint).text.toString())
    }

    @Test
    fun playBackAndDownloadARecording() {
        val start = Cam.at(0, 9, 30)
        // Two clips today: 9:30 lasting 100 s and 9:10 lasting 50 s. The first layout_video row is
        // the 9:30 clip and the last is the 9:10 one.
        camera.addRecord(start, start + 100).addRecord(Cam.at(0, 9, 10), Cam.at(0, 9, 10) + 50)
        val a = openCamera().get()
        assertTrue(Screen.waitFor { loaded(a) && Cam.shown(a, R.id.layout_video) })
        val row = a.findViewById<View>(R.id.layout_video)
        Cam.click(row)
        assertTrue(Screen.waitFor { Cam.shown(a, R.id.pb_video_view) && !Cam.shown(a, R.id.layout_loading) })
        val time = a.findViewById<TextView>(R.id.tv_current_time)
        // 01:40 is the 100 s length of the 9:30 clip.
        assertEquals("01:40", a.findViewById<TextView>(R.id.tv_total_time).text.toString())
        // Three seconds of looper time read 00:03, so the current time follows the main looper's
        // clock.
        Cam.tick(3000)
        assertEquals("00:03", time.text.toString())
        // The controls: tap the video.
        Cam.click(a, R.id.pb_video_view)
        assertTrue(Cam.shown(a, R.id.layout_controller))
        // Here btn_play pauses: three more seconds still read 00:03, and the second click resumes
        // playback, so one second later it reads 00:04.
        Cam.click(a, R.id.btn_play)
        Cam.tick(3000)
        assertEquals("00:03", time.text.toString())
        Cam.click(a, R.id.btn_play)
        Cam.tick(1000)
        assertEquals("00:04", time.text.toString())
        // Seek to the middle.
        val bar = a.findViewById<SeekBar>(R.id.progress_bar)
        // Robolectric sends no touch to the SeekBar, so the test calls the listener's start,
        // change and stop in the order a drag would.
        val l = shadowOf(bar).onSeekBarChangeListener
        l.onStartTrackingTouch(bar)
        bar.progress = 50
        l.onProgressChanged(bar, 50, true)
        l.onStopTrackingTouch(bar)
        Screen.idle()
        // The seek needs no more than an idle to finish, and one second later the time reads
        // 00:51, so playback landed at 50 s.
        assertFalse(Cam.shown(a, R.id.seek_loading))
        Cam.tick(1000)
        assertEquals("00:51", time.text.toString())
        // Close.
        Cam.click(a, R.id.btn_close)
        assertTrue(Cam.shown(a, R.id.layout_play))

        // Download: open it again, then the download button.
        Cam.click(row)
        assertTrue(Screen.waitFor { !Cam.shown(a, R.id.layout_loading) })
        Cam.click(a, R.id.pb_video_view)
        // The storage permissions are granted on the application shadow before the download is
        // clicked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Cam.click(a, R.id.btn_download)
        // 1100 ms of looper time lets the download finish and show its toast.
        Cam.tick(1100)
        assertEquals(a.getString(R.string.download_done), Cam.toast())
        // The file is named after the clip's start in epoch seconds, under DCIM/Eldetia, and its
        // content holds the camera uid.
        assertTrue(File("${PathUtils.getExternalDcimPath()}/Eldetia/$start.mp4").readText().contains("CAM-UID-9"))

        // Paused, then another recording: the paused one is closed and the other plays.
        Cam.click(row)
        assertTrue(Screen.waitFor { !Cam.shown(a, R.id.layout_loading) })
        Cam.click(a, R.id.pb_video_view)
        // Pauses the reopened clip before the other row is clicked.
        Cam.click(a, R.id.btn_play)
        // views keeps tree order, so last picks the 9:10 row, whose total time is 00:50.
        Cam.click(Cam.views(a.window.decorView).last { it.id == R.id.layout_video })
        assertTrue(Screen.waitFor { !Cam.shown(a, R.id.layout_loading) })
        assertFalse(Cam.shown(a, R.id.layout_play))
        assertEquals("00:50", a.findViewById<TextView>(R.id.tv_total_time).text.toString())
        Cam.tick(1000)
        assertEquals("00:01", time.text.toString())
    }

    @Test
    fun browseAndShareSnapshots() {
        camera.addPicture(Cam.at(0, 9, 45), 4200).addPicture(Cam.at(0, 9, 50), 4100)
        // Left as soon as the snapshots are listed, before they have arrived: nothing is drawn
        // into the closed screen.
        val first = openCamera()
        assertTrue(Screen.waitFor { Cam.views(first.get().window.decorView).any { it.id == R.id.iv_photo_view } })
        first.pause().stop().destroy()
        // Half a second lets any late picture delivery reach the destroyed screen before the new
        // one opens.
        Screen.waitFor(500) { false }
        val a = openCamera().get()
        assertTrue(PathUtils.getExternalAppCachePath().isNotEmpty())
        // Each snapshot is cached as <epoch seconds>.jpg in the external app cache.
        val cached = listOf(45, 50).map { File(PathUtils.getExternalAppCachePath(), "${Cam.at(0, 9, it)}.jpg") }
        assertTrue(Screen.waitFor { loaded(a) && cached.all { it.exists() } })
        // The newer one, shown first; the browser goes oldest first.
        Cam.click(Cam.views(a.window.decorView).first { it.id == R.id.iv_photo_view })
        val browser = Screen.next(a) as PhotoBrowserActivity
        // 2/2: the newest picture, tapped first in the list, is second in the oldest-first
        // browser.
        assertEquals("2/2", browser.findViewById<TextView>(R.id.tv_photo_count).text.toString())
        Cam.click(browser, R.id.btn_photo_share)
        assertTrue(Screen.waitFor { shadowOf(browser).peekNextStartedActivity() != null })
        val chooser = shadowOf(browser).nextStartedActivity
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT; its stream ends in the 9:50
        // file, the picture that was on screen.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("${Cam.at(0, 9, 50)}.jpg"))
    }

    @Test
    fun sdCardUsageAndFormat() {
        // 32 shl 30 and 8 shl 30 are 32 GiB and 8 GiB in bytes, which the page shows as 32.00GB
        // total, 24.00GB used and 8.00GB free.
        camera.sdTotal = 32L shl 30
        camera.sdFree = 8L shl 30
        camera.addRecord(Cam.at(0, 9, 30), Cam.at(0, 9, 31))
        val c = openCamera()
        val a = c.get()
        assertTrue(Screen.waitFor { loaded(a) && rows(a).isNotEmpty() })
        // After the screen is recreated the SD button still works.
        c.recreate()
        val a2 = c.get()
        Screen.idle()
        // Clicked by its text, camera_sd, on the recreated activity.
        Screen.click(a2, a2.getString(R.string.camera_sd))
        assertTrue(Screen.waitFor { shadowOf(a2).peekNextStartedActivity() != null })
        val sd = Screen.next(a2) as DeviceSDInfoActivity
        assertEquals(listOf("32.00GB", "24.00GB", "8.00GB"), listOf(R.id.tv_total_space, R.id.tv_used_space, R.id.tv_free_space).map { sd.findViewById<TextView>(it).text.toString() })

        Cam.click(sd, R.id.btn_sdcard_format)
        // Accepts the format confirmation dialog with dialog_enter.
        Screen.click(sd, sd.getString(R.string.dialog_enter))
        assertTrue(Screen.waitFor { Cam.toast() == sd.getString(R.string.format_card_suc) })
        // After the format, used reads 0.00B and the camera's free space equals its total.
        assertEquals("0.00B", sd.findViewById<TextView>(R.id.tv_used_space).text.toString())
        assertEquals(camera.sdTotal, camera.sdFree)
        // Back on the camera screen the recordings list reloads: now empty.
        sd.finish()
        // The lifecycle runs pause, stop, start and resume in that order; the restart makes the
        // screen reload, and the 9:30 record went with the format, so no rows remain.
        c.pause().stop().start().resume()
        assertTrue(Screen.waitFor { loaded(c.get()) && rows(c.get()).isEmpty() })
    }
}
