/*
 * Activity with a fixed title bar layout. The title comes from getTitleText, the back button calls
 * onTitleBackClicked, and the fragment from getFragment goes into fragment_container. The right
 * text and image buttons are filled only when setRightButton or setRightImageButton is called.
 */
package com.eldetia.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.eldetia.R
import com.eldetia.databinding.ActivityTitleBaseBinding

abstract class BaseTitleActivity : BaseActivity<ActivityTitleBaseBinding>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    //防止重复创建fragment
    if (savedInstanceState == null) {
      // A null fragment leaves the container empty.
      val fragment = getFragment()
      fragment?.let {
        with(supportFragmentManager.beginTransaction()) {
          add(R.id.fragment_container, it)
          commit()
        }
      }
    }
  }

  override fun getViewBinding() = ActivityTitleBaseBinding.inflate(layoutInflater)

  override fun initData() {}

  /**
   * Runs inside BaseActivity.onCreate before the fragment is added, so getTitleText cannot rely on
   * that fragment.
   */
  override fun initView() {
    baseBinding.btnTitleBack.setOnClickListener { onTitleBackClicked() }
    baseBinding.tvTitle.text = getTitleText()
  }

  open fun onTitleBackClicked() {
    finish()
  }

  fun setTitleText(text: String) {
    baseBinding.tvTitle.text = text
  }

  fun setRightButton(text: String, listener: View.OnClickListener) {
    baseBinding.btnTitleText.text = text
    baseBinding.btnTitleText.setOnClickListener(listener)
  }

  fun setRightImageButton(res: Int, listener: View.OnClickListener) {
    baseBinding.btnTitleImage.setImageResource(res)
    baseBinding.btnTitleImage.setOnClickListener(listener)
  }

  abstract fun getTitleText(): String

  abstract fun getFragment(): Fragment?
}
