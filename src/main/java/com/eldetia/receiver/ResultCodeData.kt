/*
 * A payload of one integer, which Gson reads from the JSON key "result_code".
 */
package com.eldetia.receiver

import com.google.gson.annotations.SerializedName

data class ResultCodeData(
    @SerializedName("result_code")
    val resultCode: Int
)
