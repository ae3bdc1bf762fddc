/*
 * Holds paging metadata that Gson fills from JSON, mapping snake_case keys such as has_next and
 * total_pages onto these properties.
 */
package com.eldetia.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class Pagination (
    @SerializedName("has_next")
    val hasNext: Boolean,
    @SerializedName("has_previous")
    val hasPrevious: Boolean,
    val page: Int,
    @SerializedName("per_page")
    val perPage: Int,
    val total: Int,
    @SerializedName("total_pages")
    val totalPages: Int
)
