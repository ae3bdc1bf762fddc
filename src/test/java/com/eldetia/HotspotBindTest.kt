/*
 * Tests binding a camera-less box over its hotspot under Robolectric. ShadowPing replaces
 * utilcode's ping check, so a test decides when the phone counts as online. setUp starts a cloud
 * and a HotspotBox that the app reaches through TcpClient, grants location permissions and marks
 * the permission notice as acknowledged. tearDown stops the box, drops the TcpClient link and
 * stops the cloud. The tests follow DeviceBindActivity through its steps, checking fragmentIndex,
 * toasts, and what the box and the cloud received.
 */
package com.eldetia

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cloud.Cloud
import cloud.HotspotBox
import cloud.PushBridge
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.eldetia.ui.activity.DeviceBindActivity
import com.eldetia.ui.fragment.DeviceBindNetworkFragment
import com.eldetia.utils.TcpClient
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The phone reaches the internet again once the box has left hotspot mode. (utilcode pings a fixed
 * public address from a shell; the test answers instead.)
 */
@Implements(NetworkUtils::class)
class ShadowPing {
    companion object {
        /**
         * Volatile, so a value written on the test thread is seen by whichever thread runs the
         * ping.
         */
        @Volatile
        var online = true

        /**
         * JvmStatic gives Robolectric a static method matching NetworkUtils' static check. It
         * returns online without touching the network.
         */
        @JvmStatic
        @Implementation
        fun isAvailableByPing(): Boolean = online
    }
}

/** A litter box without camera, bound over its Wi-Fi hotspot (HotspotBox stands in for the box). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPing::class], instrumentedPackages = ["com.blankj.utilcode.util.NetworkUtils"])
class HotspotBindTest {
    private lateinit var cloud: Cloud
    private lateinit var box: HotspotBox
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        cloud = Cloud.start()
        PushBridge.connect(cloud, app)
        box = HotspotBox.start()
        // A companion field outlives a test, and leavingWhileWaitingForTheInternetEndsTheWait sets
        // it false, so it is reset here.
        ShadowPing.online = true
        // Marking the notice acknowledged keeps its dialog from covering the screens under test.
        SPUtils.getInstance().put("key_permission", true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        box.stop()
        // TcpClient is a single shared instance, so its link must be dropped or the next test
        // would start connected.
        TcpClient.getInstance().disconnect()
        cloud.stop()
    }

    @Test
    fun addDeviceLeadsToTheHotspotFlowWhichStopsAtTheHandshake() {
        Screen.signIn(cloud)
        val main = Screen.next(Screen.launch())
        // The add-device button appears after the main screen has loaded, so the test waits for
        // it.
        assertTrue(Screen.waitFor { main.findViewById<View>(R.id.btnAddDevice).isShown })
        Cam.click(main, R.id.btnAddDevice)
        val choose = Screen.next(main)
        Cam.click(choose, R.id.layout_normal_device)
        Screen.click(choose, "Next")
        val bind = Screen.next(choose) as DeviceBindActivity

        // "Connect Wi-Fi": the system's Wi-Fi picker; back from it, the hotspot counts as joined.
        Cam.click(bind, R.id.btn_connect_wifi)
        // Connect Wi-Fi started the system picker for a result. Delivering RESULT_OK back to the
        // page is what it treats as joining the hotspot.
        val pick = shadowOf(bind).nextStartedActivityForResult
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", pick.intent.action)
        shadowOf(bind).receiveResult(pick.intent, Activity.RESULT_OK, null)
        Screen.idle()
        assertEquals(bind.getString(R.string.hotspot_connected), Cam.toast())

        // Next: the app links to the box and, half a second later, sends its handshake.
        Cam.click(bind, R.id.btn_next)
        // The link counts as made once the box has seen one connection and the client reports
        // itself connected.
        assertTrue(Screen.waitFor { box.connections == 1 && TcpClient.getInstance().isConnect })
        // A waitFor whose condition is always false only lets 200 ms pass. Cam.tick(500) then
        // covers the half-second delay, and the next 300 ms let the send run.
        Screen.waitFor(200) { false }
        Cam.tick(500)
        Screen.waitFor(300) { false }
        // The code has no bytes for the handshake (an empty frame): nothing reaches the box, which
        // never answers; here the flow stops. When the box hangs up, the app reports the failed command.
        assertTrue(box.frames.isEmpty())
        box.stop()
        assertTrue(Screen.waitFor { Cam.toast() == bind.getString(R.string.device_command_error) })
        // Index 0: the flow stayed on its first step.
        assertEquals(0, bind.fragmentIndex)
    }

    @Test
    fun sendWifiToTheBoxAndBindIt() {
        val user = Screen.signIn(cloud)
        // 2437 and 5180 MHz are a 2.4 GHz and a 5 GHz channel; only HomeNet should be offered.
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setScanResults(listOf(
            ScanResult().apply { SSID = "HomeNet"; capabilities = "[WPA2-PSK]"; frequency = 2437 },
            ScanResult().apply { SSID = "Fast5G"; capabilities = "[WPA2-PSK]"; frequency = 5180 }))
        val bind = Screen.start(android.content.Intent(app, DeviceBindActivity::class.java)) as DeviceBindActivity
        // The step the code cannot take (the device-id request has no bytes): the id it would have
        // read, and its own move to the Wi-Fi step.
        DeviceBindActivity.sDeviceId = "0A1B2C3D4E5F6071"
        bind.switchFragment()
        Screen.idle()

        // The home Wi-Fi from the 2.4 GHz list, its password.
        Cam.click(bind, R.id.layout_choose_wifi)
        // Collects the texts of every TextView in the newest dialog, the Wi-Fi chooser.
        val items = Screen.dialogs().last().window!!.decorView.let { Cam.views(it) }.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(items.contains("HomeNet") && !items.contains("Fast5G"))
        Cam.click(Cam.views(Screen.dialogs().last().window!!.decorView).first { it is TextView && it.text.toString() == "HomeNet" })
        bind.findViewById<EditText>(R.id.et_password).setText("wifi-pass")

        // The box refuses the first time; the page says so and stays.
        box.status = 1
        Cam.click(bind, R.id.btn_next)
        assertTrue(Cam.waitTicking { Cam.toast() == bind.getString(R.string.format_error) })
        // After the refusal the page is still on step 1, the Wi-Fi step.
        assertEquals(1, bind.fragmentIndex)

        box.status = 0
        Cam.click(bind, R.id.btn_next)
        // apOff shows the box accepted the credentials and left hotspot mode.
        assertTrue(Cam.waitTicking { box.apOff })
        assertEquals("HomeNet" to "wifi-pass", box.ssid to box.password)
        // Waiting for the phone's own internet, then the cloud binds the box's id to the account.
        assertTrue(Screen.waitFor(8000) { bind.fragmentIndex == 3 })
        val d = cloud.deviceBySn("0A1B2C3D4E5F6071")!!
        assertEquals(user.id, d.get("user_id").asInt)
        // A box bound without a name is stored under the app's no_name text.
        assertEquals(bind.getString(R.string.no_name), d.get("name").asString)
    }

    @Test
    fun leavingWhileWaitingForTheInternetEndsTheWait() {
        // Offline, so the page keeps waiting for the internet and never reaches the binding call.
        ShadowPing.online = false
        val page = Robolectric.buildActivity(DeviceBindActivity::class.java, android.content.Intent(app, DeviceBindActivity::class.java)).setup()
        DeviceBindActivity.sDeviceId = "0A1B2C3D4E5F6071"
        page.get().switchWiFiFragment()
        Screen.idle()
        // Pausing, stopping and destroying the page is the same path as the user leaving it.
        page.pause().stop().destroy()
        // Polls up to 6 s until the network fragment is no longer running, even though the phone
        // never came online.
        assertTrue(Screen.waitFor(6000) { !Screen.running(DeviceBindNetworkFragment::class.java) })
    }
}
