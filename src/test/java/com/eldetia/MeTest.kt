/*
 * Tests the Me tab and the screens reached from it: profile, settings, cache, update, log out and
 * about us. It runs under Robolectric with native graphics, so bitmaps are really decoded, encoded
 * and cropped. setUp starts a cloud, connects PushBridge and points both external storage paths at
 * one sdcard folder. openMe signs in, marks the permission notice acknowledged and opens the Me
 * tab, and openSettings goes on from there to SettingsActivity. The local tap and find search the
 * activity window and its open dialogs for a view by its exact text.
 */
package com.eldetia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.AccountRoutes
import cloud.Cloud
import cloud.PushBridge
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SPUtils
import com.eldetia.LoginTest.Companion.stopCloud
import com.eldetia.LoginTest.Companion.supportFragments
import com.eldetia.LoginTest.Companion.tab
import com.eldetia.LoginTest.Companion.toast
import com.eldetia.ui.activity.AboutUsActivity
import com.eldetia.ui.activity.DeviceManagerActivity
import com.eldetia.ui.activity.SettingsActivity
import com.eldetia.ui.activity.UserProfileActivity
import com.eldetia.ui.activity.WelcomeActivity
import com.eldetia.ui.adapter.MyDeviceAdapter
import com.eldetia.ui.fragment.UpdateDialogFragment
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** The Me tab, edit profile, clear cache, app update, log out and about us. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MeTest {
    private lateinit var cloud: Cloud
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        cloud = Cloud.start()
        PushBridge.connect(cloud, app)
        // The phone's shared storage with Download/ inside it (Robolectric's own keeps them apart).
        File(app.filesDir.parentFile, "sdcard").apply { mkdirs() }.toPath().let {
            ShadowEnvironment.setExternalStorageDirectory(it)
            ShadowEnvironment.setExternalStoragePublicDirectory(it)
        }
    }

    @After
    fun tearDown() = stopCloud(cloud)

    /** A signed-in user who has acknowledged the permission notice opens the Me tab. */
    private fun openMe(phone: String = "13800000005"): Activity {
        Screen.signIn(cloud, phone)
        // Without this the permission notice would cover the Me tab at launch.
        SPUtils.getInstance().put("key_permission", true)
        val main = Screen.next(Screen.launch())
        tab(main, "Me")
        return main
    }

    private fun openSettings(): Activity {
        val main = openMe()
        main.findViewById<View>(R.id.iv_settings).performClick()
        // also checks that the screen opened is SettingsActivity before returning it.
        return Screen.next(main).also { assertTrue(it is SettingsActivity) }
    }

    @Test
    fun meTabShowsProfileAndMyDevices() {
        val me = Screen.signIn(cloud, "13800000005")
        val other = cloud.newUser("13900000000")
        // The hall box belongs to another user, and this user is added to its members, which makes
        // it shared with them.
        cloud.newDevice(other.get("id").asInt, "SN-SHARED", "Hall box").let { cloud.members[it.get("id").asInt]!!.add(me.id) }
        cloud.newDevice(me.id, "SN-OWN", "Kitchen box")
        cloud.newDevice(me.id, "SN-OWN2", "Bath box")
        cloud.users[me.id]!!.addProperty("screen_name", "Mia")
        val main = openMe()
        val list = main.findViewById<RecyclerView>(R.id.rv_device_list)
        val devices = { (list.adapter as MyDeviceAdapter).data.map { it.name } }
        // Waits until the device list and the profile name have both arrived from the cloud.
        assertTrue(Screen.waitFor { devices().size == 3 && text(main, R.id.tv_screen_name) == "Mia" })
        assertEquals("13800000005", text(main, R.id.et_phone_number))
        // Own devices first, in the cloud's order; only the shared one carries the "Shared" tag.
        assertEquals(listOf("Kitchen box", "Bath box", "Hall box"), devices())
        // Scrolling lays out position 2, so the view holders for rows 1 and 2 exist.
        list.scrollToPosition(2); Screen.idle()
        // Rows 1 and 2 are the own Bath box and the shared Hall box.
        val rows = (1..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.tv_share_tag).visibility })
        // Clicking a device row opens DeviceManagerActivity.
        rows[1].performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DeviceManagerActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun editProfileUploadsCroppedAvatarAndRenames() {
        val main = openMe()
        main.findViewById<View>(R.id.iv_user_avatar).performClick()
        val profile = Screen.next(main) as UserProfileActivity
        val name = profile.findViewById<TextView>(R.id.tv_screen_name)
        // The name the cloud gave the new account before any rename.
        assertEquals("User0005", name.text.toString())

        // A file that is no image: the crop fails, says why, and nothing is uploaded.
        val broken = File(app.cacheDir, "broken.jpg").apply { writeText("not an image") }
        pickAndCrop(profile, broken)
        assertTrue(Screen.waitFor { toast()?.contains("Cannot decode image") == true })
        // The avatar field is still empty, so nothing was uploaded.
        assertEquals("", cloud.users.values.single().get("avatar").asString)
        // A 400×300 photo from the gallery: the crop screen makes a 256×256 square of it.
        val photo = File(app.cacheDir, "photo.jpg")
        // A solid red 400×300 JPEG at quality 90.
        photo.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        pickAndCrop(profile, photo)
        assertTrue(Screen.waitFor { toast() == profile.getString(R.string.change_pic) })
        val avatar = cloud.users.values.single().get("avatar").asString
        // The avatar URL's last path segment is the key under which the cloud keeps the uploaded
        // bytes.
        val uploaded = cloud.files[avatar.substringAfterLast('/')]!!
        BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size).let { assertEquals(256 to 256, it.width to it.height) }
        // The app's static user gets the same avatar URL as the cloud.
        assertEquals(avatar, PLApplication.sUser!!.avatar)

        // Save stays off while the name is empty.
        name.text = ""
        assertFalse(profile.findViewById<View>(R.id.btn_confirm).isEnabled)
        name.text = "Tom"
        // Saving sends the name, closes the page, and the Me tab underneath shows the new name.
        profile.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(Screen.waitFor { profile.isFinishing })
        assertEquals(profile.getString(R.string.change_user_info), toast())
        assertEquals("Tom", cloud.users.values.single().get("screen_name").asString)
        assertEquals("Tom", text(main, R.id.tv_screen_name))
    }

    @Test
    fun clearCacheEmptiesTheCacheFolder() {
        val cache = File(PathUtils.getExternalAppCachePath())
        // 10240 bytes under avatar/ in the external app cache.
        File(cache, "avatar").apply { mkdirs() }.resolve("avatar_corp.jpg").writeBytes(ByteArray(10240))
        val settings = openSettings()
        // 10240 bytes divided by 1024 is shown as 10.00KB.
        assertEquals("10.00KB", text(settings, R.id.tv_cache_size))
        // Clear cache asks first; dialog_enter confirms.
        tap(settings, "Clear cache")
        Screen.click(settings, settings.getString(R.string.dialog_enter))
        assertTrue(Screen.waitFor { text(settings, R.id.tv_cache_size).startsWith("0") })
        // walk goes through every subfolder, so no file may remain anywhere under the cache.
        assertEquals(0, cache.walk().count { it.isFile })
    }

    @Test
    fun updateOfferedAtStartAndDownloadedFromSettings() {
        // Up to date: a manual check says so.
        var settings = openSettings()
        Screen.click(settings, "Check for updates")
        // With no newer version in the cloud, the manual check answers with the version toast.
        assertTrue(Screen.waitFor { toast() == settings.getString(R.string.version) })

        // A newer version is published: the main screen offers it at start; "Cancel" passes it over.
        AccountRoutes.offerUpdate(cloud, "2.4.0")
        val main = Screen.next(Screen.launch())
        assertTrue(Screen.waitFor { updateDialog(main) != null })
        updateDialog(main)!!.dialog!!.findViewById<View>(R.id.btn_cancel).performClick()
        Screen.idle()
        // Cancel stores the offered version as the one to pass over.
        assertEquals("2.4.0", SPUtils.getInstance().getString("void_update_version"))
        val again = Screen.next(Screen.launch())
        // Four check_update entries: one for each of the three main-screen launches plus the
        // manual check. This launch's check has then reached the cloud before the dialog's absence
        // is checked.
        assertTrue(Screen.waitFor { cloud.log.count { it.contains("check_update") } == 4 })
        Screen.idle()
        // The passed-over version is not offered again at start.
        assertNull(updateDialog(again))

        // Settings still offers it, and downloads it once installing from this app is allowed.
        tab(again, "Me")
        again.findViewById<View>(R.id.iv_settings).performClick()
        settings = Screen.next(again)
        Screen.click(settings, "Check for updates")
        // A manual check still offers a version that was passed over at start.
        assertTrue(Screen.waitFor { updateDialog(settings) != null })
        val dialog = updateDialog(settings)!!.dialog!!
        assertEquals("v2.4.0", (dialog.findViewById<TextView>(R.id.tv_update_version)).text.toString())
        dialog.findViewById<View>(R.id.btn_update).performClick()
        // The first tap cannot install yet, so it sends the user to the unknown-sources setting
        // instead of downloading.
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(settings).nextStartedActivity.action)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.findViewById<View>(R.id.btn_update).performClick()
        // The dialog closes once the download has finished, for up to 10 s.
        assertTrue(Screen.waitFor(10000) { !dialog.isShowing })
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(PathUtils.getExternalDownloadsPath(), "Eldetia_v2.4.0.apk")
        assertArrayEquals(cloud.files["Eldetia_v2.4.0.apk"], apk.readBytes())
        // The downloaded file keeps the cloud's bytes exactly and parses as a package with this
        // app's name.
        assertEquals(app.packageName, app.packageManager.getPackageArchiveInfo(apk.path, 0)!!.packageName)
    }

    @Test
    fun logOutReturnsToWelcome() {
        val settings = openSettings()
        Screen.click(settings, "Log out")
        Screen.click(settings, settings.getString(R.string.dialog_enter))
        // Confirming log out starts Welcome, finishes Settings, clears the token in memory and
        // storage, and removes the push alias.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(settings.isFinishing)
        assertEquals("", PLApplication.sAccessToken)
        assertNull(PLApplication.sUser)
        assertEquals("", SPUtils.getInstance("account").getString("access_token"))
        assertNull(app.getSharedPreferences("jpush_standin", 0).getString("alias", null))
    }

    @Test
    fun aboutUsShowsVersionAndOpensPolicy() {
        val settings = openSettings()
        tap(settings, "About us")
        val about = Screen.next(settings)
        assertTrue(about is AboutUsActivity)
        // About us shows the app's name with its version.
        assertTrue(Screen.texts(about).contains("Eldetia v2.3.12"))
        tap(about, "Privacy policy")
        val page = shadowOf(about).nextStartedActivity
        // The privacy policy opens in a browser through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to "https://www.app-vendor.example/privacy.html", page.action to page.dataString)
    }

    /** Avatar tap → "Choose from gallery" → the gallery returns [file] → the crop screen's result. */
    private fun pickAndCrop(profile: Activity, file: File) {
        profile.findViewById<View>(R.id.iv_user_avatar).performClick()
        Screen.idle()
        tap(profile, "Choose from gallery")
        // Choose from gallery starts an ACTION_PICK for a result.
        val pick = shadowOf(profile).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // The gallery's result carries a file Uri; the app answers by starting the crop screen for
        // a result.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val cropRequest = shadowOf(profile).nextStartedActivityForResult.intent
        // UCropActivity really runs on the request, and its result code and intent go back to the
        // profile page as the crop result.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropRequest).setup().get()
        shadowOf(profile).receiveResult(cropRequest, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    /**
     * Searches the top-level fragments and their child fragments, and returns the first
     * UpdateDialogFragment whose dialog is showing.
     */
    private fun updateDialog(a: Activity): UpdateDialogFragment? =
        (a.supportFragments() + a.supportFragments().flatMap { it.childFragmentManager.fragments })
            .filterIsInstance<UpdateDialogFragment>().firstOrNull { it.dialog?.isShowing == true }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Clicks the view that shows [text], or the nearest ancestor that takes clicks. */
    private fun tap(a: Activity, text: String) {
        // The activity window comes first, then the open dialogs with the newest first.
        val roots = listOf(a.window.decorView) + Screen.dialogs().reversed().map { it.window!!.decorView }
        // When no view has the text, the error lists the activity's texts.
        var v: View? = roots.firstNotNullOfOrNull { find(it, text) } ?: error("no \"$text\" in ${Screen.texts(a)}")
        // Climbs from the matching text to the first view that has a click listener; !! fails if
        // none does.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        Screen.idle()
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one exactly.
     */
    private fun find(v: View, text: String): View? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
