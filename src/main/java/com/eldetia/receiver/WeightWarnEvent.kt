/*
 * Records a warning code and a weight value together with a time string.
 */
package com.eldetia.receiver

data class WeightWarnEvent(
    val warn: Int,
    val weight: Int,
    val time: String
)
