/*
 * The payload decoded for command 4004: a risk value, its Reason and a time string.
 */
package com.eldetia.receiver

data class RiskEvent(
    val risk: Int,
    val reason: Reason,
    val time: String
)
