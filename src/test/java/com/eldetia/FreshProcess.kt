/*
 * Runs as a Robolectric lifecycle plugin before each test's Application is made. It clears, by
 * reflection, the singletons and static fields that an earlier test in the same JVM left behind,
 * so each test starts with fresh state. It also mounts external storage. From the second
 * Application on, it cancels OkGo's pending calls and drops its Authorization header.
 */
package com.eldetia

import android.os.Environment
import com.blankj.utilcode.util.SPUtils
import com.eldetia.ipc.IpcManager
import com.eldetia.service.LocationService
import com.eldetia.ui.fragment.MainDeviceFragment
import com.eldetia.utils.AppManager
import com.eldetia.utils.TcpClient
import com.lzy.okgo.OkGo
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowEnvironment

/**
 * Each test starts as a new process of the app would: before Robolectric creates the Application,
 * the static state an earlier test left in the app and its libraries is dropped.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        (field(SPUtils::class.java, "SP_UTILS_MAP").get(null) as MutableMap<*, *>).clear()
        // Nulling defaultInstance makes the next EventBus.getDefault() build a new bus, without
        // the subscribers of earlier activities.
        field(EventBus::class.java, "defaultInstance").set(null, null)
        (field(AppManager::class.java, "mActivities").get(AppManager.getAppManager()) as MutableCollection<*>).clear()
        field(IpcManager::class.java, "instance").set(null, null)
        field(TcpClient::class.java, "sInstance").set(null, null)
        MainDeviceFragment.sCurrentDevice = null
        MainDeviceFragment.sHasNewDevice = false
        LocationService.sDeviceLocation = null
        // A phone has its external storage mounted; Robolectric starts with it removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // OkGo is made by the first Application; later tests drop its calls still running and its session header.
        if (appMade) {
            OkGo.getInstance().okHttpClient.dispatcher.cancelAll()
            OkGo.getInstance().commonHeaders.remove("Authorization")
        }
        appMade = true
    }

    companion object {
        /**
         * Kept in the companion, so it holds across all tests in the JVM. It is false only before
         * the first Application is made.
         */
        private var appMade = false
    }

    private fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }
}
