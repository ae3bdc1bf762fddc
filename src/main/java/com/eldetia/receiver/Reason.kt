/*
 * Holds five integer fields, door through motor, that RiskEvent carries as its reason.
 */
package com.eldetia.receiver

data class Reason(
    val door: Int,
    val ultrasonic: Int,
    val weight: Int,
    val waste: Int,
    val motor: Int
)
