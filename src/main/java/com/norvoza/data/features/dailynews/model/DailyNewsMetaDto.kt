/*
 * Holds nullable paging metadata parsed by a Moshi-generated adapter; the total count is typed as
 * a string, unlike the other counts.
 */
package com.norvoza.data.features.dailynews.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyNewsMetaDto(
    @param:Json(name = "current_page") val currentPage: Int?,
    @param:Json(name = "per_page") val perPage: Int?,
    @param:Json(name = "total_pages") val totalPages: Int?,
    @param:Json(name = "total_count") val totalCount: String?
)
