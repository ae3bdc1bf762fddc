package com.eldetia.service

/**
 * Log tag named after LocationService.
 */
private const val TAG = "LocationService"
