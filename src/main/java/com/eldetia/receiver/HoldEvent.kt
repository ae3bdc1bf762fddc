/*
 * Gson model pairing a hold value with the time string it was reported at.
 */
package com.eldetia.receiver

data class HoldEvent (
        val hold: Int,
        val time: String
)
