/*
 * Holds integer UVC disinfection readings plus one time string, all read-only.
 */
package com.eldetia.receiver

data class UvcDisinfect(
    val status: Int,
    val light: Int,
    val remain: Int,
    val time: String,
    val quantity: Int,
    val run0: Int,
    val run1: Int,
    val run2: Int
)
