/*
 * Parameters for a news fetch; the defaults request page 1, ten items, language "en".
 */
package com.norvoza.domain.features.dailynews.model

data class DailyNewsRequest(
    val language: String = "en",
    val page: Int = 1,
    val perPage: Int = 10
)
