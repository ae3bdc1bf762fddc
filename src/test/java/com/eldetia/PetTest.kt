/*
 * Exercises the Cat tab of MainActivity and the pet list, add, edit and view screens under
 * Robolectric with native graphics, against a per-test Cloud and a freshly signed-in user.
 * Fixtures go through box, which registers a device and makes the user a member, and cat, which
 * creates a cat through PetRoutes. catTab then launches the app, clears the startup dialogs and
 * switches to the Cat tab. Screens are chained with Screen.next, and results are checked both on
 * screen and in the Cloud's state: its cats, its stored files and its request log. pickPhoto,
 * pickDate and swipeLeft drive the gallery and crop results, the date dialog and row swiping.
 */
package com.eldetia

import com.lzy.okgo.OkGo
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.Cloud
import cloud.PetRoutes
import cloud.PushBridge
import com.afollestad.date.DatePicker
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.eldetia.event.DeleteDeviceEvent
import com.eldetia.mvp.model.bean.User
import com.eldetia.ui.activity.MainActivity
import com.eldetia.ui.activity.PetModActivity
import com.eldetia.ui.activity.PetViewActivity
import com.eldetia.ui.adapter.PetAdapter
import com.eldetia.ui.fragment.MainDeviceFragment
import com.eldetia.ui.fragment.MainPetFragment
import com.eldetia.view.PetCardView
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.JsonObject
import com.yalantis.ucrop.UCropActivity
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate

/** The cat tab and the pet screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PetTest {
    private lateinit var cloud: Cloud
    /**
     * Signed in again in setUp, so every test starts with the same kind of user and no devices.
     */
    private lateinit var me: User

    @Before
    fun setUp() {
        cloud = Cloud.start()
        PushBridge.connect(cloud, RuntimeEnvironment.getApplication())
        me = Screen.signIn(cloud)
    }

    @After
    fun tearDown() = cloud.stop()

    /** A litter box; one owned by someone else is shared with me. */
    private fun box(owner: Int = me.id): Int {
        // Each serial takes a fresh cloud.newId, so several boxes in one test never share a
        // serial.
        val id = cloud.newDevice(owner, "SN${cloud.newId()}", "Box").get("id").asInt
        cloud.members[id]!!.add(me.id)
        return id
    }

    /**
     * Every cat has gender 2 and weight 4200, which the tests read back as MM, a checked
     * rb_check_mm, and 4200. birth and photo can be null, to test how missing values are shown and
     * kept.
     */
    private fun cat(device: Int, name: String, birth: String? = "2020-03-05 00:00:00", photo: String? = "") =
        PetRoutes.addCat(cloud, device, name, 2, birth, 4200, photo).get("id").asInt

    /** The app as the launcher starts it, signed in, on the Cat tab. */
    private fun catTab(devices: Boolean = true): Pair<MainActivity, MainPetFragment> {
        // Screen.next takes the activity that the launched screen starts, which is expected to be
        // the main screen.
        val a = Screen.next(Screen.launch()) as MainActivity
        // Dialogs open at start are dismissed through their btn_next button where they have one,
        // so they do not cover later taps.
        Screen.dialogs().forEach { it.findViewById<View>(R.id.btn_next)?.performClick() }
        // Only when devices exist does the helper wait for MainDeviceFragment to choose a current
        // device. With none, that wait would never end.
        if (devices) assertTrue(Screen.waitFor { MainDeviceFragment.sCurrentDevice != null })
        tap(a, a.getString(R.string.cat))
        // single() fails the test unless exactly one MainPetFragment is attached.
        return a to a.supportFragmentManager.fragments.filterIsInstance<MainPetFragment>().single()
    }

    private fun <T : View> MainPetFragment.v(id: Int): T = requireView().findViewById(id)
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)
    /**
     * Only PetCardView children are kept; any other child of the list layout is skipped.
     */
    private fun cards(f: MainPetFragment) =
        f.v<LinearLayout>(R.id.layout_pet_list).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.filterIsInstance<PetCardView>() }
    private fun text(f: MainPetFragment, id: Int) = f.v<TextView>(id).text.toString()
    /**
     * Reads the y values of the first data set, which is how both charts' daily series are
     * compared.
     */
    private fun ys(chart: LineChart) = chart.data.dataSets[0].entries.map { it.y }

    /**
     * Returns the latest toast's text. When that text is empty, it returns the texts of the
     * toast's custom view, joined. It returns null when no toast was shown.
     */
    private fun toast(): String? {
        Screen.idle()
        val t = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast()?.toString()?.takeIf { it.isNotEmpty() } ?: Screen.texts(t.view!!).joinToString()
    }

    /** Taps the row, or the button, that shows [text] (list items take the tap on their row). */
    private fun tap(a: Activity, text: String) {
        // Searches the activity window and every open dialog, so texts inside dialogs are found
        // too.
        val roots = listOf(a.window.decorView) + Screen.dialogs().map { it.window!!.decorView }
        // Depth-first search for a shown TextView whose text equals the given one exactly.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = roots.firstNotNullOfOrNull { find(it) } ?: error("no \"$text\": ${Screen.texts(a)}")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        Screen.idle()
    }

    /** Picks a photo from the gallery (a real JPEG) and lets the uCrop stand-in crop it. */
    private fun pickPhoto(a: Activity, idleAfter: Boolean = true) {
        a.v<View>(R.id.iv_pet_photo).performClick()
        Screen.idle()
        // Item 0 of choicePhoto is the choice expected to start ACTION_PICK.
        tap(a, a.resources.getStringArray(R.array.choicePhoto)[0])
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val file = File(a.cacheDir, "gallery.jpg")
        // Writes a 640 by 480 solid-colour JPEG, so the crop that follows has a real image to
        // decode.
        file.outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Answers the pick with the file's URI. The screen then starts the crop activity, whose
        // intent is read next.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val crop = shadowOf(a).nextStartedActivityForResult
        // UCropActivity is built and set up from the crop intent. Its recorded result code and
        // intent are then returned to the screen as the crop result.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // With idleAfter false, the upload that follows the crop is left unfinished, which lets
        // the edit test tap Done while it is still running.
        if (idleAfter) Screen.idle()
    }

    /** Picks a day in the date dialog the view opens. */
    private fun pickDate(a: Activity, year: Int, month: Int, day: Int) {
        a.v<View>(R.id.tv_pick_date).performClick()
        Screen.idle()
        // The date dialog is the one opened most recently.
        val dialog = Screen.dialogs().last() as MaterialDialog
        fun find(v: View): DatePicker? = v as? DatePicker
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The month is zero-based here, so pickDate(add, 2023, 5, 1) is saved as 2023-06-01, as
        // the add test asserts.
        find(dialog.window!!.decorView)!!.setDate(year, month, day, true)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        Screen.idle()
    }

    /**
     * Null when the cloud holds no cat with this name, which is how the delete tests check that a
     * deletion went through.
     */
    private fun cloudCat(name: String): JsonObject? = PetRoutes.cat(cloud, name)

    private fun rows(list: Activity): RecyclerView = list.v(R.id.rv_pet_list)

    /** Waits for the list to show [n] cats. */
    private fun showsCats(list: Activity, n: Int) = Screen.waitFor {
        (rows(list).adapter as PetAdapter).data.size == n && (n == 0 || rows(list).findViewHolderForAdapterPosition(n - 1) != null)
    }

    private fun row(list: Activity, i: Int): View {
        // Idles first so that pending layout can give the position a holder; the !! fails if the
        // row is not laid out.
        Screen.idle()
        return rows(list).findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun swipeLeft(row: View) {
        // All events share one timestamp. The finger goes down 10 px inside the right edge, then
        // moves 60 px and then 400 px left, with no ACTION_UP. The owner test expects the row to
        // scroll open, and the shared test expects it to stay at 0.
        val t = SystemClock.uptimeMillis()
        val y = row.height / 2f
        val x = row.width - 10f
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -60f, MotionEvent.ACTION_MOVE to -400f))
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + dx, y, 0))
    }

    @Test
    fun catTabShowsTheChosenCatsToiletVisitsAndWeights() {
        val dev = box()
        val mimi = cat(dev, "Mimi")
        cat(dev, "Tom")
        val today = LocalDate.now()
        // Index i is the day i days ago, so today has 6 visits and six days ago has 5. The 35
        // visits over 7 days give 5.0 per day. Each visit on a day is an hour apart, starting at 1
        // o'clock.
        intArrayOf(6, 5, 4, 5, 6, 4, 5).forEachIndexed { i, n ->
            repeat(n) { PetRoutes.addVisit(cloud, mimi, today.minusDays(i.toLong()).atTime(1 + it, 0), 150) }
        }
        // Eight days back is outside the seven days, so neither this visit nor its 900 may change
        // the averages.
        PetRoutes.addVisit(cloud, mimi, today.minusDays(8).atTime(9, 0), 900) // older than a week
        PetRoutes.addWeight(cloud, mimi, today.minusDays(2), 4200f)
        PetRoutes.addWeight(cloud, mimi, today.minusDays(5), 4000f)
        val (a, f) = catTab()

        assertTrue(Screen.waitFor { text(f, R.id.tv_avg_toilet) == "5.0 / day" })
        assertEquals(listOf("Mimi", "Tom"), cards(f).map { it.name })
        assertTrue(cards(f)[0].isSelected)
        assertEquals(a.getString(R.string.normal), text(f, R.id.tv_avg_toilet_state))
        // Visits of 150 show as 2.5, and in the unbinding test one visit of 300 shows as 5.0: a
        // sixtieth of the stored value.
        assertEquals("2.5 / day", text(f, R.id.tv_avg_time))
        assertEquals(a.getString(R.string.short_), text(f, R.id.tv_avg_time_state))
        // Oldest day on the left, today on the right, labelled with its month and day.
        val toilets = f.v<LineChart>(R.id.line_chart)
        // The reverse of the counts above: index 0 is six days ago with 5 visits, and index 6 is
        // today with 6.
        assertEquals(listOf(5f, 4f, 6f, 5f, 4f, 5f, 6f), ys(toilets))
        // substring(5) of an ISO date keeps MM-dd, the label expected at x = 6, today.
        assertEquals(today.toString().substring(5), toilets.xAxis.valueFormatter.getFormattedValue(6f))
        // Days without a weighing take the nearest older weight; none older than the first weighing.
        val weights = ys(f.v(R.id.line_chart2))
        // Today is last in the series. Days five to three ago carry the 4000 weighing forward, and
        // days two ago to today carry the 4200.
        assertEquals(listOf(4000f, 4000f, 4000f, 4200f, 4200f, 4200f), weights.takeLast(6))
        // The first 15 days come before any weighing and stay at 0.
        assertEquals(List(15) { 0f }, weights.take(15))

        // The weight details of the chosen cat.
        f.v<View>(R.id.tv_weight_details).performClick()
        val details = Screen.next(a)
        assertEquals("4200", details.v<TextView>(R.id.tv_current_weight).text.toString())
        val list = details.v<RecyclerView>(R.id.recycler_view)
        // The details list is expected to hold 21 rows, with today and 4200 in the first.
        assertEquals(21, list.adapter!!.itemCount)
        assertEquals(listOf(today.toString(), "4200"), Screen.texts(list.findViewHolderForAdapterPosition(0)!!.itemView))

        // Choosing the other cat shows its own (empty) record.
        cards(f)[1].performClick()
        // Tom has no visits or weights, so no_data and a week of zeros are expected.
        assertTrue(Screen.waitFor { text(f, R.id.tv_avg_toilet) == a.getString(R.string.no_data) })
        assertEquals(a.getString(R.string.no_data2), text(f, R.id.tv_avg_time_state))
        assertEquals(List(7) { 0f }, ys(toilets))
    }

    @Test
    fun unbindingTheDeviceClearsTheCatTab() {
        val dev = box()
        val mimi = cat(dev, "Mimi")
        // One visit of 300 today gives 5.0 on tv_avg_time.
        PetRoutes.addVisit(cloud, mimi, LocalDate.now().atTime(1, 0), 300)
        val (a, f) = catTab()
        assertTrue(Screen.waitFor { text(f, R.id.tv_avg_time) == "5.0 / day" })
        // What the device manager posts once the device is unbound.
        EventBus.getDefault().postSticky(DeleteDeviceEvent(dev))
        Screen.idle()
        assertEquals(emptyList<PetCardView>(), cards(f))
        assertEquals(a.getString(R.string.no_data), text(f, R.id.tv_avg_time))
        assertEquals(a.getString(R.string.no_data2), text(f, R.id.tv_avg_toilet_state))
        f.v<View>(R.id.tv_weight_details).performClick()
        // With no cats left, the details link shows this toast instead of opening a screen.
        assertEquals(a.getString(R.string.add_cat_first), toast())
    }

    @Test
    fun addingACatWithAPhotoUploadsTheCropThenCreatesTheCat() {
        val dev = box()
        val (a, f) = catTab()
        f.v<View>(R.id.layout_add_pet).performClick()
        val add = Screen.next(a)
        add.v<EditText>(R.id.et_pet_name).setText("Luna")
        // This choice is read back from the cloud as gender 2.
        add.v<RadioButton>(R.id.rb_check_mm).performClick()
        add.v<EditText>(R.id.et_pet_weight).setText("3600")
        pickDate(add, 2023, 5, 1)
        pickPhoto(add)
        add.v<View>(R.id.btn_commit).performClick()
        // The add screen finishing is the sign that the commit succeeded.
        assertTrue(Screen.waitFor { add.isFinishing })
        assertEquals(add.getString(R.string.add_cat_suc), toast())

        val luna = cloudCat("Luna")!!
        assertEquals(listOf(dev, 2, "2023-06-01 00:00:00", 3600), listOf(luna["device_id"].asInt, luna["gender"].asInt, luna["birth"].asString, luna["weight"].asInt))
        // The photo is the square crop, uploaded as JPEG before the cat was made.
        val bytes = cloud.files[luna["photo"].asString.substringAfterLast('/')]!!
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The 640 by 480 picture comes back as 256 by 256, so the square crop and the scaling
        // happened before the upload.
        assertEquals(listOf(256, 256), listOf(photo.width, photo.height))
        // The request log shows that the upload was sent before the cat was created.
        assertTrue(cloud.log.indexOfFirst { it.startsWith("POST /1.0/upload_image") } < cloud.log.indexOfFirst { it.startsWith("POST /1.0/cat/new") })
        assertTrue(Screen.waitFor { cards(f).map { it.name } == listOf("Luna") })
    }

    @Test
    fun addFormCommitsOnlyAFullFormWithAWholeNumberWeight() {
        box()
        val (a, f) = catTab()
        f.v<View>(R.id.layout_add_pet).performClick()
        val add = Screen.next(a)
        val commit = add.v<View>(R.id.btn_commit)
        // Commit is enabled only once name, weight and date are all filled. A decimal weight still
        // enables it, and clearing the name disables it again.
        assertFalse(commit.isEnabled)
        add.v<EditText>(R.id.et_pet_name).setText("Luna")
        add.v<EditText>(R.id.et_pet_weight).setText("3.5")
        assertFalse(commit.isEnabled)
        pickDate(add, 2022, 0, 10)
        assertTrue(commit.isEnabled)
        add.v<EditText>(R.id.et_pet_name).setText("")
        assertFalse(commit.isEnabled)
        add.v<EditText>(R.id.et_pet_name).setText("Luna")
        commit.performClick()
        // The decimal 3.5 is rejected only on commit, with a toast, and the add screen stays open.
        assertEquals(add.getString(R.string.weight_err_edit_again), toast())
        assertFalse(add.isFinishing)
        // Without a photo the cat is made at once, with no photo.
        add.v<EditText>(R.id.et_pet_weight).setText("3500")
        commit.performClick()
        assertTrue(Screen.waitFor { add.isFinishing })
        // With no photo picked, the cat is stored with an empty-string photo, and the log holds no
        // upload.
        assertEquals("", cloudCat("Luna")!!["photo"].asString)
        assertFalse(cloud.log.any { it.contains("upload_image") })
    }

    @Test
    fun withoutADeviceNoCatCanBeAddedOrListed() {
        // devices = false skips waiting for a current device, because with no box none is ever
        // chosen.
        val (a, f) = catTab(devices = false)
        f.v<View>(R.id.layout_add_pet).performClick()
        assertEquals(a.getString(R.string.adddevice_first), toast())
        f.v<View>(R.id.tv_open_pet_list).performClick()
        assertEquals(a.getString(R.string.adddevice_first), toast())
        // Neither tap started any activity.
        assertNull(shadowOf(a).nextStartedActivity)
        f.v<View>(R.id.tv_weight_details).performClick()
        assertEquals(a.getString(R.string.add_cat_first), toast())
        // No cat request reached the cloud at all.
        assertFalse(cloud.log.any { it.startsWith("GET /1.0/cat/") })
    }

    @Test
    fun ownerListsCatsAndDeletesOneBySwiping() {
        val dev = box()
        cat(dev, "Mimi")
        // A null birth makes the row show the not_write_birthday text in place of an age.
        cat(dev, "Nobody", birth = null)
        val (a, f) = catTab()
        assertTrue(Screen.waitFor { cards(f).size == 2 })
        f.v<View>(R.id.tv_open_pet_list).performClick()
        val list = Screen.next(a)
        assertTrue(showsCats(list, 2))
        val mimi = Screen.texts(row(list, 0))
        // Row texts in order: the name, MM for gender 2, the weight with a g suffix, then the age,
        // which ends with either the age or the months label.
        assertEquals(listOf("Mimi", "MM", "4200g"), mimi.take(3))
        assertTrue(mimi[3], mimi[3].endsWith(list.getString(R.string.age)) || mimi[3].endsWith(list.getString(R.string.months)))
        assertEquals(list.getString(R.string.not_write_birthday), Screen.texts(row(list, 1))[3])

        swipeLeft(row(list, 0))
        // A positive scrollX means the row slid open and uncovered its delete button.
        assertTrue(row(list, 0).scrollX > 0)
        row(list, 0).findViewById<View>(R.id.btn_delete).performClick()
        assertTrue(showsCats(list, 1))
        // The deletion reached the cloud, the remaining cat moved up to row 0, and the Cat tab's
        // cards follow the change.
        assertNull(cloudCat("Mimi"))
        assertEquals("Nobody", Screen.texts(row(list, 0))[0])
        assertTrue(Screen.waitFor { cards(f).map { it.name } == listOf("Nobody") })
    }

    @Test
    fun ownerEditsACatWithANewPhotoThenDeletesIt() {
        val dev = box()
        cat(dev, "Mimi")
        val (a, f) = catTab()
        assertTrue(Screen.waitFor { cards(f).size == 1 })
        f.v<View>(R.id.tv_open_pet_list).performClick()
        val list = Screen.next(a)
        assertTrue(showsCats(list, 1))
        row(list, 0).findViewById<View>(R.id.layout_content).performClick()
        val edit = Screen.next(list) as PetModActivity
        // The date field shows only the date part of the stored 2020-03-05 00:00:00.
        assertEquals(listOf("Mimi", "4200", "2020-03-05"), listOf(R.id.et_pet_name, R.id.et_pet_weight, R.id.tv_pick_date).map { edit.v<TextView>(it).text.toString() })
        assertTrue(edit.v<RadioButton>(R.id.rb_check_mm).isChecked)

        pickPhoto(edit)
        // The photo goes up at once, before Done.
        assertTrue(Screen.waitFor { cloud.files.size == 1 && OkGo.getInstance().okHttpClient.dispatcher.runningCallsCount() == 0 })
        Screen.idle()
        edit.v<EditText>(R.id.et_pet_name).setText("Mimi II")
        edit.v<EditText>(R.id.et_pet_weight).setText("4300")
        Screen.click(edit, edit.getString(R.string.done))
        assertTrue(Screen.waitFor { edit.isFinishing })
        val saved = cloudCat("Mimi II")!!
        assertEquals(4300, saved["weight"].asInt)
        // The saved photo names the one file that was uploaded.
        assertEquals(cloud.files.keys.single(), saved["photo"].asString.substringAfterLast('/'))
        // The list screen under the edit screen refreshes to show the new name.
        assertTrue(Screen.waitFor { rows(list).findViewHolderForAdapterPosition(0)?.itemView?.let { Screen.texts(it)[0] } == "Mimi II" })

        row(list, 0).findViewById<View>(R.id.layout_content).performClick()
        val again = Screen.next(list)
        again.v<View>(R.id.btn_delete_cat).performClick()
        Screen.idle()
        assertTrue(Screen.texts(again).contains(again.getString(R.string.del_cat_dialog)))
        (Screen.dialogs().last() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(Screen.waitFor { again.isFinishing })
        assertEquals(again.getString(R.string.del_cat_suc), toast())
        assertNull(cloudCat("Mimi II"))
        assertTrue(showsCats(list, 0))
        assertTrue(Screen.waitFor { cards(f).isEmpty() })
    }

    @Test
    fun editFormChecksNameAndWeightAndNeverSavesAMissingPhotoAsNull() {
        val dev = box()
        // A null photo is stored as JSON null, which the last assertion expects to survive the
        // edit.
        cat(dev, "Mimi", photo = null)
        val (a, f) = catTab()
        assertTrue(Screen.waitFor { cards(f).size == 1 })
        f.v<View>(R.id.tv_open_pet_list).performClick()
        val list = Screen.next(a)
        assertTrue(showsCats(list, 1))
        row(list, 0).findViewById<View>(R.id.layout_content).performClick()
        val edit = Screen.next(list)
        edit.v<EditText>(R.id.et_pet_name).setText("")
        Screen.click(edit, edit.getString(R.string.done))
        assertEquals(edit.getString(R.string.input_cat_name), toast())
        edit.v<EditText>(R.id.et_pet_name).setText("Mimi")
        edit.v<EditText>(R.id.et_pet_weight).setText("4.5")
        Screen.click(edit, edit.getString(R.string.done))
        assertEquals(edit.getString(R.string.weight_err_edit_again), toast())
        // Neither rejected Done sent an update_profile request.
        assertFalse(cloud.log.any { it.contains("update_profile") })
        // Done tapped while the new photo is still going up: the old (missing) photo is kept.
        edit.v<EditText>(R.id.et_pet_weight).setText("4500")
        pickPhoto(edit, idleAfter = false)
        // Tapped by id, without idling first, so the photo upload has not finished yet.
        edit.v<View>(R.id.btn_title_text).performClick()
        assertTrue(Screen.waitFor { edit.isFinishing })
        // The upload still goes out after the screen closes, but the saved cat keeps its null
        // photo.
        assertTrue(Screen.waitFor { cloud.log.any { it.contains("upload_image") } })
        assertEquals(4500, cloudCat("Mimi")!!["weight"].asInt)
        assertTrue(cloudCat("Mimi")!!["photo"].isJsonNull)
    }

    @Test
    fun sharedDeviceShowsCatsReadOnlyAndTakesNoNewOnes() {
        // A second user owns the box, so box() below makes me only a member.
        val owner = cloud.newUser("13900000002").get("id").asInt
        val dev = box(owner)
        cat(dev, "Kiki")
        val (a, f) = catTab()
        assertTrue(Screen.waitFor { cards(f).size == 1 })
        f.v<View>(R.id.layout_add_pet).performClick()
        // On a shared box, adding shows cannot_add_cat and starts no screen.
        assertEquals(a.getString(R.string.cannot_add_cat), toast())
        assertNull(shadowOf(a).nextStartedActivity)

        f.v<View>(R.id.tv_open_pet_list).performClick()
        val list = Screen.next(a)
        assertTrue(showsCats(list, 1))
        swipeLeft(row(list, 0))
        // On a shared cat's row, the swipe leaves scrollX at 0, so no delete button shows.
        assertEquals(0, row(list, 0).scrollX)
        row(list, 0).findViewById<View>(R.id.layout_content).performClick()
        val view = Screen.next(list)
        // Shared cats open PetViewActivity, where the weight is shown in tv_pet_weight instead of
        // the edit screen's et_pet_weight.
        assertTrue(view is PetViewActivity)
        assertEquals(listOf("Kiki", "4200", "2020-03-05"), listOf(R.id.et_pet_name, R.id.tv_pet_weight, R.id.tv_pick_date).map { view.v<TextView>(it).text.toString() })
        assertTrue(view.v<RadioButton>(R.id.rb_check_mm).isChecked)
        // The gender choices are shown but cannot be changed.
        assertFalse(view.v<RadioButton>(R.id.rb_check_gg).isEnabled)
    }
}
