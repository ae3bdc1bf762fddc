/*
 * Base activity that inflates a subclass-supplied view binding, sets it as content and paints a
 * white status bar before calling initData and then initView. Subclasses annotated with
 * BindEventBus are registered on the default EventBus from onStart to onStop. onDestroy cancels
 * OkGo requests tagged with this activity and passes it to AppManager.finishActivity.
 */
package com.eldetia.base

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.githang.statusbar.StatusBarCompat
import com.lzy.okgo.OkGo
import com.eldetia.utils.AppManager
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

    lateinit var baseBinding: T
    val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = getViewBinding()
        setContentView(baseBinding.root)
        AppManager.getAppManager().addActivity(this)
        // The true flag selects light status bar mode for the white background.
        StatusBarCompat.setStatusBarColor(this, Color.WHITE,true)
        // Both hooks run after baseBinding is assigned, so either may touch views.
        initData()
        initView()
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
        AppManager.getAppManager().finishActivity(this)
    }

    abstract fun getViewBinding(): T

    abstract fun initView()

    abstract fun initData()
}
