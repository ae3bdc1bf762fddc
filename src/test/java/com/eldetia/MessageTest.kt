/*
 * Drives the message centre and the Me tab's unread dot through Robolectric, against a Cloud that
 * each test starts in setUp and stops in tearDown after PushBridge links it to the application.
 * Each test seeds notifications with GiftRoutes.notify and opens the main screen on the Me tab
 * through mine. It then reaches the centre through openCentre, which checks the started intent and
 * creates that activity with Screen.start. Rows are read as visible texts through Screen.texts, or
 * through messages when a list is longer than the screen, which binds every message row itself.
 */
package com.eldetia

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cloud.Cloud
import cloud.GiftRoutes
import cloud.LitterBox
import cloud.PushBridge
import com.eldetia.GiftMessageUi.main
import com.eldetia.GiftMessageUi.tap
import com.eldetia.GiftMessageUi.view
import com.eldetia.ui.activity.MainActivity
import com.eldetia.ui.activity.MessageCenterActivity
import com.eldetia.ui.adapter.MainPagerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The message centre, and the Me tab's unread dot. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    /**
     * Recreated for every test, so no notification, device or read state carries over from one
     * test to the next.
     */
    private lateinit var cloud: Cloud

    @Before
    fun setUp() {
        cloud = Cloud.start()
        // Connected right after start and before any sign-in, so the pushes the tests raise reach
        // the application.
        PushBridge.connect(cloud, RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = cloud.stop()

    @Test
    fun messageCentreToDevice() {
        val user = Screen.signIn(cloud)
        // The id comes from the cloud's reply and goes into the notification extras below as
        // device_id, which is how a message points back to its box.
        val kitchen = cloud.newDevice(user.id, "SN100", "Kitchen box").get("id").asInt
        val hall = cloud.newDevice(user.id, "SN200", "Hall box").get("id").asInt
        // Eleven kitchen notes plus the hall note give the device group twelve messages. That is
        // more than the first page of ten, which the scrolling step below relies on.
        for (i in 1..11) GiftRoutes.notify(cloud, user.id, 1, "设备状态", "Kitchen box note $i", "{\"device_id\":$kitchen}")
        GiftRoutes.notify(cloud, user.id, 1, "设备状态", "Hall box is full", "{\"device_id\":$hall}")
        // Extras may be null; this message still lands in its group, which is then expected to
        // show a count of 1.
        GiftRoutes.notify(cloud, user.id, 3, "周报提醒", "Your weekly report", null)
        val main = mine()
        val centre = openCentre(main.get())
        val groups = view<RecyclerView>(centre, R.id.rv_msg_group_list)
        // Waits for both the adapter data and the laid-out children, because Screen.texts can only
        // read children that exist.
        assertTrue(Screen.waitFor { groups.adapter!!.itemCount >= 5 && groups.childCount >= 5 })
        // The filter drops yyyy-MM-dd stamps, which change with the day. Each group then shows its
        // title, its newest message and its count: the hall note, sent last, stands for all twelve
        // device messages, and empty groups show No messages.
        assertEquals(listOf("Device status", "Hall box is full", "12", "Update reminders", "No messages",
            "Weekly reports", "Your weekly report", "1", "Member invitations", "No messages"),
            Screen.texts(groups).filter { !it.matches(Regex("\\d{4}-\\d\\d-\\d\\d")) })
        tap(centre, "Device status")
        assertTrue(Screen.texts(centre).contains("Device status"))
        val list = view<RecyclerView>(centre, R.id.rv_msg_list)
        assertTrue((list.parent as View).background != null) // drawn over the groups, it hides them
        assertTrue(Screen.waitFor { list.adapter!!.itemCount >= 11 })
        // Page 1 holds ten messages under their day; scrolling to the end loads the rest.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // messages skips the day header rows, so twelve here means the second page has arrived.
        assertTrue(Screen.waitFor { messages(list).size == 12 })
        // Newest first: the hall note, sent last, heads the list and the first kitchen note ends
        // it.
        assertEquals("Hall box is full", messages(list)[0])
        assertEquals("Kitchen box note 1", messages(list)[11])
        // Opening the message about the hall box shows that box on the main screen.
        list.scrollToPosition(0)
        // Lets the scroll to the top lay out the first row before tap searches for it.
        Screen.idle()
        tap(list, "Hall box is full")
        val jump = shadowOf(centre).nextStartedActivity
        assertEquals(MainActivity::class.java.name, jump.component!!.className)
        // singleTask matters because newIntent below hands the intent to the MainActivity already
        // running instead of creating another.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, centre.packageManager.getActivityInfo(jump.component!!, 0).launchMode)
        // Delivers the jump intent to the running main screen, as the system does for a singleTask
        // activity that already exists.
        main.newIntent(jump)
        Screen.idle()
        val pages = view<ViewPager2>(main.get(), R.id.view_pager)
        // Page 0 of the main pager holds the device pager. Inside it, index 1 is expected, which
        // is the position of the hall box, the second device created.
        assertEquals(0, pages.currentItem)
        val devicePages = (pages.adapter as MainPagerAdapter).devicePager.requireView().findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(1, devicePages.currentItem)
    }

    @Test
    fun unreadDot() {
        val user = Screen.signIn(cloud)
        GiftRoutes.notify(cloud, user.id, 3, "周报提醒", "Your weekly report", null)
        val main = mine()
        val dot = view<View>(main.get(), R.id.redPoint)
        // The weekly report sent before the screen opened is enough to make the dot show once the
        // counts load.
        assertTrue(Screen.waitFor { dot.isShown })
        // Once the centre has shown the counts, they are read.
        val centre = openCentre(main.get())
        assertTrue(Screen.waitFor { Screen.texts(centre).contains("1") })
        centre.finish()
        // A pause and resume gives the main screen a fresh onResume. After the centre has
        // displayed the counts, the dot is expected to be gone.
        main.pause().resume()
        assertTrue(Screen.waitFor { !dot.isShown })
        // A newer message brings the dot back, and only its group counts it.
        Thread.sleep(5)
        GiftRoutes.notify(cloud, user.id, 2, "升级提醒", "Firmware 1.1 is ready", null)
        main.pause().resume()
        assertTrue(Screen.waitFor { dot.isShown })
        val again = openCentre(main.get())
        val groups = view<RecyclerView>(again, R.id.rv_msg_group_list)
        assertTrue(Screen.waitFor { groups.childCount >= 5 })
        // subList(2, 7) skips the device status title and its No messages line. Index 4 then holds
        // the update group's count of 1, directly followed by the weekly group's title.
        assertEquals(listOf("Update reminders", "Firmware 1.1 is ready", "1", "Weekly reports", "Your weekly report"),
            Screen.texts(groups).filter { !it.matches(Regex("\\d{4}-\\d\\d-\\d\\d")) }.subList(2, 7))
        // A litter box's notification is kept as a device-status message.
        cloud.newDevice(user.id, "SN1", "Hall box")
        // Raises event 4004 from the box with serial SN1, registered just above. The centre is
        // expected to show it as a message whose text contains command 4004.
        LitterBox.of(cloud, "SN1").raise(4004, true, "risk", 1)
        val third = openCentre(main.get())
        assertTrue(Screen.waitFor { Screen.texts(third).contains("command 4004") })
    }

    @Test
    fun messageRows() {
        val user = Screen.signIn(cloud)
        // Here device_id is an object holding a serial, not a number. The tap below checks that
        // this starts the main screen with no device_id extra.
        GiftRoutes.notify(cloud, user.id, 4, "小组邀请", "Ann invites you", "{\"device_id\":{\"sn\":\"SN9\"}}")
        GiftRoutes.notify(cloud, user.id, 4, "Box shared", "Ann shared a box", null)
        val main = mine()
        val centre = openCentre(main.get())
        assertTrue(Screen.waitFor { Screen.texts(centre).contains("Member invitations") })
        tap(centre, "Member invitations")
        val list = view<RecyclerView>(centre, R.id.rv_msg_list)
        assertTrue(Screen.waitFor { messages(list).size == 2 })
        // A device_id that is not a number opens the main screen without a device.
        tap(list, "Ann invites you")
        val next = shadowOf(centre).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertFalse(next.hasExtra("device_id"))
        // A title the app does not translate is shown as sent, also in a row that showed another.
        val row = list.findViewHolderForAdapterPosition(2)!!
        assertEquals("Member invitations", row.itemView.findViewById<TextView>(R.id.tv_msg_name).text)
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(row, 1)
        assertEquals("Box shared", row.itemView.findViewById<TextView>(R.id.tv_msg_name).text)
    }

    /** The main screen on the Me tab. */
    private fun mine(): ActivityController<MainActivity> {
        // main() comes from GiftMessageUi. The Me label is read from resources, so the tap matches
        // whatever the locale's text is.
        val main = main()
        tap(main.get(), main.get().getString(R.string.me))
        return main
    }

    private fun openCentre(main: Activity): Activity {
        // Robolectric records the intent this click starts without launching it, so Screen.start
        // builds the centre from that intent.
        view<View>(main, R.id.iv_msg_center).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MessageCenterActivity::class.java.name, next.component!!.className)
        return Screen.start(next)
    }

    /** The message texts the list shows, top to bottom, laying out every row. */
    private fun messages(list: RecyclerView): List<String> {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).mapNotNull { i ->
            if (adapter.getItemViewType(i) != adapter.getItemViewType(1)) return@mapNotNull null
            // Every row gets a fresh holder and is bound off-screen, so rows outside the visible
            // window are read too.
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(R.id.tv_msg_content).text.toString()
        }
    }
}
