/*
 * Base fragment that builds its view from onCreateBinding and keeps the result in viewBinding.
 * Once the host activity is created, it runs initData, initView and loadData in that order. It
 * registers with the default EventBus from onStart to onStop when annotated with BindEventBus, and
 * on destroy it cancels OkGo requests tagged with itself.
 */
package com.eldetia.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lzy.okgo.OkGo
import com.eldetia.view.LoadingDialog
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment<T : ViewBinding> : Fragment() {

  lateinit var viewBinding: T
  /**
   * Built on first use, because requireContext throws while the fragment is not attached.
   */
  val mProgressDialog by lazy {
    LoadingDialog(requireContext())
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    initData()
    initView()
    loadData()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    viewBinding = onCreateBinding(inflater, container, savedInstanceState)
    return viewBinding.root
  }

  override fun onStart() {
    super.onStart()
    if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onStop() {
    super.onStop()
    if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
      EventBus.getDefault().unregister(this)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    OkGo.getInstance().cancelTag(this)
  }

  abstract fun initData()
  abstract fun loadData()
  abstract fun initView()
  abstract fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): T
}
