/*
 * Drives the camera binding screens under Robolectric. Before each test, setUp starts the cloud,
 * clears SimulatedCameras, grants location and puts the phone on a 2.4 GHz network named HomeNet.
 * Tests walk DeviceBindWithCameraActivity's numbered steps with next, which clicks the visible
 * Next button and moves the clock past the page slide. They check fragmentIndex, the QR code
 * decoded with ZXing, toasts, the camera's account and the device record in the cloud.
 * ShadowOfflineGeocoder replaces Geocoder only in the test that names it in @Config.
 */
package com.eldetia

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cloud.Cloud
import cloud.PushBridge
import com.blankj.utilcode.util.SPUtils
import com.eldetia.service.LocationService
import com.eldetia.ui.activity.DeviceBindWithCameraActivity
import com.eldetia.ui.activity.DeviceManagerActivity
import com.google.gson.Gson
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ivyiot.ipclibrary.model.SimulatedCameras
import com.eldetia.mvp.model.bean.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiInfo
import java.io.IOException

/** The phone has no network: the address lookup fails. */
@Implements(Geocoder::class)
class ShadowOfflineGeocoder {
    /**
     * isPresent answers true, so code that checks for a geocoder goes on to call getFromLocation,
     * which then fails.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }

    /**
     * Every lookup throws IOException, whatever the coordinates.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = throw IOException("offline")
}

/** Adding a camera litter box, re-configuring its Wi-Fi, and the camera login errors of binding. */
@RunWith(RobolectricTestRunner::class)
class CameraBindTest {
    /**
     * A new cloud for each test, stopped in tearDown.
     */
    private lateinit var cloud: Cloud
    /**
     * A getter, so every use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        cloud = Cloud.start()
        PushBridge.connect(cloud, app)
        // Cleared both before and after each test, so one test's cameras never appear in another.
        SimulatedCameras.clear()
        SPUtils.getInstance().put("key_permission", true)
        // The phone is on the home Wi-Fi (2.4 GHz) and the user has allowed location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("HomeNet")
        // 2437 MHz lies in the 2.4 GHz band.
        shadowOf(info).setFrequency(2437)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    @After
    fun tearDown() {
        cloud.stop()
        SimulatedCameras.clear()
    }

    @Test
    fun addCameraLitterBox() {
        val user = Screen.signIn(cloud)
        // An already bound device, so the me tab's list holds it plus the add row, which is the
        // itemCount of 2 below.
        cloud.newDevice(user.id, "SN-OLD", "Kitchen")
        // serialNo is the key the cloud record is later looked up by.
        val camera = SimulatedCameras.add("CAM-UID-1", "A1B2C3D4E5F6", "admin", "f4ct0ry").apply { serialNo = "SN-CAM-1" }

        // Me tab, "add device" under the list; the camera kind.
        val main = Screen.next(Screen.launch())
        Cam.click(Cam.views(main.window.decorView).first { it is TextView && it.text.toString() == main.getString(R.string.me) })
        val list = main.findViewById<RecyclerView>(R.id.rv_device_list)
        assertTrue(Screen.waitFor { list.adapter!!.itemCount == 2 })
        // Scrolls so the add row is bound before its icon is looked up and clicked.
        list.scrollToPosition(1)
        Screen.waitFor { main.findViewById<View>(R.id.iv_add_icon) != null }
        Cam.click(main.findViewById(R.id.iv_add_icon))
        val choose = Screen.next(main)
        choose.findViewById<View>(R.id.layout_camera_device).performClick()
        Screen.click(choose, "Next")
        val bind = Screen.next(choose) as DeviceBindWithCameraActivity

        // 1: the current Wi-Fi is filled in; the password typed. 2: instructions. 3: the QR code.
        assertEquals("HomeNet", bind.findViewById<TextView>(R.id.tv_ssid).text.toString())
        // Next stays disabled until a Wi-Fi password is typed.
        assertFalse(nextButton(bind).isEnabled)
        bind.findViewById<EditText>(R.id.et_password).setText("wifi-pass")
        next(bind)
        next(bind)
        val qr = (bind.findViewById<ImageView>(R.id.iv_qrcode_view).drawable as BitmapDrawable).bitmap
        // Read back from the image pixels: the ssid and password as JSON, in this field order.
        assertEquals("{\"ssid\":\"HomeNet\",\"pwd\":\"wifi-pass\"}", decode(qr))
        next(bind)
        // 4: waiting for the camera, 5: the cameras found on the network.
        next(bind)
        // Five steps in: the list of cameras found on the network.
        assertEquals(5, bind.fragmentIndex)
        assertTrue(Screen.waitFor { bind.findViewById<RecyclerView>(R.id.rv_device_list).adapter!!.itemCount == 1 && nextButton(bind).isEnabled })
        next(bind)
        // A further second on the clock for the login and binding that Next starts.
        Cam.tick(1000)
        assertTrue(Screen.waitFor { bind.fragmentIndex == 6 })
        // Cam.toast() may be null, hence orEmpty; no toast may begin with serialNo.
        assertFalse(Cam.toast().orEmpty().startsWith("serialNo"))

        // The camera now has the app's own credentials, and the cloud holds them with the device.
        val added = cloud.deviceBySn("SN-CAM-1")!!
        assertEquals("eldetia", camera.usrName)
        // The new password is random to the test, so only its length is checked here, and its
        // value against the cloud record.
        assertEquals(6, camera.password.length)
        assertEquals(user.id, added.get("user_id").asInt)
        assertEquals("CAM-UID-1", added.get("ipc_uid").asString)
        assertEquals("eldetia", added.get("ipc_name").asString)
        assertEquals(camera.password, added.get("ipc_pwd").asString)
        assertEquals("IPC-C1", added.get("ipc_model").asString)

        // 6: naming it.
        val name = bind.findViewById<EditText>(R.id.et_device_name)
        // The default name ends with the last six characters of the second value passed to
        // SimulatedCameras.add: A1B2C3D4E5F6 gives D4E5F6.
        assertEquals("未命名_D4E5F6", name.text.toString())
        name.setText("Living room")
        next(bind)
        assertTrue(Screen.waitFor { bind.fragmentIndex == 7 })
        assertEquals("Living room", added.get("name").asString)

        // 7: back home, where the new device is the last page.
        Screen.click(bind, "Back to home")
        val home = Screen.next(bind) as FragmentActivity
        // devicePager can be null before the page exists; ?.let ... == true turns that into false,
        // so waitFor keeps waiting.
        assertTrue(Screen.waitFor { Cam.devicePager(home)?.let { it.adapter!!.itemCount == 2 && it.currentItem == 1 } == true })
        // Page item ids are the cloud's device ids, so the last page is the new record.
        assertEquals(added.get("id").asLong, Cam.devicePager(home)!!.adapter!!.getItemId(1))
    }

    @Test
    fun reconfigureCameraWifi() {
        val user = Screen.signIn(cloud)
        // A bound camera that was reset to its factory account.
        SimulatedCameras.add("CAM-UID-2", "0011223344AA", "admin", "f4ct0ry")
        val d = cloud.newDevice(user.id, "SN-CAM-2", "Hall").apply {
            // The cloud already holds the app's credentials for this camera; re-configuring must
            // put exactly these back.
            addProperty("ipc_uid", "CAM-UID-2"); addProperty("ipc_name", "eldetia"); addProperty("ipc_pwd", "482913")
        }
        // The Device is built from the cloud's JSON with Gson and passed as the intent extra.
        val manager = Screen.start(android.content.Intent(app, DeviceManagerActivity::class.java)
            .putExtra("device", Gson().fromJson(d, Device::class.java)))
        manager.findViewById<View>(R.id.layout_reset_network).performClick()
        // Built from the intent the manager started, via a controller, so the activity can be
        // re-created below.
        val page = Robolectric.buildActivity(DeviceBindWithCameraActivity::class.java, shadowOf(manager).nextStartedActivity).setup()
        Screen.idle()
        page.get().findViewById<EditText>(R.id.et_password).setText("wifi-pass")
        next(page.get())
        // Turned (re-created) on the instructions page: the QR code still has the Wi-Fi.
        val bind = page.recreate().get()
        Screen.idle()
        next(bind)
        val qr = (bind.findViewById<ImageView>(R.id.iv_qrcode_view).drawable as BitmapDrawable).bitmap
        assertEquals("{\"ssid\":\"HomeNet\",\"pwd\":\"wifi-pass\"}", decode(qr))
        // From step 3, two Nexts reach step 7, so re-configuring skips the camera list and naming
        // steps (5 and 6).
        repeat(2) { next(bind) }
        assertTrue(Screen.waitFor { bind.fragmentIndex == 7 })
        val camera = SimulatedCameras.get("CAM-UID-2")
        assertEquals("eldetia", camera.usrName)
        // The camera gets the password already in the cloud record rather than a new one.
        assertEquals("482913", camera.password)
        // Back from the success page shows the waiting page under it, with its title.
        bind.onBackPressed()
        Screen.idle()
        // Back from 7 lands on 4, matching the skipped steps.
        assertEquals(4, bind.fragmentIndex)
        assertEquals(bind.getString(R.string.QR_code2), bind.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    /** Binding sends the phone's location; LocationService finds it once, here with no network for the address. */
    @Test
    @Config(shadows = [ShadowOfflineGeocoder::class])
    fun bindingLocationWithoutNetwork() {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val service = Robolectric.buildService(LocationService::class.java).create()
        // Waits until the service has asked for GPS updates, so the simulated fix reaches it.
        assertTrue(Screen.waitFor { shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() })
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.5; longitude = 113.9 })
        assertTrue(Screen.waitFor { LocationService.sDeviceLocation != null })
        // With the lookup throwing, the coordinates are still recorded, and city is left empty.
        assertEquals(listOf(22.5, 113.9, ""), LocationService.sDeviceLocation!!.let { listOf(it.latitude, it.longitude, it.city) })
        // The service stops itself after one fix.
        assertTrue(Screen.waitFor { shadowOf(service.get()).isStoppedBySelf })
        // Stopped, the service leaves no thread of its own behind.
        service.destroy()
        assertTrue(Screen.waitFor { !Screen.running(LocationService::class.java) })
    }

    @Test
    fun cameraLoginErrorsLeaveTheChoiceOpen() {
        Screen.signIn(cloud)
        val camera = SimulatedCameras.add("CAM-UID-3", "A1B2C3D4E5F6", "admin", "f4ct0ry").apply { serialNo = "SN-CAM-3" }
        // The home tab's empty page: "add device", the camera kind.
        val main = Screen.next(Screen.launch())
        assertTrue(Screen.waitFor { main.findViewById<View>(R.id.btnAddDevice).isShown })
        Cam.click(main.findViewById(R.id.btnAddDevice))
        val choose = Screen.next(main)
        choose.findViewById<View>(R.id.layout_camera_device).performClick()
        Screen.click(choose, "Next")
        val bind = Screen.next(choose) as DeviceBindWithCameraActivity
        bind.findViewById<EditText>(R.id.et_password).setText("wifi-pass")
        // Four Nexts from step 1 reach step 5, the camera list.
        repeat(4) { next(bind) }
        assertTrue(Screen.waitFor { bind.findViewById<RecyclerView>(R.id.rv_device_list).adapter!!.itemCount == 1 && nextButton(bind).isEnabled })

        // Someone changed the camera's account: the factory login is refused.
        camera.password = "other"
        next(bind)
        assertEquals("用户密码错误，请稍后重试3", Cam.toast())
        // After the error, Next can be pressed again, and the progress bar is hidden.
        assertTrue(nextButton(bind).isClickable)
        assertFalse(Cam.shown(bind, R.id.progress_bar))

        // Back to factory; the camera drops off the network just after its account is changed.
        camera.password = "f4ct0ry"
        next(bind)
        // Taken offline only after Next, so the login and account change go through and the
        // following call fails.
        SimulatedCameras.setOnline("CAM-UID-3", false)
        Cam.tick(1200)
        assertEquals("操作过于频繁，请稍后重试14", Cam.toast())
        assertTrue(nextButton(bind).isClickable)
        assertFalse(Cam.shown(bind, R.id.progress_bar))
        // A binding that did not finish creates no device record.
        assertNull(cloud.deviceBySn("SN-CAM-3"))

        // Back online: Next again logs in with the new password it remembered, and binds.
        SimulatedCameras.setOnline("CAM-UID-3", true)
        next(bind)
        assertTrue(Screen.waitFor { bind.fragmentIndex == 6 })
        // The cloud holds the password set on the second attempt, which the camera now has.
        assertEquals(camera.password, cloud.deviceBySn("SN-CAM-3")!!.get("ipc_pwd").asString)
    }

    // --- helpers

    /** The visible Next button of the current step. */
    private fun nextButton(a: Activity): View = Cam.views(a.window.decorView).last { it.id == R.id.btn_next && it.isShown }

    /** Next, and the page's 300 ms slide, after which only the new page is on screen. */
    private fun next(a: Activity) {
        nextButton(a).performClick()
        // 400ms covers the 300ms slide.
        Cam.tick(400)
    }

    /**
     * Copies the bitmap's ARGB pixels into ZXing; PURE_BARCODE tells the reader the image is only
     * the code, unskewed, as a generated bitmap is.
     */
    private fun decode(b: Bitmap): String {
        val px = IntArray(b.width * b.height)
        b.getPixels(px, 0, b.width, 0, 0, b.width, b.height)
        val bin = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))
        return QRCodeReader().decode(bin, mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }
}
