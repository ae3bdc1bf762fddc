/*
 * Tests SMS sign-in, the stored session and the main screen under Robolectric against a local
 * Cloud. openLogin walks from the launcher through Welcome to LoginActivity, and type sets a
 * field, then idles so any work posted in response runs before the next check. The companion holds
 * helpers that other tests import: stopCloud, toast, tab, restartProcess and supportFragments.
 * restartProcess clears the app's statics and reruns PLApplication.onCreate, so only what was
 * saved to storage survives. The tests compare screens with the cloud's users, tokens and log and
 * with stored preferences.
 */
package com.eldetia

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cloud.AccountRoutes
import cloud.Cloud
import cloud.PushBridge
import com.blankj.utilcode.util.SPUtils
import com.eldetia.ui.activity.LoginActivity
import com.eldetia.ui.activity.MainActivity
import com.eldetia.ui.fragment.MainMineFragment
import com.eldetia.ui.fragment.MainPetFragment
import com.eldetia.view.PermissionDialog
import com.lzy.okgo.OkGo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sign-in with an SMS code, the stored session and the 401, and the main screen. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var cloud: Cloud
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        cloud = Cloud.start()
        PushBridge.connect(cloud, app)
        SPUtils.getInstance().put("agree", true) // the terms are agreed (SplashTest)
    }

    @After
    fun tearDown() = stopCloud(cloud)

    /** From the launcher, through Welcome, to the login screen. */
    private fun openLogin(): LoginActivity {
        // The first screen started from the launch is Welcome, since the terms are already agreed.
        val welcome = Screen.next(Screen.launch())
        Screen.click(welcome, "Log in")
        return Screen.next(welcome) as LoginActivity
    }

    private fun type(a: Activity, id: Int, text: String) {
        a.findViewById<TextView>(id).text = text
        Screen.idle()
    }

    @Test
    fun signInWithSmsCodeOpensMainScreen() {
        val login = openLogin()
        val signIn = login.findViewById<View>(R.id.btn_sign_in)
        // The country picker lists assets/CountryCode.json; pick the United States.
        login.findViewById<View>(R.id.tvChooseCountry).performClick()
        Screen.idle()
        // The country picker is a ListPopupWindow, and Robolectric keeps the latest one shown.
        val popup = shadowOf(app).latestListPopupWindow
        val countries = popup.listView!!.adapter
        // The index of the first entry ending in United States; first throws if there is none.
        val us = (0 until countries.count).first { (countries.getItem(it) as String).endsWith("United States") }
        popup.performItemClick(us)
        Screen.idle()
        // After the pick, the field holds the dial code followed by a tab.
        assertTrue(login.findViewById<TextView>(R.id.tvChooseCountry).text.startsWith("+1\t"))

        type(login, R.id.et_login_phone, "2025550123")
        login.findViewById<View>(R.id.btn_obtain_captcha_key).performClick()
        assertTrue(Screen.waitFor { toast() == login.getString(R.string.sms_send_suc) })
        // The countdown label reads 30s right after a code is sent.
        assertEquals("30s", login.findViewById<TextView>(R.id.btn_obtain_captcha_key).text.toString())
        // A single entry of the cloud log must carry both the picked region and the number.
        assertTrue(cloud.log.any { it.contains("\"region\":\"+1\"") && it.contains("2025550123") })
        // Sign-in stays off until a code is typed as well.
        assertFalse(signIn.isEnabled)

        // lastSmsCode reads the code the cloud issued for this number, as a user would read it
        // from the SMS.
        type(login, R.id.et_login_code, AccountRoutes.lastSmsCode(cloud, "2025550123"))
        assertTrue(signIn.isEnabled)
        signIn.performClick()
        assertTrue(Screen.waitFor { login.isFinishing })
        val main = Screen.next(login)
        assertTrue(main is MainActivity)
        // The account was made in the cloud, the session stored, and pushes go to this user.
        val user = cloud.userByPhone("2025550123")!!
        // The same id must appear in the app's static user, in the cloud's token table under the
        // stored access token, and as the push alias.
        assertEquals(user.get("id").asInt, PLApplication.sUser!!.id)
        assertEquals(user.get("id").asInt, cloud.tokens[SPUtils.getInstance("account").getString("access_token")])
        assertEquals(user.get("id").asString, app.getSharedPreferences("jpush_standin", 0).getString("alias", null))
    }

    @Test
    fun wrongCodeOrEmptyFieldRefusesSignIn() {
        val login = openLogin()
        val signIn = login.findViewById<View>(R.id.btn_sign_in)
        assertFalse(signIn.isEnabled)
        type(login, R.id.et_login_phone, "13800000009")
        // No country picked: the field's "+86" is the region sent.
        login.findViewById<View>(R.id.btn_obtain_captcha_key).performClick()
        assertTrue(Screen.waitFor { AccountRoutes.lastSmsCode(cloud, "13800000009") != null })
        assertTrue(cloud.log.any { it.contains("\"region\":\"+86\"") })
        val code = AccountRoutes.lastSmsCode(cloud, "13800000009")
        // Always a wrong code: 000000, unless that happens to be the issued code, in which case
        // 000001.
        type(login, R.id.et_login_code, if (code == "000000") "000001" else "000000")
        assertTrue(signIn.isEnabled)
        // Emptying either field disables sign-in again; the phone is then restored so the wrong
        // code alone is tested.
        type(login, R.id.et_login_phone, "")
        assertFalse(signIn.isEnabled)
        type(login, R.id.et_login_phone, "13800000009")
        signIn.performClick()
        assertTrue(Screen.waitFor { toast() == login.getString(R.string.sms_send_err) })
        assertFalse(login.isFinishing)
        // The refusal created no account and stored no access token.
        assertNull(cloud.userByPhone("13800000009"))
        assertEquals("", SPUtils.getInstance("account").getString("access_token"))
    }

    @Test
    fun storedSessionSurvivesRestartUntilTheCloudRefusesIt() {
        val user = Screen.signIn(cloud, "13800000002")
        // The name is set in the cloud only, so seeing it on screen proves the profile call
        // succeeded.
        cloud.users[user.id]!!.addProperty("screen_name", "Mia")
        restartProcess()
        // onCreate rebuilt the user from storage after restartProcess had cleared it.
        assertEquals(user.id, PLApplication.sUser!!.id)
        val main = Screen.next(Screen.launch())
        assertTrue(main is MainActivity)
        tab(main, "Me")
        // The Me tab's profile call (E7) is accepted with the restored token.
        assertTrue(Screen.waitFor { main.findViewById<TextView>(R.id.tv_screen_name).text.toString() == "Mia" })

        // The cloud no longer knows the token: the next call answers 401.
        cloud.tokens.clear()
        restartProcess()
        val again = Screen.next(Screen.launch())
        // The 401 answer sends the app to LoginActivity, finishes the main screen and clears the
        // token both in memory and in storage.
        assertTrue(Screen.waitFor { again.isFinishing })
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertEquals(again.getString(R.string.error_message_unauthorized), toast())
        assertEquals("", PLApplication.sAccessToken)
        assertEquals("", SPUtils.getInstance("account").getString("access_token"))
    }

    @Test
    fun mainScreenTabsAndPermissionNotice() {
        Screen.signIn(cloud)
        val main = Screen.next(Screen.launch())
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        // The permission notice shows on the first launch, since key_permission was never set.
        assertTrue(notice(main))
        tab(main, "Cat")
        // The tabs map to pager items in order: 0 Device, 1 Cat, 2 Me.
        assertEquals(1, pager.currentItem)
        assertTrue(main.supportFragments().any { it is MainPetFragment && it.isResumed })
        tab(main, "Me")
        assertEquals(2, pager.currentItem)
        assertTrue(main.supportFragments().any { it is MainMineFragment && it.isResumed })
        tab(main, "Device")
        assertEquals(0, pager.currentItem)
        // The notice comes back on each launch until acknowledged.
        main.finish()
        Screen.idle()
        val second = Screen.next(Screen.launch())
        assertTrue(notice(second))
        // The dialog's next button acknowledges the notice, which is stored as key_permission.
        second.supportFragments().filterIsInstance<PermissionDialog>().single().dialog!!.findViewById<View>(R.id.btn_next).performClick()
        Screen.idle()
        assertTrue(SPUtils.getInstance().getBoolean("key_permission", false))
        assertFalse(notice(second))
        second.finish()
        Screen.idle()
        // Once acknowledged, a new launch shows no notice.
        assertFalse(notice(Screen.next(Screen.launch())))
    }

    /**
     * True when a PermissionDialog is attached and its dialog is showing.
     */
    private fun notice(a: Activity) = a.supportFragments().any { it is PermissionDialog && it.dialog?.isShowing == true }

    companion object {
        /** Requests still under way would answer into the next test: cancel them (OkGo then delivers nothing). */
        fun stopCloud(cloud: Cloud) {
            OkGo.getInstance().okHttpClient.dispatcher.cancelAll()
            cloud.stop()
        }

        /**
         * A toast with a custom view yields that view's texts joined by spaces; otherwise the
         * toast's plain text. Null when no toast has been shown.
         */
        fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
            t.view?.let { Screen.texts(it).joinToString(" ") } ?: ShadowToast.getTextOfLatestToast()
        }

        /** Clicks a main-screen tab by its title. */
        fun tab(main: Activity, title: String) {
            val indicator = main.findViewById<View>(R.id.magic_indicator)
            var v: View? = findText(indicator, title)
            // The title's TextView may not be clickable itself, so this climbs to the first
            // ancestor with a click listener. The !! fails when neither the title nor any ancestor
            // takes clicks.
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            v!!.performClick()
            Screen.idle()
        }

        /** Android starts a new process: the app's statics are gone and PLApplication.onCreate runs again. */
        fun restartProcess() {
            // These are cleared by hand because a real new process would not keep them. onCreate
            // must then restore the session from storage alone.
            PLApplication.sAccessToken = ""
            PLApplication.sUser = null
            OkGo.getInstance().commonHeaders.remove("Authorization")
            RuntimeEnvironment.getApplication().onCreate()
        }

        /**
         * Depth-first: returns the first TextView whose text equals the title exactly, or null.
         */
        private fun findText(v: View, text: String): View? = when (v) {
            is TextView -> v.takeIf { it.text.toString() == text }
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
            else -> null
        }

        /**
         * Throws when the activity is not a FragmentActivity, and lists only top-level fragments.
         */
        fun Activity.supportFragments() =
            (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
    }
}
