package com.norvoza.data.features.dailynews

import com.norvoza.data.features.dailynews.model.DailyNewsResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DailyNewsApi {

    /**
     * Takes the request as query parameters (a null one is left out) and no body; the path is
     * resolved against the Retrofit base URL.
     */
    @GET(value = "account/news_articles")
    suspend fun getDailyNews(
        @Query("language") language: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Response<DailyNewsResponseDto>
}
