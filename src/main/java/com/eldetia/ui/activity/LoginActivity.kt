/*
 * Runs phone-number sign-in with an SMS code. A country picker built from a bundled JSON asset
 * supplies the dialling code, the presenter requests a captcha key and performs the login, and its
 * callbacks drive the screen. initData fills two parallel lists, one of display labels and one of
 * bare phone codes, and initView builds a dropdown over the labels whose click position indexes
 * into the codes. A successful key request stores the key and starts a handler-driven resend
 * countdown on the code button. A successful login opens the main screen and closes this one.
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.impl.AttachListPopupView
import com.eldetia.R
import com.eldetia.base.BaseActivity
import com.eldetia.databinding.ActivityLoginBinding
import com.eldetia.mvp.contract.LoginContract
import com.eldetia.mvp.model.bean.CountryCode
import com.eldetia.mvp.presenter.LoginPresenter
import com.eldetia.utils.RelevanceUtil
import java.util.Locale

class LoginActivity : BaseActivity<ActivityLoginBinding>(), LoginContract.View {
    private val mPresenter = LoginPresenter()
    // The country field shows "+86" until another country is picked.
    private var mCurrentCode: String? = "86"
    /**
     * Captcha key returned by the presenter after an SMS request. It stays empty until
     * getCaptchaKey runs, and it is sent with every login request.
     */
    private var mCaptchaKey = ""

    /**
     * Seconds left on the resend button; set only by message 1 and lowered only by message 2.
     */
    private var countdown = 0

    // 0: reset the captcha button, 1: start the countdown, 2: countdown tick
    private val handler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            0 -> {
                baseBinding.btnObtainCaptchaKey.text = getString(R.string.Get_SMS_code)
                baseBinding.btnObtainCaptchaKey.isEnabled = true
                baseBinding.btnObtainCaptchaKey.setTextColor(Color.parseColor("#999999"))
            }
            1 -> {
                countdown = REQUEST_COUNTDOWN
                baseBinding.btnObtainCaptchaKey.text = "${countdown}s"
                baseBinding.btnObtainCaptchaKey.isEnabled = false
                baseBinding.btnObtainCaptchaKey.setTextColor(Color.parseColor("#333333"))
                // msg.target is this same handler, so the whole chain of ticks stays on it and one
                // removeCallbacksAndMessages call in onDestroy cancels it.
                msg.target.sendEmptyMessageDelayed(2, 1000)
            }
            // Each tick lowers the count by one and reschedules itself a second later. Starting
            // from 30, the button shows 29s down to 0s, and the tick that reaches 0 posts message
            // 0 instead, so the button re-enables about 30 seconds after message 1.
            2 -> {
                countdown -= 1
                baseBinding.btnObtainCaptchaKey.text = "${countdown}s"
                if (countdown <= 0) {
                    msg.target.sendEmptyMessage(0)
                } else {
                    msg.target.sendEmptyMessageDelayed(2, 1000)
                }
            }
        }
        return@Callback true
    })

    private var mCountryCodeListDialog: AttachListPopupView? = null
    /**
     * Display labels for the country dropdown, index-aligned with mPhoneCodeList.
     */
    private val mCountryCodeList = ArrayList<String>()
    /**
     * Bare phone codes, one per label at the same index; the dropdown's click position selects
     * from here.
     */
    private val mPhoneCodeList = ArrayList<String>()

    override fun getViewBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun initData() {
        val data =
            Gson().fromJson<ArrayList<CountryCode>>(
                ResourceUtils.readAssets2String("CountryCode.json"),
                object : TypeToken<ArrayList<CountryCode>>() {}.type
            )
        for (datum in data) {
            with(datum) {
                // Only locales equal to Locale.SIMPLIFIED_CHINESE or Locale.TRADITIONAL_CHINESE
                // get the Chinese name; every other system language, including other Chinese
                // variants, gets the English one.
                val countryName = when (LanguageUtils.getSystemLanguage()) {
                    Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE -> chineseName
                    else -> englishName
                }
                // pad short phone codes with tabs so the names line up
                ("+" + StringBuilder(
                    if (this.phoneCode.length < 4)
                        StringBuilder(this.phoneCode).apply {
                            // Codes shorter than four characters get 4 - length tabs. "86" becomes
                            // "86\t\t", giving the label "+86\t\t\t\t" plus the name, while a
                            // four-character code gets no padding before its two tabs.
                            for (k in 1..4 - this@with.phoneCode.length) {
                                this.append("\t")
                            }
                        }.toString()
                    else
                        this.phoneCode
                ).toString()
                        + "\t\t" + countryName).let {
                    mCountryCodeList.add(it)
                    mPhoneCodeList.add(this.phoneCode)
                }
            }
        }

        // Japanese locales get a smaller 14sp code field; all others get 18sp.
        baseBinding.etLoginCode.textSize = if (Locale.getDefault().language.contains("ja")) {
            14F
        } else {
            18F
        }
    }

    override fun initView() {
        mPresenter.attachView(this)

        // Built in a posted block so the country view has been laid out and its width is known.
        // Until this runs the dialog is null, and a tap on the country field does nothing. The
        // labels are copied into an array at this moment.
        baseBinding.tvChooseCountry.post {
            mCountryCodeListDialog = XPopup.Builder(this@LoginActivity)
                .atView(baseBinding.tvChooseCountry)
                .hasShadowBg(false)
                .popupWidth(baseBinding.tvChooseCountry.width)
                .popupHeight(SizeUtils.dp2px(230F))
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asAttachList(mCountryCodeList.toTypedArray(), null) { position, text ->
                    mCurrentCode = mPhoneCodeList[position]
                    // The field shows the whole padded label, tabs included, while mCurrentCode
                    // keeps only the bare code.
                    baseBinding.tvChooseCountry.text = text
                }.setContentGravity(Gravity.START)

        }
        baseBinding.tvChooseCountry.setOnClickListener {
            mCountryCodeListDialog?.show()
        }
        baseBinding.btnObtainCaptchaKey.setOnClickListener {
            // The code is sent with a leading "+", for example "+86" before any pick.
            mPresenter.getSMSCaptchaKey("+$mCurrentCode", baseBinding.etLoginPhone.text.toString(), 2)
            // Disabled at once to stop repeat requests. getCaptchaKeyError re-enables it; on
            // success the countdown keeps it off until message 0.
            baseBinding.btnObtainCaptchaKey.isEnabled = false
        }
        baseBinding.btnSignIn.setOnClickListener {
            // fixed captcha key for the test account
            if (baseBinding.etLoginPhone.text.toString() == "13000000000") {
                mCaptchaKey = "8888"
            }
            mPresenter.loginWithCaptcha("+$mCurrentCode", baseBinding.etLoginPhone.text.toString(), mCaptchaKey, baseBinding.etLoginCode.text.toString())
        }
        RelevanceUtil.getInstance().relevance(baseBinding.btnSignIn, baseBinding.tvChooseCountry, baseBinding.etLoginPhone, baseBinding.etLoginCode)
    }

    override fun getCaptchaKey(captchaKey: String) {
        mCaptchaKey = captchaKey
        ToastUtils.showShort(getString(R.string.sms_send_suc))
        // Message 1 starts the 30-second resend countdown.
        handler.sendEmptyMessage(1)
    }

    override fun getCaptchaKeyError() {
        baseBinding.btnObtainCaptchaKey.isEnabled = true
    }

    override fun loginSuccess() {
        MainActivity.start(this)
        // Finishing removes the login screen so it does not stay in the task beneath the main
        // screen.
        finish()
    }

    override fun getViewContext(): Context {
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        // The resend countdown ends with the screen.
        handler.removeCallbacksAndMessages(null)
    }

    override fun showLoading() {
        baseBinding.progressBar.show()
    }

    override fun hideLoading() {
        baseBinding.progressBar.hide()
    }

    companion object {
        /**
         * Resend countdown length in seconds, shown as "30s" on the first frame.
         */
        const val REQUEST_COUNTDOWN = 30

        fun start(context: Context?) {
            context?.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the task to the background instead of finishing this screen. With false
            // this happens only if this activity is the task's root, and true is still returned,
            // so the key is consumed.
            moveTaskToBack(false)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
