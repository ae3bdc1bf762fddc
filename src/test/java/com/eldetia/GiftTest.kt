/*
 * Runs the gift screens end to end under Robolectric against a local Cloud. The Cloud is started
 * before each test and stopped after it, with PushBridge linking it to the application. Each test
 * signs a user in, seeds devices and gifts in the cloud, and moves through the screens by clicking
 * views. It then reads the stored gift records back through GiftRoutes to check what the app sent.
 * pickArea is shared by the claim and address tests: it opens the area picker and taps each level
 * in turn, waiting for each name to appear first.
 */
package com.eldetia

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.Cloud
import cloud.GiftRoutes
import cloud.PushBridge
import com.eldetia.GiftMessageUi.find
import com.eldetia.GiftMessageUi.main
import com.eldetia.GiftMessageUi.tap
import com.eldetia.GiftMessageUi.toast
import com.eldetia.GiftMessageUi.view
import com.eldetia.ui.activity.GiftMineActivity
import com.eldetia.ui.activity.GiftOrderActivity
import com.eldetia.ui.activity.GiftReceiveActivity
import com.eldetia.view.GiftReceivedDialog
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

/** Claiming a device's gift, my gifts, a gift's order page and a new address for it. */
@RunWith(RobolectricTestRunner::class)
class GiftTest {
    /**
     * Assigned in setUp and stopped in tearDown, so each test begins with a cloud of its own.
     */
    private lateinit var cloud: Cloud

    @Before
    fun setUp() {
        cloud = Cloud.start()
        // PushBridge takes the started cloud, so start must come before connect.
        PushBridge.connect(cloud, RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = cloud.stop()

    @Test
    fun claimGiftFromDeviceCard() {
        val user = Screen.signIn(cloud)
        cloud.newDevice(user.id, "SN100", "Kitchen box")
        val main = main().get()
        // The card can appear after the main screen is created, so waitFor polls until it is shown
        // before it is clicked.
        assertTrue(Screen.waitFor { main.findViewById<View>(R.id.layout_receive_gift)?.isShown == true })
        main.findViewById<View>(R.id.layout_receive_gift).performClick()
        // The page is turned once (re-created): it keeps the device's serial.
        val claim = Robolectric.buildActivity(GiftReceiveActivity::class.java, shadowOf(main).nextStartedActivity).setup().recreate().get()
        Screen.idle()
        assertTrue(Screen.texts(claim).contains(claim.getString(R.string.add_consignee_info)))
        view<EditText>(claim, R.id.tv_receiver_name).setText("Li Lei")
        // The area picker loads each level from the cloud as the one above is picked.
        pickArea(claim, "广东省", "深圳市", "南山区")
        assertEquals("广东省 深圳市 南山区", view<TextView>(claim, R.id.tv_select_address).text.toString())
        view<EditText>(claim, R.id.et_detailed_address).setText("1 Keyuan Road")
        view<Button>(claim, R.id.btn_commit).performClick()
        // GiftReceivedDialog marks a successful claim, so the cloud is read only after it shows.
        assertTrue(Screen.waitFor { Screen.dialogs().any { it is GiftReceivedDialog } })
        // single() also fails unless exactly one gift was stored. The phone was never typed here,
        // so its value is whatever the form was filled with.
        val gift = GiftRoutes.gifts(cloud).single()
        assertEquals(listOf("SN100", "Li Lei", "13800000001", "广东省", "深圳市", "南山区", "1 Keyuan Road"),
            listOf("sn", "person", "phone", "province", "city", "district", "address").map { gift.get(it).asString })
        // Leaving through the dialog's button finishes the claim page.
        tap(claim, "Back to home")
        assertTrue(claim.isFinishing)
    }

    @Test
    fun claimRefusals() {
        val user = Screen.signIn(cloud)
        val device = cloud.newDevice(user.id, "SN100", "Kitchen box")
        // The device already has a gift, which is why the cloud refuses the claim further down.
        GiftRoutes.addGift(cloud, device, "Li Lei", "13800000001", 1)
        // Opened straight from an intent carrying device_sn, without the main screen's card.
        val claim = Screen.start(Intent(RuntimeEnvironment.getApplication(), GiftReceiveActivity::class.java).putExtra("device_sn", "SN100"))
        val submit = view<Button>(claim, R.id.btn_commit)
        // Submit starts disabled while required fields are empty; the phone field alone is filled
        // beforehand.
        assertFalse(submit.isEnabled)
        view<EditText>(claim, R.id.tv_receiver_name).setText("Han Meimei")
        pickArea(claim, "浙江省", "杭州市", "西湖区")
        view<EditText>(claim, R.id.et_detailed_address).setText("2 Lake Road")
        // With the phone already filled, name, area and street make the form complete.
        assertTrue(submit.isEnabled)
        // Any emptied field turns Submit off again.
        view<EditText>(claim, R.id.tv_receiver_phone).setText("")
        assertFalse(submit.isEnabled)
        view<EditText>(claim, R.id.tv_receiver_phone).setText("13800000002")
        // The cloud refuses a second claim for the device: a toast, no "received" dialog.
        submit.performClick()
        assertTrue(Screen.waitFor { toast() == claim.getString(R.string.request_failed) })
        assertTrue(Screen.dialogs().none { it is GiftReceivedDialog })
        // The refused claim added nothing: the seeded gift is still the only one.
        assertEquals(1, GiftRoutes.gifts(cloud).size)
    }

    @Test
    fun myGifts() {
        val user = Screen.signIn(cloud)
        GiftRoutes.addGift(cloud, cloud.newDevice(user.id, "SN100", "Kitchen box"), "Li Lei", "13800000001", 3)
        GiftRoutes.addGift(cloud, cloud.newDevice(user.id, "SN200", "Hall box"), "Li Lei", "13800000001", 1)
        val main = main().get()
        tap(main, main.getString(R.string.me))
        tap(main, "My gifts")
        val mine = Screen.next(main)
        val list = view<RecyclerView>(mine, R.id.rv_gift_list)
        // Both the adapter count and the laid-out child count must reach two, so row views exist
        // before their texts are read.
        assertTrue(Screen.waitFor { list.adapter!!.itemCount == 2 && list.childCount == 2 })
        val rows = Screen.texts(list)
        // Only the gift name and status lines are compared, so other texts in the rows do not
        // affect the check.
        assertEquals(listOf(GiftRoutes.GIFT_NAME, "礼品状态：等待发货", GiftRoutes.GIFT_NAME, "礼品状态：已完成"),
            rows.filter { it == GiftRoutes.GIFT_NAME || it.startsWith("礼品状态") })
        // A delivered gift's order page: its status, receiver and address, and no address change.
        list.getChildAt(1).findViewById<View>(R.id.btn_order_detail).performClick()
        val order = Screen.next(mine)
        val shown = Screen.texts(order)
        // The full text list is the failure message. On this page province, city, district and
        // street are joined without spaces, unlike the spaced area field of the claim page.
        assertTrue(shown.toString(), shown.containsAll(listOf("Li Lei", "13800000001", "广东省深圳市南山区1 Keyuan Road", GiftRoutes.GIFT_NAME)))
        assertFalse(view<View>(order, R.id.tv_modify_address).isShown)
    }

    @Test
    fun changeGiftAddress() {
        val user = Screen.signIn(cloud)
        GiftRoutes.addGift(cloud, cloud.newDevice(user.id, "SN100", "Kitchen box"), "Li Lei", "13800000001", 1)
        val mine = Screen.start(Intent(RuntimeEnvironment.getApplication(), GiftMineActivity::class.java))
        val list = view<RecyclerView>(mine, R.id.rv_gift_list)
        // The single row must be both in the adapter and laid out before its Details button can be
        // tapped.
        assertTrue(Screen.waitFor { list.childCount == 1 && list.adapter!!.itemCount == 1 })
        tap(mine, "Details")
        val order = Screen.next(mine) as GiftOrderActivity
        // A gift that is waiting for delivery shows this status and keeps the address-change
        // entry, unlike the delivered one in myGifts.
        assertEquals(order.getString(R.string.device_waitting_deliver), view<TextView>(order, R.id.tv_order_status).text)
        view<View>(order, R.id.tv_modify_address).performClick()
        val edit = Screen.next(order)
        // The edit page opens filled with the gift's current receiver.
        assertEquals("Li Lei", view<EditText>(edit, R.id.tv_receiver_name).text.toString())
        view<EditText>(edit, R.id.tv_receiver_name).setText("Han Meimei")
        pickArea(edit, "浙江省", "杭州市", "上城区")
        view<Button>(edit, R.id.btn_commit).performClick()
        // Saving finishes the edit page once the cloud has accepted the change.
        assertTrue(Screen.waitFor { edit.isFinishing })
        assertEquals("地址修改成功", toast())
        val gift = GiftRoutes.gifts(cloud).single()
        // Receiver, city and district changed. The street was not edited and keeps its old value.
        assertEquals(listOf("Han Meimei", "杭州市", "上城区", "1 Keyuan Road"), listOf("person", "city", "district", "address").map { gift.get(it).asString })
        // The order page shows the new receiver and address.
        assertEquals("Han Meimei", view<TextView>(order, R.id.tv_receiver_name).text.toString())
        // The order page was not reopened, so it must have refreshed itself after the edit page
        // closed.
        assertEquals("浙江省杭州市上城区1 Keyuan Road", view<TextView>(order, R.id.tv_receiver_address).text.toString())
    }

    /**
     * Clicks the address field, then for each name waits until a view shows it, because the next
     * level loads from the cloud, and taps it. Names go top level first; a name that never appears
     * is the assertion message.
     */
    private fun pickArea(a: Activity, vararg names: String) {
        view<View>(a, R.id.tv_select_address).performClick()
        for (name in names) {
            assertTrue(name, Screen.waitFor { find(a, name) != null })
            tap(a, name)
        }
    }
}
