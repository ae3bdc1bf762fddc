/*
 * Holds latest-version data that Gson fills, mapping the snake_case keys release_date and
 * fm_version onto camelCase properties.
 */
package com.eldetia.mvp.model

import com.google.gson.annotations.SerializedName

data class LatestVersion(
    val url: String,
    val content: String,
    @SerializedName("release_date")
    val releaseDate: String,
    val model: String,
    @SerializedName("fm_version")
    val fmVersion: String
)
