/*
 * Shows the message center fragment under a title bar and stacks a message list over it on demand.
 * The title is kept in step with whichever screen is showing.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.ui.fragment.MessageCenterFragment
import com.eldetia.ui.fragment.MessageListFragment

class MessageCenterActivity : BaseTitleActivity() {
    override fun getTitleText(): String {
        return getString(R.string.message_center)
    }

    override fun getFragment(): MessageCenterFragment {
        return MessageCenterFragment()
    }

    /**
     * Adds the list over the center fragment rather than replacing it, and puts it on the back
     * stack, so popping reveals the center again with its state.
     */
    fun enterMessageList(title: String, type: Int) {
        setTitleText(title)
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .add(R.id.fragment_container, MessageListFragment.newInstance(type))
                .addToBackStack(null)
                .commit()
    }

    override fun onTitleBackClicked() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            // The title is reset to the center's at once, whichever list was open.
            setTitleText(getString(R.string.message_center))
        } else {
            super.onTitleBackClicked()
        }
    }

    /**
     * The system back key follows the same path as the title back button.
     */
    override fun onBackPressed() {
        onTitleBackClicked()
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, MessageCenterActivity::class.java))
        }
    }

}
