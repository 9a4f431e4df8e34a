package com.norvoza.data.features.dailynews

import com.norvoza.data.features.dailynews.model.DailyNewsResponseDto
import retrofit2.Response
import retrofit2.http.GET

interface DailyNewsApi {

    /**
     * Takes no query or body; the path is resolved against the Retrofit base URL.
     */
    @GET(value = "account/news_articles")
    suspend fun getDailyNews(): Response<DailyNewsResponseDto>
}
