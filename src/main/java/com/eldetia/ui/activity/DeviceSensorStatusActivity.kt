/*
 * Hosts DeviceSensorStatusFragment for a single Sensor that start passes as a Parcelable extra
 * under "sensor".
 */
package com.eldetia.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.eldetia.R
import com.eldetia.base.BaseTitleActivity
import com.eldetia.receiver.Sensor
import com.eldetia.ui.fragment.DeviceSensorStatusFragment

/**
 *   desc: 传感器页面
 */
class DeviceSensorStatusActivity : BaseTitleActivity() {


    override fun getTitleText(): String {
        return getString(R.string.sensor)
    }

    override fun getFragment(): Fragment {
        // The sensor may be null, either because the extra is missing or because start was given
        // null; it is handed on without a check.
        val sensor: Sensor? = intent.getParcelableExtra("sensor")
        return DeviceSensorStatusFragment.newInstance(sensor)
    }

    companion object {
        fun start(context: Context?, sensor: Sensor?) {
            val intent = Intent(context, DeviceSensorStatusActivity::class.java)
            intent.putExtra("sensor", sensor)
            // With a null context no screen is launched.
            context?.startActivity(intent)
        }
    }
}
