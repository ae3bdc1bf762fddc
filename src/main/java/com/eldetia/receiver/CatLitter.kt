/*
 * Gson model with one integer level, nested in DeviceStatusData as cat_litter.
 */
package com.eldetia.receiver

data class CatLitter (
        val level: Int
)
