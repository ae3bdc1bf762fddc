/*
 * Holds a latest flag and a nullable latestVersion read from the latest_version JSON key.
 */
package com.eldetia.mvp.model

import com.google.gson.annotations.SerializedName

data class UpdateModel(
    val latest: Boolean,
    @SerializedName("latest_version")
    val latestVersion: LatestVersion?
)
