/*
 * Tests the terms dialog of a first launch. Agreeing stores the "agree" flag, starts
 * WelcomeActivity and finishes the splash, and a second launch then finishes without showing the
 * dialog. Refusing finishes the splash, stores nothing and starts nothing.
 */
package com.eldetia

import com.blankj.utilcode.util.SPUtils
import com.eldetia.ui.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The terms dialog of a first launch. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun agreeingStoresItAndOpensWelcome() {
        val splash = Screen.launch()
        Screen.click(splash, splash.getString(R.string.agree))
        assertTrue(SPUtils.getInstance().getBoolean("agree", false))
        assertEquals(WelcomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // A later launch goes straight on, without the dialog.
        val again = Screen.launch()
        // Only dialogs owned by the second launch are checked, so the first launch's dialog does
        // not count.
        assertTrue(Screen.dialogs().none { it.isShowing && it.ownerActivity == again })
        assertTrue(again.isFinishing)
    }

    @Test
    fun refusingClosesTheApp() {
        val splash = Screen.launch()
        Screen.click(splash, splash.getString(R.string.not_agree))
        assertTrue(splash.isFinishing)
        assertFalse(SPUtils.getInstance().getBoolean("agree", false))
        // Refusing starts no activity at all, so the shadow has no started Intent to return.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }
}
