/*
 * Carries optional language and paging parameters for a news request; each defaults to null when
 * not given.
 */
package com.norvoza.data.features.dailynews.model

import com.squareup.moshi.Json

data class DailyNewsRequestDto(
    @param:Json(name = "language") val language: String? = null,
    @param:Json(name = "page") val page: Int? = null,
    @param:Json(name = "per_page") val perPage: Int? = null
)
