/*
 * Maps one country entry from JSON, reading snake_case keys such as phone_code into camelCase
 * properties.
 */
package com.eldetia.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class CountryCode(
        @SerializedName("phone_code") val phoneCode: String,
        @SerializedName("chinese_name") val chineseName: String,
        @SerializedName("english_name") val englishName: String,
        @SerializedName("country_code") val countryCode: String
)
