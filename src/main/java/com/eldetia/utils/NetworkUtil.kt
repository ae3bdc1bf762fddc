/*
 * Checks connectivity through ConnectivityManager; with no active network, activeNetworkInfo is
 * null and the result is false.
 */
package com.eldetia.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    /**
     * True while the active network is connected.
     */
    @JvmStatic
    fun hasNetwork(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
