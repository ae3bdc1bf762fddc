/*
 * Fetches one location fix in the background, turns it into a DeviceLocation with a best-effort
 * street address, and publishes it in the shared static sDeviceLocation. onCreate starts a thread
 * with its own looper, and that thread receives the location callbacks. It also sets a five-second
 * timer on the main thread that stops the service if no fix arrives. The first fix
 * reverse-geocodes the position, stores the result and stops the service. onDestroy cancels the
 * timer, unregisters the listener and quits the looper so the thread ends.
 */
package com.eldetia.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.location.LocationRequestCompat
import com.eldetia.mvp.model.bean.DeviceLocation
import java.io.IOException
import kotlin.concurrent.thread

private const val TAG = "LocationService"

class LocationService : Service(), LocationListenerCompat {

    companion object {
        /**
         * Volatile because the location thread writes it, so the new value is visible to other
         * threads. It stays null until a first fix has been stored.
         */
        @Volatile
        var sDeviceLocation: DeviceLocation? = null
    }

    /**
     * Posts to the main thread. Used only for the stop timer, which onDestroy cancels.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /** The location thread's looper, quit in onDestroy so the thread ends with the service. */
    @Volatile
    private var mLooper: Looper? = null

    private val mLocationManager by lazy {
        getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Asks for updates every 5000 ms, never closer than 3000 ms apart, at high accuracy.
     */
    private val mLocationRequestCompat by lazy {
        LocationRequestCompat.Builder(5000)
            .setMinUpdateIntervalMillis(3000)
            .setQuality(LocationRequestCompat.QUALITY_HIGH_ACCURACY)
            .build()
    }

    /**
     * The best enabled provider for fine accuracy with no altitude or bearing. getBestProvider can
     * return null, and onCreate then falls back to the network provider.
     */
    private val mLocationProvider by lazy {
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = true
        criteria.powerRequirement = Criteria.POWER_HIGH

        mLocationManager.getBestProvider(criteria, true)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Location updates are delivered on a dedicated looper thread
        thread {
            // The listener's callbacks run on this thread's looper. loop() blocks here and keeps
            // the thread alive until onDestroy quits the looper.
            Looper.prepare()
            // Stored before the request is made so that onDestroy has a looper to quit.
            mLooper = Looper.myLooper()
            if (Looper.myLooper() != null) {
                LocationManagerCompat.requestLocationUpdates(
                    mLocationManager,
                    mLocationProvider ?: LocationManager.NETWORK_PROVIDER,
                    mLocationRequestCompat, this, Looper.myLooper()!!
                )
                Looper.loop()
            }
        }
        // Stops the service after 5 seconds even without a fix, and sDeviceLocation then keeps
        // whatever value it had before.
        mHandler.postDelayed({ stopSelf() }, 5_000L)
    }

    override fun onLocationChanged(location: Location) {
        var address: Address? = null
        if (Geocoder.isPresent()) {
            // A blocking lookup. It runs on the location thread, not the main thread. Without a
            // network it fails, and the fix is stored without an address.
            val addrList = try {
                Geocoder(this).getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: IOException) {
                null
            }
            // On a failed lookup or an empty list, address stays null and every text field below
            // becomes an empty string.
            if (!addrList.isNullOrEmpty()) {
                address = addrList[0]
            }
        }

        // street joins subAdminArea and featureName with no separator. If only featureName is
        // known, street is just that value.
        sDeviceLocation = DeviceLocation(
            longitude = location.longitude,
            latitude = location.latitude,
            country = address?.countryName ?: "",
            province = address?.adminArea ?: "",
            city = address?.locality ?: "",
            district = address?.subLocality ?: "",
            street = "${address?.subAdminArea ?: ""}${address?.featureName ?: ""}"
        )

        // Only the first fix is used, because stopping leads to onDestroy, which removes the
        // updates.
        stopSelf()

    }

    override fun onDestroy() {
        // Clears the pending timeout so it cannot fire after a fix has already stopped the
        // service.
        mHandler.removeCallbacksAndMessages(null)
        LocationManagerCompat.removeUpdates(mLocationManager, this)
        mLooper?.quit()
        super.onDestroy()
    }

}
