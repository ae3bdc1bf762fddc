package com.eldetia.event

/**
 * The area picked in AddressSelectorDialog.
 */
data class SelectAreaEvent(
    val province: String,
    val city: String,
    val district: String
)
