/*
 * Groups the data for adding a pet: the PetAdd fields and a wrapper for a single url.
 */
package com.eldetia.mvp.model

import com.google.gson.annotations.SerializedName

class PetAddModel {
    data class PetAdd(
        val birth: String,
        @SerializedName("device_id")
        val deviceId: Int,
        val gender: Int,
        val name: String,
        val photo: String, /*宠物相片路径*/
        val weight: Int
    )

    data class Url(
        @SerializedName("url")
        val url: String
    )
}
