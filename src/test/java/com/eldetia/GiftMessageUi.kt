/*
 * Shared UI steps for the gift and message tests. main builds MainActivity from the intent the
 * splash screen started, then taps past the permission notice. find looks for a view by its exact
 * visible text, searching the open dialogs newest first and then the activity, and skipping hidden
 * subtrees, so a tap lands on whatever is on top. tap then clicks the nearest ancestor with a
 * click listener and idles.
 */
package com.eldetia

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eldetia.ui.activity.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Steps of the gift and message tests (GiftTest, MessageTest). */
object GiftMessageUi {

    /** The main screen as a signed-in user reaches it from the launcher, past the permission notice. */
    fun main(): ActivityController<MainActivity> {
        val splash = Screen.launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        // The notice's "Next" appears asynchronously, so it is awaited before the tap.
        assertTrue(Screen.waitFor { find(main.get(), "Next") != null })
        tap(main.get(), "Next")
        return main
    }

    fun <T : View> view(a: Activity, id: Int): T = a.findViewById<T>(id)!!

    /** Taps the row or button that shows [text], as a finger on it does (the dialogs over the activity first). */
    fun tap(a: Activity, text: String) = tap(find(a, text) ?: error("no \"$text\" on screen: ${Screen.texts(a)}"))

    fun tap(root: View, text: String) = tap(find(root, text) ?: error("no \"$text\" in: ${Screen.texts(root)}"))

    private fun tap(view: View) {
        var v: View? = view
        // Climbs to the first ancestor with a click listener, and the !! throws if there is none.
        // The idle then runs the work the click posted.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        Screen.idle()
    }

    fun find(a: Activity, text: String): View? =
        (Screen.dialogs().reversed().map { it.window!!.decorView } + a.window.decorView).firstNotNullOfOrNull { find(it, text) }

    private fun find(v: View, text: String): View? = when {
        // A hidden view's whole subtree is skipped, so text inside a gone or invisible container
        // is never matched.
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** The text of the last toast (ToastUtils shows its text in a view of its own). */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { t -> t.view?.let { Screen.texts(it).joinToString() } ?: ShadowToast.getTextOfLatestToast() }
}
