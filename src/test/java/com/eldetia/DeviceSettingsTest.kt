/*
 * Drives the device settings pages end to end under Robolectric. Each test signs a user in,
 * registers the box SN-7 named "Kitchen box" to that user, launches the app, switches to the Me
 * tab and opens a device's settings from its list row. The helpers chain these steps. meTab builds
 * MainActivity from the intent the launch screen started. settings clicks the row and takes the
 * next started activity. ownerSettings also waits until every status request the box received has
 * been answered by a push. The tests then click views and read toasts. They compare the pages'
 * text and the shared preferences with the cloud's records and the fields of the box. After each
 * test, OkGo's pending calls are cancelled and the cloud is stopped.
 */
package com.eldetia

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import cloud.CameraRoutes
import cloud.Cloud
import cloud.LitterBox
import cloud.PushBridge
import com.blankj.utilcode.util.SPUtils
import com.eldetia.mvp.model.bean.User
import com.eldetia.ui.activity.DeviceManagerActivity
import com.eldetia.ui.activity.DeviceManagerCalibrateActivity
import com.eldetia.ui.activity.DeviceManagerUpdateActivity
import com.eldetia.ui.activity.LoginActivity
import com.eldetia.ui.activity.DeviceManagerGroupAddActivity
import com.eldetia.ui.activity.DeviceManagerModActivity
import com.eldetia.ui.activity.DeviceSensorStatusActivity
import com.eldetia.ui.activity.MainActivity
import com.eldetia.ui.adapter.MyDeviceAdapter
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
import java.util.concurrent.TimeUnit

/**
 * The device settings pages, from the Me tab's device list as a user
 * runs them, against the cloud stand-in (DeviceManageRoutes) and its litter box (LitterBox).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {
    /**
     * Started anew in setUp for every test. statusPushes and polls read its log while holding its
     * monitor.
     */
    private lateinit var cloud: Cloud
    /**
     * The signed-in user. Its id is the one newDevice registers SN-7 to, and membersAndRemovingOne
     * expects it to stay the device's only member.
     */
    private lateinit var me: User
    private lateinit var box: LitterBox
    /**
     * Assigned only in meTab. Tests that opened a page through settings() can later pause and
     * resume this same MainActivity to make its list reload.
     */
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Looked up by serial on every read rather than cached. unbindOwnedDevice copies it into a
     * local before unbinding, because the record is gone afterwards.
     */
    private val deviceId get() = cloud.deviceBySn("SN-7").get("id").asInt

    @Before
    fun setUp() {
        cloud = Cloud.start()
        PushBridge.connect(cloud, RuntimeEnvironment.getApplication())
        me = Screen.signIn(cloud)
        SPUtils.getInstance().put("key_permission", true)
        cloud.newDevice(me.id, "SN-7", "Kitchen box")
        // Taken after newDevice, so the box belongs to the serial that was just registered.
        box = LitterBox.of(cloud, "SN-7")
    }

    @After
    fun tearDown() {
        // Cancels requests still in flight before the cloud stops, so none of them outlives this
        // test.
        OkGo.getInstance().okHttpClient.dispatcher.cancelAll()
        cloud.stop()
    }

    /**
     * Creates a second account. The default phone is the number addMemberByPhone searches for. Its
     * name is expected to be User0002, where the signed-in user is User0001.
     */
    private fun other(phone: String = "13900000002"): Int = cloud.newUser(phone).get("id").asInt

    /** The Me tab of the app as the launcher starts it. */
    private fun meTab(): RecyclerView {
        // The launch screen starts MainActivity. That started intent, with whatever it carries, is
        // built into a fully set up activity.
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(Screen.launch()).nextStartedActivity).setup()
        Screen.idle()
        // The tab is found by its visible text inside the indicator. It is clicked through its
        // nearest clickable ancestor, since the label itself may have no listener.
        clickUp(find(main.get().findViewById(R.id.magic_indicator)) { it is TextView && it.text == "Me" }!!)
        return main.get().findViewById(R.id.rv_device_list)
    }

    /** The names of the list's rows. */
    private fun rows(list: RecyclerView) = (list.adapter as MyDeviceAdapter).data.map { it.name }

    /** The settings page of a device, opened from its row of the Me tab (scrolled to). */
    private fun settings(name: String = "Kitchen box"): Activity {
        val list = meTab()
        // The list fills asynchronously from the cloud, so the row's name is awaited before its
        // index is read.
        assertTrue(Screen.waitFor { name in rows(list) })
        val i = rows(list).indexOf(name)
        // Scrolling and then idling lays the row out. findViewHolderForAdapterPosition returns
        // null for a position that has not been laid out.
        list.scrollToPosition(i)
        Screen.idle()
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        // Takes the activity MainActivity started from the row and checks that it is the settings
        // page.
        return Screen.next(main.get()).also { assertTrue(it is DeviceManagerActivity) }
    }

    /** The status pushes (3001) the box has sent; each is on the main looper once logged. */
    private fun statusPushes() = synchronized(cloud) { cloud.log.count { it.startsWith("litter box SN-7 pushes") && "\"command\":3001" in it } }

    /** The page once every status (3001) asked for so far, its own and the home page's, has reached it. */
    private fun ownerSettings(): Activity {
        // The requests are counted before the page opens, because both the home page and the
        // settings page ask for status. The wait needs at least one new request and a push for
        // every request so far, so no late push can change the page after the test starts checking
        // it.
        val asked = commands(3001).size
        return settings().also { s ->
            assertTrue(Screen.waitFor { commands(3001).size > asked && statusPushes() == commands(3001).size })
            Screen.idle()
            // The litter label only reads "5 min" once a status push has been applied to the page.
            assertEquals("5 min", text(s, R.id.tv_cat_litter))
        }
    }

    /**
     * A depth-first search. It returns the view itself if it matches, otherwise the first match
     * among the children in index order, or null. Unlike GiftMessageUi.find, it also visits hidden
     * views.
     */
    private fun find(v: View, p: (View) -> Boolean): View? =
        if (p(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), p) } }

    /**
     * Climbs the parents to the first view with a click listener, the way a tap on a row's label
     * reaches the row. The !! throws if no view up to the root has a listener. Idling afterwards
     * runs the work the click posted.
     */
    private fun clickUp(view: View) {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        Screen.idle()
    }

    /**
     * Every click is followed by an idle, so the handler's main-looper work has run before the
     * next assertion.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); Screen.idle() }
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * isShown is true only when the view and all of its ancestors are visible and attached to a
     * window.
     */
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).isShown
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.let { Screen.texts(it).joinToString(" ") } ?: ShadowToast.getTextOfLatestToast()?.toString()
    }
    /** Waits until this text has been toasted (the toasts in between may come quickly after it). */
    private fun toastIs(a: Activity, res: Int) = Screen.waitFor {
        // Matches against every toast shown so far, not only the latest, since a later toast may
        // already have replaced this one. Toasts with a custom view are matched on the joined text
        // of their views.
        ShadowToast.showedToast(a.getString(res)) ||
            shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any { t -> t.view?.let { Screen.texts(it).joinToString(" ") } == a.getString(res) }
    }
    /**
     * Every command the box has received with this code, in arrival order. The tests count them
     * with size.
     */
    private fun commands(c: Int) = box.commands.filter { it.get("command").asInt == c }

    @Test
    fun ownerSettingsPage() {
        // A second member is added before the page opens, so the page shows two member avatars and
        // no third.
        cloud.members[deviceId]!!.add(other())
        // The box reports sleep as enabled. The page must show this in the switch and store it in
        // the sleep_mode preferences.
        box.sleepEnable = 1
        val s = ownerSettings()
        assertEquals("Kitchen box", text(s, R.id.tv_title))
        assertEquals(listOf("Kitchen box", "T1", "SN-7", "1.0.0"),
            listOf(R.id.tv_device_name, R.id.tv_device_model, R.id.tv_device_sn, R.id.tv_device_fm_version).map { text(s, it) })
        // The period comes from the status push, shown as start and end joined by " - ".
        assertEquals("22:00 - 06:00", text(s, R.id.tv_rest_time))
        assertTrue(s.findViewById<SwitchCompat>(R.id.switch_sleep_mode).isChecked)
        // Two members, two avatars; the owner's controls are there.
        assertTrue(Screen.waitFor { shown(s, R.id.iv_member_2) })
        assertFalse(shown(s, R.id.iv_member_3))
        assertTrue(shown(s, R.id.layout_manager) && shown(s, R.id.btn_unbind_device) && !shown(s, R.id.btn_delete_share))
        // The page stores the box's sleep state under a key prefixed with the serial.
        assertTrue(SPUtils.getInstance("sleep_mode").getBoolean("SN-7_enable", false))
    }

    @Test
    fun renameTheDevice() {
        val s = ownerSettings()
        click(s, R.id.layout_device_name)
        // The intent is taken by hand instead of through Screen.next, so the activity can be
        // recreated before it is used.
        val modIntent = shadowOf(s).nextStartedActivity
        // Turned to landscape first: the page is made anew and "done" still works.
        val mod = Robolectric.buildActivity(DeviceManagerModActivity::class.java, modIntent).setup().recreate().get()
        Screen.idle()
        val name = mod.findViewById<EditText>(R.id.tv_device_name)
        assertEquals("Kitchen box", name.text.toString())
        // Pressing done with the name unchanged is refused with a toast, and an empty name gives a
        // different toast. Only a new name is sent to the cloud.
        click(mod, R.id.btn_title_text)
        assertEquals(mod.getString(R.string.change_your_device_name), toast())
        name.setText("")
        click(mod, R.id.btn_title_text)
        assertEquals(mod.getString(R.string.enter_device_name), toast())
        name.setText("Hall box")
        click(mod, R.id.btn_title_text)
        assertTrue(toastIs(mod, R.string.change_suc))
        // On success the edit page finishes. The settings page, still alive beneath it, must show
        // the new name in both its title and its name row.
        assertTrue(mod.isFinishing)
        assertEquals("Hall box", cloud.devices[deviceId]!!.get("name").asString)
        assertEquals("Hall box", text(s, R.id.tv_title))
        assertEquals("Hall box", text(s, R.id.tv_device_name))
    }

    /**
     * Reads the list's attached children rather than the adapter's data, so only rows that were
     * laid out are counted.
     */
    private fun groupRows(g: Activity) = g.findViewById<RecyclerView>(R.id.rv_member_list).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
    /**
     * first throws if no row shows that name.
     */
    private fun rowOf(g: Activity, name: String) = groupRows(g).first { it.findViewById<TextView>(R.id.tv_user_name).text == name }

    @Test
    fun membersAndRemovingOne() {
        val mia = other()
        cloud.members[deviceId]!!.add(mia)
        val s = settings()
        click(s, R.id.layout_group)
        val group = Screen.next(s)
        assertTrue(Screen.waitFor { groupRows(group).size == 2 })
        assertEquals(listOf("User0001", "User0002"), groupRows(group).map { it.findViewById<TextView>(R.id.tv_user_name).text.toString() })
        // Deleting one's own row is refused locally with a toast, and the list keeps both rows.
        rowOf(group, "User0001").findViewById<View>(R.id.btn_delete).performClick()
        assertEquals(group.getString(R.string.can_not_remove_youself), toast())
        rowOf(group, "User0002").findViewById<View>(R.id.btn_delete).performClick()
        // Removing the other member goes to the cloud, and the row disappears once the list
        // reloads.
        assertTrue(Screen.waitFor { groupRows(group).size == 1 })
        assertEquals(setOf(me.id), cloud.members[deviceId])
    }

    @Test
    fun addMemberByPhone() {
        // Registers 13900000002 so that the last search finds a user. 13900000099 is left
        // unregistered, so that search finds nobody.
        other()
        val s = settings()
        click(s, R.id.layout_group)
        val group = Screen.next(s)
        click(group, R.id.btn_title_image)
        val search = Screen.next(group)
        val phone = search.findViewById<EditText>(R.id.et_phone_number)
        // The search runs on the keyboard's search action, not on a button. The idle lets the
        // search's main-looper work run.
        fun lookUp(number: String) { phone.setText(number); phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH); Screen.idle() }
        lookUp("1390")
        // A number of only four digits is answered with the check_your_phone toast.
        assertTrue(toastIs(search, R.string.check_your_phone))
        lookUp("13900000099")
        assertTrue(Screen.waitFor { shown(search, R.id.tv_search_no_result) })
        lookUp("13900000002")
        assertFalse(shown(search, R.id.tv_search_no_result))
        // A found user opens the add page by itself, so the test waits for a started activity
        // instead of clicking anything.
        assertTrue(Screen.waitFor { shadowOf(search).peekNextStartedActivity() != null })
        val add = Screen.next(search)
        assertTrue(add is DeviceManagerGroupAddActivity)
        assertEquals("User0002", text(add, R.id.tv_user_name))
        click(add, R.id.btn_add_member)
        assertTrue(toastIs(add, R.string.add_suc))
        assertTrue(add.isFinishing)
        assertEquals(2, cloud.members[deviceId]!!.size)
        // Adding them again is refused.
        lookUp("13900000002")
        assertTrue(Screen.waitFor { shadowOf(search).peekNextStartedActivity() != null })
        val again = Screen.next(search)
        click(again, R.id.btn_add_member)
        // The cloud refuses the duplicate. The page shows request_failed and stays open.
        assertTrue(toastIs(again, R.string.request_failed))
        assertFalse(again.isFinishing)
    }

    private fun pickTime(hour: Int, minute: Int) {
        // Works only on the newest dialog, so it must be called after that step's dialog has
        // opened. The picker is found anywhere inside the dialog's window.
        val picker = Screen.dialogs().last().window!!.decorView.let { find(it) { v -> v is TimePicker } } as TimePicker
        picker.hour = hour
        picker.minute = minute
    }

    @Test
    fun sleepPeriodAndSwitch() {
        val s = ownerSettings()
        // A status from the box (asked by another phone) gives the page the box's period; the switch sends it.
        box.sleepStart = "01:00"; box.sleepEnd = "04:00"
        // Makes the box push a status that this page did not ask for. The page must still apply
        // the period it carries.
        box.command(3001)
        assertTrue(Screen.waitFor { text(s, R.id.tv_rest_time) == "01:00 - 04:00" })
        click(s, R.id.switch_sleep_mode)
        assertTrue(Screen.waitFor { box.sleepEnable == 1 })
        assertEquals("01:00", box.sleepStart)
        // The period row opens two time dialogs in turn, start and then end. Each OK leaves the
        // next dialog as the last one for pickTime.
        click(s, R.id.layout_sleep_mode)
        pickTime(23, 30)
        Screen.click(s, "OK")
        pickTime(7, 0)
        Screen.click(s, "OK")
        // The new period is sent with enable 1, because the switch was on. The start is saved
        // under SN-7_start in the sleep_mode preferences.
        assertTrue(Screen.waitFor { box.sleepEnable == 1 && SPUtils.getInstance("sleep_mode").getString("SN-7_start") == "23:30" })
        assertEquals("23:30 - 07:00", text(s, R.id.tv_rest_time))
        assertEquals("07:00", box.sleepEnd)
        val switch = s.findViewById<SwitchCompat>(R.id.switch_sleep_mode)
        assertTrue(switch.isChecked)
        // Off: the same period with enable 0.
        click(s, R.id.switch_sleep_mode)
        assertTrue(Screen.waitFor { box.sleepEnable == 0 && !SPUtils.getInstance("sleep_mode").getBoolean("SN-7_enable", true) })
        assertEquals("23:30", box.sleepStart)
        // The box is offline: the cloud's message is shown and the switch goes back.
        box.online = false
        click(s, R.id.switch_sleep_mode)
        // This text is the cloud's own error message, not an app string, so it is compared
        // literally.
        assertTrue(Screen.waitFor { toast() == "The litter box is not connected" })
        assertFalse(switch.isChecked)
        // The box refuses the period: the page says so, and keeps the period it had.
        box.online = true
        // The box answers its next command with this code as failed.
        box.failNext(2005, 9)
        click(s, R.id.switch_sleep_mode)
        assertTrue(toastIs(s, R.string.sleep_mode_fail))
        // Still false from the earlier switch-off, so the refused setting was not stored.
        assertFalse(SPUtils.getInstance("sleep_mode").getBoolean("SN-7_enable", true))
    }

    @Test
    fun calibrateFromTheSettingsPage() {
        val s = ownerSettings()
        click(s, R.id.layout_calibrate)
        // Built with its controller kept, so the page can be paused, stopped and destroyed later
        // in the test.
        val page = Robolectric.buildActivity(DeviceManagerCalibrateActivity::class.java, shadowOf(s).nextStartedActivity).setup()
        val c = page.get()
        click(c, R.id.btn_calibrate)
        assertTrue(toastIs(c, R.string.device_calibrated_suc))
        // An abnormal door reading makes the box refuse, and the page reports this as a sensor
        // error.
        box.sensor.addProperty("door", 1)
        click(c, R.id.btn_calibrate)
        assertTrue(toastIs(c, R.string.abnormal_sensor_not2recalibration))
        // A working box refuses too, which is not a sensor error.
        box.sensor.addProperty("door", 0); box.engine = 1
        click(c, R.id.btn_calibrate)
        assertTrue(toastIs(c, R.string.unknown_state))
        // Left before the box answers: the page's 10 s wait ends with it.
        box.silent = true
        click(c, R.id.btn_calibrate)
        // Four calibrate clicks have been made. When four commands of this code are counted, the
        // last one has reached the box, which stays silent.
        assertTrue(Screen.waitFor { commands(2006).size == 4 })
        page.pause().stop().destroy()
        // Advances the main looper past the page's 10 s wait, so that the timeout runs after the
        // page was destroyed.
        ShadowLooper.idleMainLooper(10_000, TimeUnit.MILLISECONDS)
    }

    /** The firmware page's version requests so far. */
    private fun polls() = synchronized(cloud) { cloud.log.count { it == "GET /1.0/device/$deviceId/info" } }

    @Test
    fun commandsAfterTheSessionExpiredOpenLogin() {
        val s = ownerSettings()
        // A newer firmware for model T1 makes the update page offer its update button.
        CameraRoutes.offerFirmware(cloud, "T1", "1.1.0")
        click(s, R.id.layout_firmware_update)
        val update = Screen.next(s)
        assertTrue(Screen.waitFor { shown(update, R.id.btn_update) })
        // Three pages stay open at once, all of them created before the session expires.
        click(s, R.id.layout_calibrate)
        val c = Screen.next(s)
        // Expires the session on the cloud. From here on, each command from any open page must
        // lead to LoginActivity.
        cloud.tokens.clear()
        // nextStartedActivity consumes the intent, so each check sees only a login started after
        // the previous check.
        fun toLogin(a: Activity) = assertTrue(Screen.waitFor {
            shadowOf(a).nextStartedActivity?.component?.className == LoginActivity::class.java.name })
        click(s, R.id.btn_restart_device)
        Screen.click(s, s.getString(R.string.dialog_enter))
        toLogin(s)
        chooseLitter(s, "1 min")
        toLogin(s)
        click(s, R.id.switch_sleep_mode)
        toLogin(s)
        click(c, R.id.btn_calibrate)
        toLogin(c)
        click(update, R.id.btn_update)
        toLogin(update)
    }

    /**
     * Opens the litter dialog and taps the item by its text through its clickable ancestor. The
     * items carry the same labels the page shows, such as "1 min".
     */
    private fun chooseLitter(s: Activity, item: String) {
        click(s, R.id.layout_cat_litter)
        clickUp(find(Screen.dialogs().last().window!!.decorView) { it is TextView && it.text == item }!!)
    }

    @Test
    fun litterClumpingTime() {
        val s = ownerSettings()
        chooseLitter(s, "10 min")
        // The "10 min" choice is stored as level 4, both in the device preferences and on the box.
        assertTrue(Screen.waitFor { SPUtils.getInstance("device").getInt("SN-7_cat_litter_level") == 4 })
        assertEquals("10 min", text(s, R.id.tv_cat_litter))
        assertEquals(4, box.litterLevel)
        // Refused by the box: the label goes back to the level it has.
        box.failNext(2008, 9)
        chooseLitter(s, "1 min")
        assertTrue(toastIs(s, R.string.litter_scab_time_setting_failed))
        // After the refusal, the label and the stored level stay where the earlier choice left
        // them.
        assertEquals("10 min", text(s, R.id.tv_cat_litter))
        assertEquals(4, SPUtils.getInstance("device").getInt("SN-7_cat_litter_level"))
    }

    @Test
    fun restartTheDevice() {
        val s = ownerSettings()
        click(s, R.id.btn_restart_device)
        Screen.click(s, s.getString(R.string.dialog_enter))
        // Two toasts come in sequence, one for the sent command and one for the box's result.
        // toastIs searches all shown toasts, so the first is still found after the second.
        assertTrue(toastIs(s, R.string.command_sent_successfully))
        assertTrue(toastIs(s, R.string.reset_suc))
        // single() also asserts that exactly one command of this code has reached the box so far.
        assertEquals(1, commands(2001).single().getAsJsonObject("data").get("mode").asInt)
        box.failNext(2001, 1)
        click(s, R.id.btn_restart_device)
        Screen.click(s, s.getString(R.string.dialog_enter))
        assertTrue(toastIs(s, R.string.reset_fail))
        box.online = false
        click(s, R.id.btn_restart_device)
        Screen.click(s, s.getString(R.string.dialog_enter))
        // With the box offline, the cloud's own message is toasted, as in the sleep test.
        assertTrue(Screen.waitFor { toast() == "The litter box is not connected" })
    }

    @Test
    fun unbindOwnedDevice() {
        val mia = other()
        cloud.members[deviceId]!!.add(mia)
        // Saved before unbinding, because deviceId looks the device up by serial.
        val id = deviceId
        val s = settings()
        click(s, R.id.btn_unbind_device)
        Screen.click(s, s.getString(R.string.dialog_enter))
        assertTrue(toastIs(s, R.string.unbind_suc))
        assertTrue(s.isFinishing)
        // An owner's unbind deletes both the device and its member set, even though another member
        // was present.
        assertFalse(cloud.devices.containsKey(id) || cloud.members.containsKey(id))
        // Pausing and resuming MainActivity makes the list reload, and it must end up empty.
        main.pause().resume()
        val list = main.get().findViewById<RecyclerView>(R.id.rv_device_list)
        assertTrue(Screen.waitFor { rows(list).isEmpty() })
    }

    @Test
    fun removeSharedDevice() {
        val owner = other()
        // This device belongs to the other user, with the signed-in user added as a member, so its
        // page opens in the shared view.
        val shared = cloud.newDevice(owner, "SN-8", "Hall box").get("id").asInt
        cloud.members[shared]!!.add(me.id)
        val s = settings("Hall box")
        // The shared view: no owner's controls, no status query.
        assertFalse(shown(s, R.id.layout_manager) || shown(s, R.id.btn_restart_device) || shown(s, R.id.btn_unbind_device))
        assertTrue(shown(s, R.id.btn_delete_share))
        click(s, R.id.btn_delete_share)
        Screen.click(s, s.getString(R.string.dialog_enter))
        assertTrue(toastIs(s, R.string.unlike))
        assertTrue(s.isFinishing)
        // Only the signed-in user is removed from the members, and the owner stays.
        assertEquals(setOf(owner), cloud.members[shared])
        assertTrue(LitterBox.of(cloud, "SN-8").commands.isEmpty())
        main.pause().resume()
        val list = main.get().findViewById<RecyclerView>(R.id.rv_device_list)
        // The reloaded list keeps only the device this user owns.
        assertTrue(Screen.waitFor { rows(list) == listOf("Kitchen box") })
    }

    @Test
    fun sensorStatus() {
        // Set before the page opens, so the first status push already carries the abnormal door.
        box.sensor.addProperty("door", 1)
        val s = ownerSettings()
        click(s, R.id.layout_sensor)
        val sensors = Screen.next(s)
        assertTrue(sensors is DeviceSensorStatusActivity)
        // The door reads abnormal and the weight normal, each compared with the app's strings.
        assertEquals(s.getString(R.string.abnormal), text(sensors, R.id.tv_door_status))
        assertEquals(s.getString(R.string.normal), text(sensors, R.id.tv_weight_status))
    }

    @Test
    fun statusNotYetKnown() {
        // A silent box receives commands but never pushes status, so the page has no state to
        // show.
        box.silent = true
        val s = settings()
        // Waits until the page's status request has reached the box, so the rows below are clicked
        // after the request went unanswered.
        assertTrue(Screen.waitFor { commands(3001).isNotEmpty() })
        click(s, R.id.layout_sensor)
        // Both rows that need a status refuse with not_found_device_state, and neither of them
        // opens a dialog.
        assertEquals(s.getString(R.string.not_found_device_state), toast())
        click(s, R.id.layout_cat_litter)
        assertEquals(s.getString(R.string.not_found_device_state), toast())
        assertTrue(Screen.dialogs().isEmpty())
    }

    @Test
    fun firmwareUpdate() {
        CameraRoutes.offerFirmware(cloud, "T1", "1.1.0")
        val s = ownerSettings()
        click(s, R.id.layout_firmware_update)
        val update = Screen.next(s)
        assertTrue(Screen.waitFor { shown(update, R.id.btn_update) })
        // Both versions are shown with a "v" prefix on the version string.
        assertEquals("v1.0.0", text(update, R.id.tv_fm_version))
        assertEquals("v1.1.0", text(update, R.id.tv_latest_version))
        click(update, R.id.btn_update)
        assertTrue(Screen.waitFor { shown(update, R.id.layout_update_loading) })
        // Back is ignored while the update runs.
        update.onBackPressed()
        assertFalse(update.isFinishing)
        // The page asks for the device's version every 10 s.
        ShadowLooper.idleMainLooper(10_000, TimeUnit.MILLISECONDS)
        // A poll after the 10 s wait sees the new version, and the page reports success.
        assertTrue(Screen.waitFor { text(update, R.id.tv_loading) == update.getString(R.string.upgrad_suc) })
        assertEquals("v1.1.0", text(update, R.id.tv_fm_version))
        assertEquals("1.1.0", cloud.devices[deviceId]!!.get("fm_version").asString)
    }

    @Test
    fun firmwareUpdateFails() {
        CameraRoutes.offerFirmware(cloud, "T1", "1.1.0")
        val s = ownerSettings()
        click(s, R.id.layout_firmware_update)
        val update = Screen.next(s)
        assertTrue(Screen.waitFor { shown(update, R.id.btn_update) })
        box.online = false
        click(update, R.id.btn_update)
        assertTrue(Screen.waitFor { toast() == "The litter box is not connected" })
        // The loading view stays hidden when the cloud refuses the command.
        assertFalse(shown(update, R.id.layout_update_loading))
        // The box takes the command but fails the update.
        box.online = true
        box.failNext(2007, 1)
        click(update, R.id.btn_update)
        assertTrue(Screen.waitFor { text(update, R.id.tv_loading) == update.getString(R.string.upgrad_fail) })
        // The failure ends the countdown: the page asks for the version no more.
        val asked = polls()
        ShadowLooper.idleMainLooper(10_000, TimeUnit.MILLISECONDS)
        // A condition that is never true just lets 300 ms pass, giving any request the timer may
        // have started time to reach the log.
        Screen.waitFor(300) { false }
        assertEquals(asked, polls())
        update.onBackPressed()
        // Once the update has failed, back closes the page.
        assertTrue(update.isFinishing)
        assertEquals("1.0.0", cloud.devices[deviceId]!!.get("fm_version").asString)
        // A page closed while an update runs stops asking too.
        click(s, R.id.layout_firmware_update)
        // A fresh update page, built with its controller so it can be destroyed while the update
        // runs.
        val again = Robolectric.buildActivity(DeviceManagerUpdateActivity::class.java, shadowOf(s).nextStartedActivity).setup()
        assertTrue(Screen.waitFor { shown(again.get(), R.id.btn_update) })
        click(again.get(), R.id.btn_update)
        assertTrue(Screen.waitFor { shown(again.get(), R.id.layout_update_loading) })
        again.pause().stop().destroy()
        val before = polls()
        ShadowLooper.idleMainLooper(10_000, TimeUnit.MILLISECONDS)
        Screen.waitFor(300) { false }
        assertEquals(before, polls())
    }
}
