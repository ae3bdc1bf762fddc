/*
 * Drives Robolectric activities for tests and reads back what they show. An activity is started
 * from its Intent and brought to resumed. Both start and click drain the main looper afterwards,
 * so work the app posted has run before a test asserts. waitFor keeps draining the looper while it
 * polls a condition. ShadowDialog's list of shown dialogs is the shared source that texts, click
 * and savePng use, so the dialogs over an activity count as part of its screen.
 */
package com.eldetia

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cloud.Cloud
import com.blankj.utilcode.util.SPUtils
import com.eldetia.mvp.model.bean.User
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Test helpers: start activities as Android does and read what the screen shows. */
object Screen {

    /** The manifest's launcher activity, started as the launcher starts it. */
    fun launch(): Activity {
        val ctx = RuntimeEnvironment.getApplication()
        // The !! throws when the manifest declares no launcher activity for the app's own package.
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        return start(intent)
    }

    /** Starts the activity an Intent names, with the whole lifecycle up to resumed. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        // The Intent must name its component explicitly: an implicit Intent has no component and
        // fails on the !! here.
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() runs create, start, postCreate, resume and visible in order, so the activity is
        // laid out and resumed before it is returned.
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** Starts the activity that [from] asked for last. */
    fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity!!)

    /**
     * Runs the main looper's due tasks, so anything the app posted (clicks, dialog shows,
     * callbacks) has happened before the caller looks.
     */
    fun idle() = ShadowLooper.idleMainLooper()

    /** Whether some thread is running code of [cls] (its own methods or lambdas). */
    fun running(cls: Class<*>) = Thread.getAllStackTraces().keys.any { t -> t.stackTrace.any { it.className.startsWith(cls.name) } }

    /** Waits (up to [ms]) for the cloud's replies to reach the main thread, until [done] holds. */
    fun waitFor(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (true) {
            // The looper is drained before each check, so results posted to the main thread can
            // change what done sees.
            idle()
            if (done()) return true
            // The deadline is tested only after done, so even with ms = 0 the condition is checked
            // at least once.
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /**
     * A signed-in session for a phone number: the account is made through the cloud stand-in's own
     * calls, and the session is stored as the app stores it after a login.
     */
    fun signIn(cloud: Cloud, phone: String = "13800000001"): User {
        // An existing account for the phone is reused, so signing in twice with one number gives
        // the same user id.
        val json = cloud.userByPhone(phone) ?: cloud.newUser(phone)
        val user = Gson().fromJson(json, User::class.java)
        // The token is new and the cloud maps it to this user's id, so requests carrying it act as
        // this user.
        PLApplication.storeAccountInfo(cloud.token(user.id), "", 0, user)
        // With "agree" stored, a launch skips the terms dialog, as SplashTest shows.
        SPUtils.getInstance().put("agree", true)
        return user
    }

    /**
     * The filter drops dialogs that were shown earlier but are no longer showing.
     */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** Every visible text of the activity and of the dialogs over it, in screen order. */
    fun texts(activity: Activity): List<String> =
        (listOf(activity.window.decorView) + dialogs().map { it.window!!.decorView }).flatMap { texts(it) }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * blank texts are skipped.
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the activity, with its dialogs over it, into a PNG file. */
    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        // A view not yet laid out has width or height 0, and createBitmap rejects a zero size, so
        // each side is at least 1.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (d in dialogs()) {
            val v = d.window!!.decorView
            canvas.save()
            // Centres each dialog over the activity. A 900×600 dialog on a 1080×1920 window is
            // shifted by (90, 660).
            canvas.translate((root.width - v.width) / 2f, (root.height - v.height) / 2f)
            v.draw(canvas)
            // Restoring the canvas stops each dialog's shift from adding up with the next one.
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality 100 has no effect. use closes the stream even when
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Clicks the first visible view whose text is [text], or the clickable view that holds it. */
    fun click(activity: Activity, text: String) {
        val roots = listOf(activity.window.decorView) + dialogs().map { it.window!!.decorView }
        // The activity is searched before its dialogs, so its match wins. The error lists the
        // visible texts to show what was on screen.
        var view = roots.firstNotNullOfOrNull { find(it, text) } ?: error("no \"$text\" on screen: ${texts(activity)}")
        // Climbs to the nearest clickable ancestor. If none is clickable, the click goes to the
        // topmost View reached.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /**
     * Needs an exact match of the whole text, found by the same visible-only, depth-first walk as
     * texts.
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
