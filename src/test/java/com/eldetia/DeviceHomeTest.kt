/*
 * Checks the home tab's device pages and each device card under Robolectric, against LitterBox
 * devices held by a cloud started for each test. Every test signs in, adds boxes with box and
 * opens MainActivity through home, the way the launcher does. It then reaches a card with card,
 * which waits until the card has drawn its first status. Actions are clicks on card views; the box
 * answers through pushes, and the tests check card texts, toasts, the loading dialog and the
 * commands the box received. later and Screen.waitFor move the clock so the app's reply waits can
 * run out.
 */
package com.eldetia

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import cloud.Cloud
import cloud.LitterBox
import cloud.PushBridge
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.eldetia.mvp.model.bean.User
import com.eldetia.ui.activity.DeviceActivationActivity
import com.eldetia.ui.activity.MainActivity
import com.eldetia.ui.adapter.MainPagerAdapter
import com.eldetia.ui.fragment.DeviceFragment
import com.eldetia.ui.fragment.MainDeviceFragment
import com.eldetia.view.PercentView
import com.blankj.utilcode.util.SPUtils
import com.lzy.okgo.OkGo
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The litter boxes of the home tab. Each box answers the
 * app through pushes from the cloud stand-in's LitterBox, received by the app's PushReceiver.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceHomeTest {
    private lateinit var cloud: Cloud
    /**
     * The user signed in by setUp; box makes it the owner unless another owner is given.
     */
    private lateinit var user: User
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        cloud = Cloud.start()
        PushBridge.connect(cloud, app)
        user = Screen.signIn(cloud)
    }

    @After
    fun tearDown() = cloud.stop()

    /**
     * Creates the device in the cloud with the name Box <sn> and returns the LitterBox for that
     * sn; another owner makes it a box of that user's, which this user does not see.
     */
    private fun box(sn: String, owner: Int = user.id): LitterBox {
        cloud.newDevice(owner, sn, "Box $sn")
        return LitterBox.of(cloud, sn)
    }

    /**
     * The cloud's numeric id for the sn; page item ids, card tags and push targets all use this
     * id, not the sn.
     */
    private fun id(sn: String) = cloud.deviceBySn(sn).get("id").asInt

    /** The app as the launcher starts it, signed in: the home tab. */
    private fun home(): ActivityController<MainActivity> {
        // The launcher activity records the intent it started for MainActivity; the test builds
        // that intent into a controller and sets it up.
        val intent = shadowOf(Screen.launch()).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { Screen.idle() }
    }

    /**
     * The device tab is the fragment held by the adapter of the activity's outer view_pager; pager
     * then finds the inner view_pager inside that fragment's view.
     */
    private fun tab(a: MainActivity): MainDeviceFragment =
        (a.findViewById<ViewPager2>(R.id.view_pager).adapter as MainPagerAdapter).devicePager

    private fun pager(a: MainActivity): ViewPager2 = tab(a).requireView().findViewById(R.id.view_pager)

    private fun shownSn(a: MainActivity): String? {
        val p = pager(a)
        // The inner adapter's item ids are device ids, so each id is mapped back through
        // cloud.devices to its sn; the result is null when there are no pages or the id is
        // unknown.
        val ids = (0 until (p.adapter?.itemCount ?: 0)).map { p.adapter!!.getItemId(it).toInt() }
        return ids.getOrNull(p.currentItem)?.let { i -> cloud.devices[i]?.get("sn")?.asString }
    }

    /** The card of the device with this sn, once its first status (3001) has been drawn. */
    private fun card(a: MainActivity, sn: String): DeviceFragment {
        var f: DeviceFragment? = null
        assertTrue("no card for $sn", Screen.waitFor {
            // The tag is f plus the item id, which is how ViewPager2's FragmentStateAdapter tags
            // its fragments, so the card is found even when it is not the current page.
            f = tab(a).childFragmentManager.findFragmentByTag("f" + id(sn)) as DeviceFragment?
            f?.view != null && status(f!!) != ""
        })
        return f!!
    }

    private fun text(f: DeviceFragment, id: Int) = f.requireView().findViewById<TextView>(id).text.toString()
    private fun status(f: DeviceFragment) = text(f, R.id.tv_current_status)
    private fun click(f: DeviceFragment, id: Int) { f.requireView().findViewById<View>(id).performClick(); Screen.idle() }
    /**
     * True while any open dialog is a LoadingDialog.
     */
    private fun loading() = Screen.dialogs().any { it is com.eldetia.view.LoadingDialog }
    /**
     * Unlike Cam.toast, it prefers the texts of the toast's own view, joined with spaces, and
     * falls back to the toast's plain text.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.let { Screen.texts(it).joinToString(" ") } ?: ShadowToast.getTextOfLatestToast()?.toString()
    }
    /**
     * The user pulls the card down to refresh it: the spinner shows and the page's listener runs (as
     * SwipeRefreshLayout does at the end of its spinner animation, which Robolectric does not draw).
     */
    private fun pull(f: DeviceFragment): SwipeRefreshLayout {
        val v = f.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // The listener is read from the private mListener field by reflection and called right
        // after the spinner is set.
        v.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(v)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Screen.idle()
        return v
    }
    /** Picks an item of the list dialog on screen. */
    private fun choose(item: String) {
        // Depth-first search for the first TextView whose text equals item exactly.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == item) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // firstNotNullOf throws when no open dialog holds the item.
        var v = Screen.dialogs().firstNotNullOf { find(it.window!!.decorView) }
        // Climbs to the nearest ancestor with a click listener; if there is none, the parent ends
        // up null and the cast throws.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick(); Screen.idle()
    }
    /**
     * Moves the main looper on by whole seconds, long enough to run out the app's 10 s wait for a
     * box's reply.
     */
    private fun later(seconds: Long) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    @Test
    fun homeTabPagesMyOwnAndSharedDevices() {
        // Signing in the second user creates it; signing in the default user again leaves the app
        // logged in as this test's user.
        val other = Screen.signIn(cloud, "13800000002").id
        Screen.signIn(cloud)
        box("OWN1"); box("SHARED")
        // SHARED has both users as members and NOTMINE only the other user, so the pager shows two
        // pages, OWN1 first.
        cloud.members[id("SHARED")] = linkedSetOf(other, user.id)
        box("NOTMINE", owner = other)
        val a = home().get()
        assertTrue(Screen.waitFor { pager(a).adapter?.itemCount == 2 })
        assertEquals(View.GONE, tab(a).requireView().findViewById<View>(R.id.empty_page).visibility)
        assertEquals("OWN1", shownSn(a))
        assertEquals("Box OWN1", text(card(a, "OWN1"), R.id.tv_device_name))
        // Swiping to the shared box remembers it for the next start.
        pager(a).setCurrentItem(1, false); Screen.idle()
        // The shown device's id is stored as current_device_id in the device preferences, and a
        // new home opens on that page.
        assertEquals(id("SHARED"), SPUtils.getInstance("device").getInt("current_device_id"))
        val again = home().get()
        assertTrue(Screen.waitFor { shownSn(again) == "SHARED" })
    }

    @Test
    fun noDevicesShowsTheAddDeviceEntry() {
        val a = home().get()
        assertTrue(Screen.waitFor { cloud.log.any { it.startsWith("GET /1.0/device") } })
        // The device list request is logged first; half a second more lets the empty answer be
        // drawn.
        Screen.waitFor(500) { false }
        assertEquals(View.VISIBLE, tab(a).requireView().findViewById<View>(R.id.empty_page).visibility)
        a.findViewById<View>(R.id.btnAddDevice).performClick()
        // Only the prefix of the started activity's class name is checked.
        assertTrue(shadowOf(app).nextStartedActivity.component!!.className.startsWith("com.eldetia.ui.activity.DeviceBind"))
    }

    @Test
    fun tappedNotificationsJumpToADeviceOrToTheNewLastOne() {
        box("A"); box("B")
        val c = home()
        val a = c.get()
        assertTrue(Screen.waitFor { pager(a).adapter?.itemCount == 2 && shownSn(a) == "A" })
        // A notification about B, tapped: the app comes forward at B.
        tap("""{"device_id":"B","req_id":"1","command":4005,"data":{"position":1,"percent":100,"time":""}}""", c, id("B"))
        assertEquals("B", shownSn(a))
        // The list the page reloads on resume lands first: a load still on its way would take the next tap's jump.
        assertTrue(Screen.waitFor { OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 }); Screen.idle()
        // A new device added to the account, then its notification tapped: the last page.
        box("C")
        tap("""{"extra":{"device_id":${id("C")}}}""", c, id("C"))
        assertTrue(Screen.waitFor { pager(a).adapter?.itemCount == 3 && shownSn(a) == "C" })
        // A message of the message list opens the app at a device (MainActivity.start(ctx, id)).
        c.newIntent(Intent(a, MainActivity::class.java).putExtra("device_id", id("A"))); Screen.idle()
        assertEquals("A", shownSn(a))
        // After the screen is re-created (turned), a jump reaches the page on screen.
        val r = c.recreate().get()
        assertTrue(Screen.waitFor { pager(r).adapter?.itemCount == 3 })
        c.newIntent(Intent(r, MainActivity::class.java).putExtra("device_id", id("B"))); Screen.idle()
        assertEquals("B", shownSn(r))
    }

    /** The user leaves the app; a notification about the device arrives, and the user taps it. */
    private fun tap(extras: String, c: ActivityController<MainActivity>, device: Int) {
        // The app is paused and stopped first, so the push arrives while it is in the background.
        c.pause().stop(); Screen.idle()
        cloud.pushToMembers(device, "Eldetia", "News about your litter box", extras, true)
        Screen.idle()
        // Opens a notification with the same extras, which makes the app start an activity; the
        // test reads that activity below.
        JPushInterface.openNotification(app, NotificationMessage().apply { notificationExtras = extras })
        Screen.idle()
        // The receiver brings MainActivity forward, or (if it finds no task of the app) starts the
        // launcher, which opens MainActivity again (singleTask: its running instance gets the intent).
        var intent = shadowOf(app).nextStartedActivity
        if (intent.component!!.className != MainActivity::class.java.name) intent = shadowOf(Screen.start(intent)).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The intent reaches the running MainActivity through newIntent, and restart and resume
        // bring it forward again.
        c.newIntent(intent).restart().resume(); Screen.idle()
    }

    @Test
    fun cardDrawsTheLiveStatus() {
        val b = box("S1")
        // With cat 1, engine 2 and a full bin, the card shows device_state_cycling and
        // cat_state_in.
        b.cat = 1; b.engine = 2; b.trashPercent = 100
        // A uvc quantity of 2 is drawn as two UV disinfection runs today.
        b.uvc.addProperty("quantity", 2)
        val a = home().get()
        val f = card(a, "S1")
        assertEquals(a.getString(R.string.device_state_cycling), status(f))
        assertEquals(a.getString(R.string.cat_state_in), text(f, R.id.tv_cat_status))
        assertEquals("UV disinfection today: 2 times", text(f, R.id.tv_disinfect_status))
        // One second of looper time passes before mPercent is read, so the percent view can reach
        // the bin's 100.
        later(1)
        assertEquals(100, f.requireView().findViewById<PercentView>(R.id.percent_view).mPercent)
        // A sensor flag outranks every other text.
        b.sensor.addProperty("motor", 1)
        pull(f)
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.abnormal_sensor) })
        // The first clear status shows the engine: asleep, in a window that began yesterday and ends
        // in five minutes (it starts again in ten).
        val hm = SimpleDateFormat("HH:mm")
        b.sensor.addProperty("motor", 0); b.engine = 0; b.sleepEnable = 1
        // For example, at 12:00 the start is 12:10 and the end 12:05: the window runs from
        // yesterday 12:10 to today 12:05, and 12:00 lies inside it, so with engine 0 and sleep on
        // the card shows free_sleep.
        b.sleepStart = hm.format(Date(System.currentTimeMillis() + 600_000)); b.sleepEnd = hm.format(Date(System.currentTimeMillis() + 300_000))
        pull(f)
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.free_sleep) })
    }

    @Test
    fun offlineBoxIsDrawnOfflineAndComesBackOnItsNextPush() {
        val b = box("S1")
        // The box is offline from the start, so its first status draws device_state_offline.
        b.online = false
        val a = home().get()
        val f = card(a, "S1")
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.device_state_offline) })
        // A command on an offline card only shows toast_offline and opens no loading dialog.
        click(f, R.id.btn_cycling)
        assertEquals(a.getString(R.string.toast_offline), toast())
        assertFalse(loading())
        // Back online: its next event makes the card ask for the status again.
        b.online = true
        b.raise(4001, false, "cat", 1)
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.device_state_standby) })
    }

    @Test
    fun refreshWithoutAnswerMarksTheBoxOffline() {
        val b = box("S1")
        val a = home().get()
        val f = card(a, "S1")
        assertEquals(a.getString(R.string.device_state_standby), status(f))
        // silent makes the box take commands without answering them.
        b.silent = true
        val refresh = pull(f)
        // Two commands means the pull's status request reached the box after the first status.
        assertTrue(Screen.waitFor { b.commands.size == 2 })
        // Ten seconds without a reply draw the box offline and stop the refresh spinner.
        later(10)
        assertEquals(a.getString(R.string.device_state_offline), status(f))
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun cleaningCycle() {
        val b = box("S1")
        val a = home().get()
        val f = card(a, "S1")
        click(f, R.id.btn_cycling)
        // The loading dialog stays open from the click until the box answers.
        assertTrue(loading())
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.clear_cat_litter) })
        assertFalse(loading())
        // 1002 is the command that the cycling button sends.
        assertEquals(1002, b.commands.last().get("command").asInt)
        // Eleven seconds later no timeout toast has appeared, so the answer closed the wait.
        later(11)
        assertFalse(a.getString(R.string.waitting_timeout) == toast())
    }

    @Test
    fun failuresTimeoutsAndOffline() {
        val b = box("S1")
        val a = home().get()
        val f = card(a, "S1")
        // The device refuses: the bin is full.
        b.failNext(1002, 4)
        click(f, R.id.btn_cycling)
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.bin_full_set) })
        // No answer: the wait ends with a toast.
        b.silent = true
        click(f, R.id.btn_cycling)
        Screen.waitFor(500) { false } // the HTTP reply starts the 10 s wait
        later(10)
        assertEquals(a.getString(R.string.waitting_timeout), toast())
        assertFalse(loading())
        // Gone offline since the last status: the cloud's 400 draws it offline, with the cloud's text.
        b.silent = false; b.online = false
        click(f, R.id.btn_cycling)
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.device_state_offline) })
        assertEquals("The litter box is not connected", toast())
        assertFalse(loading())
    }

    @Test
    fun anotherBoxsReplyLeavesThisWaitOpen() {
        box("A"); val other = box("B")
        val a = home().get()
        val f = card(a, "A")
        // Only A is silent, so B answers its 1002 while A is still waiting.
        LitterBox.of(cloud, "A").silent = true
        click(f, R.id.btn_cycling)
        other.command(1002)
        // A second later the loading dialog is still open: B's reply did not end A's wait.
        Screen.waitFor(1000) { false }
        assertTrue(loading())
    }

    @Test
    fun calibrateFromTheCard() {
        val b = box("S1")
        val a = home().get()
        val f = card(a, "S1")
        click(f, R.id.btn_calibrate)
        // Accepts the confirmation dialog with dialog_enter.
        Screen.click(a, a.getString(R.string.dialog_enter))
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.device_state_calibrated) })
        // 2006 is the command that calibrate sends.
        assertEquals(2006, b.commands.last().get("command").asInt)
        // Not while the box is working.
        b.engine = 1
        pull(f)
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.device_state_repositioning) })
        click(f, R.id.btn_calibrate)
        assertEquals(a.getString(R.string.device_operation_tip), toast())
        assertEquals(1, b.commands.count { it.get("command").asInt == 2006 })
    }

    @Test
    fun changeTheWorkMode() {
        val b = box("S1")
        val a = home().get()
        val f = card(a, "S1")
        click(f, R.id.btn_work_mode)
        choose("Manual")
        // The success toast joins work_mode_setting and the chosen mode's text with a space;
        // Manual leaves workMode 3 on the box.
        assertTrue(Screen.waitFor { toast() == a.getString(R.string.work_mode_setting) + " " + a.getString(R.string.working_mode2_noauto) })
        assertEquals(3, b.workMode)
        // The next 2011 fails with code 9, so workMode stays 3 and the toast shows work_mode_fail.
        b.failNext(2011, 9)
        click(f, R.id.btn_work_mode)
        choose("Automatic")
        assertTrue(Screen.waitFor { toast() == a.getString(R.string.work_mode_fail) })
        assertEquals(3, b.workMode)
    }

    @Test
    fun boxWithoutWorkModes() {
        val b = box("S1")
        // With workMode 0 the button only shows unit_type and sends no 2011.
        b.workMode = 0
        val a = home().get()
        click(card(a, "S1"), R.id.btn_work_mode)
        assertEquals(a.getString(R.string.unit_type), toast())
        assertTrue(b.commands.none { it.get("command").asInt == 2011 })
    }

    @Test
    fun todaysDisinfectionRuns() {
        val b = box("S1")
        // quantity 1 with run0 set to 1: the panel lists disinfection4 with disinfection_state and
        // disinfection5 and disinfection6 with disinfection_state2.
        b.uvc.addProperty("quantity", 1); b.uvc.addProperty("run0", 1)
        val a = home().get()
        click(card(a, "S1"), R.id.layout_disinfect)
        val texts = Screen.texts(a)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            a.getString(R.string.disinfection4) + " " + a.getString(R.string.disinfection_state),
            a.getString(R.string.disinfection5) + " " + a.getString(R.string.disinfection_state2),
            a.getString(R.string.disinfection6) + " " + a.getString(R.string.disinfection_state2))))
    }

    @Test
    fun deviceEventsByMessageAndNotification() {
        val b = box("S1")
        val a = home().get()
        val f = card(a, "S1")
        // With false, the event arrives as a message and changes only the card field it carries.
        b.raise(4001, false, "cat", 1)
        assertTrue(Screen.waitFor { text(f, R.id.tv_cat_status) == a.getString(R.string.cat_state_in) })
        b.raise(4006, false, "hold", 1)
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.device_state_pausing) })
        // A notification: the card shows it and asks the box for its whole status.
        val asked = b.commands.size
        b.raise(4004, true, "risk", 1)
        assertTrue(Screen.waitFor { status(f) == a.getString(R.string.device_state_interrupted) })
        assertTrue(Screen.waitFor { b.commands.size == asked + 1 })
        assertEquals(3001, b.commands.last().get("command").asInt)
    }

    @Test
    fun trialThenRefusedActivation() {
        box("S1")
        val day = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        cloud.deviceBySn("S1").apply {
            addProperty("sale_version", 2)
            // A day and a minute ago: 28 days and some hours are left, whichever second the server reads.
            addProperty("firstused_at", day.format(Date(System.currentTimeMillis() - 86_400_000L - 60_000L)))
            addProperty("ipc_uid", "CAM1"); addProperty("ipc_name", "eldetia"); addProperty("ipc_pwd", "123456")
        }
        val a = home().get()
        click(card(a, "S1"), R.id.layout_device_camera)
        val act = Screen.next(a) as DeviceActivationActivity
        val tryOut = act.findViewById<TextView>(R.id.btn_try_out)
        assertTrue(Screen.waitFor { tryOut.visibility == View.VISIBLE })
        // The trial text starts with the_trial followed by the whole days left, here 28.
        assertTrue(tryOut.text.toString(), tryOut.text.startsWith(act.getString(R.string.the_trial) + "28"))
        // A code: the licence server refuses it, and the flow stays on the code page.
        act.findViewById<View>(R.id.btn_activate).performClick(); Screen.idle()
        act.findViewById<EditText>(R.id.et_activate_code).setText("ANY-CODE-1234")
        act.findViewById<View>(R.id.btn_activate).performClick()
        assertTrue(Screen.waitFor { toast() == act.getString(R.string.request_failed) })
        assertTrue(cloud.log.any { it.startsWith("POST /1.0/device/active") })
        Screen.idle()
        // btn_finish is absent, so the flow did not move on after the refusal.
        assertTrue(act.findViewById<View>(R.id.btn_finish) == null)
        // Back to the first page: the trial opens the camera.
        act.onBackPressed()
        assertTrue(Screen.waitFor { act.findViewById<View>(R.id.btn_try_out)?.visibility == View.VISIBLE })
        act.findViewById<View>(R.id.btn_try_out).performClick()
        // Choosing the trial starts DeviceCameraActivity and finishes the activation screen.
        assertEquals("com.eldetia.ui.activity.DeviceCameraActivity", shadowOf(act).nextStartedActivity.component!!.className)
        assertTrue(act.isFinishing)
    }

    @Test
    fun trialOverAfterThirtyDays() {
        box("S1")
        cloud.deviceBySn("S1").apply {
            addProperty("sale_version", 2)
            // Thirty-one days ago is past the trial, so btn_try_out stays hidden once the server
            // time has been fetched and drawn.
            addProperty("firstused_at", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() - 31 * 86_400_000L)))
        }
        val a = home().get()
        click(card(a, "S1"), R.id.layout_device_camera)
        val act = Screen.next(a)
        assertTrue(Screen.waitFor { cloud.log.any { it.startsWith("GET /1.0/time") } })
        Screen.waitFor(500) { false }
        assertTrue(act.findViewById<View>(R.id.btn_try_out).visibility != View.VISIBLE)
    }

    @Test
    fun giftEntryOpensTheGiftScreenForThisBox() {
        box("S1")
        val a = home().get()
        click(card(a, "S1"), R.id.layout_receive_gift)
        val intent = shadowOf(a).nextStartedActivity
        assertEquals("com.eldetia.ui.activity.GiftReceiveActivity", intent.component!!.className)
        // The box's sn travels in the device_sn extra.
        assertEquals("S1", intent.getStringExtra("device_sn"))
    }
}
