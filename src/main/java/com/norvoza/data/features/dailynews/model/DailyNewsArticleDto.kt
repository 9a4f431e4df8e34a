/*
 * Holds one article parsed by a Moshi-generated adapter, mapping snake_case JSON keys to
 * properties; any absent field is null.
 */
package com.norvoza.data.features.dailynews.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyNewsArticleDto(
    @param:Json(name = "id") val id: String?,
    @param:Json(name = "title") val title: String?,
    @param:Json(name = "url") val url: String?,
    @param:Json(name = "publication_date") val publicationDate: String?,
    @param:Json(name = "image_url") val imageUrl: String?
)
