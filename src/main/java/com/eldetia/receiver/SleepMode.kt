/*
 * Groups an integer enable flag with start and end times kept as strings.
 */
package com.eldetia.receiver

data class SleepMode(
    val enable: Int,
    val end: String,
    val start: String
)
