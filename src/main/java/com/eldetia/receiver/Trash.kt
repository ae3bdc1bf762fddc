/*
 * Pairs a fill percent with a position. Only the percent can be changed after construction.
 */
package com.eldetia.receiver

data class Trash(
    var percent: Int,
    val position: Int
)
