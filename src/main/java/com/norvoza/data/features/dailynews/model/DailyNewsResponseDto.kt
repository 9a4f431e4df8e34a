/*
 * Top-level news response parsed by Moshi, pairing a nullable article list with nullable paging
 * metadata.
 */
package com.norvoza.data.features.dailynews.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyNewsResponseDto(
    @param:Json(name = "articles") val articles: List<DailyNewsArticleDto>?,
    @param:Json(name = "meta") val meta: DailyNewsMetaDto?
)
