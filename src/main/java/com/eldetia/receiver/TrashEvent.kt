/*
 * Records a fill percent for one position together with a time string.
 */
package com.eldetia.receiver

data class TrashEvent(
    val position: Int,
    val percent: Int,
    val time: String
)
