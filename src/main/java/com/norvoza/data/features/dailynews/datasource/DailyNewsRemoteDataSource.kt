/*
 * Fetches one page of daily news: the domain request becomes a DTO, its fields are sent as query
 * parameters, and ApiResponseHandler turns the response into a SourceResult of articles.
 */
package com.norvoza.data.features.dailynews.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.dailynews.DailyNewsApi
import com.norvoza.data.features.dailynews.mapper.DailyNewsDataMapper
import com.norvoza.data.features.dailynews.model.DailyNewsRequestDto
import com.norvoza.data.network.ApiResponseHandler
import com.norvoza.domain.features.dailynews.model.DailyNewsArticleModel
import com.norvoza.domain.features.dailynews.model.DailyNewsRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DailyNewsRemoteDataSource @Inject constructor(
    private val dailyNewsApi: DailyNewsApi,
    private val apiResponseHandler: ApiResponseHandler,
) {

    suspend fun getDailyNews(params: DailyNewsRequest): SourceResult<List<DailyNewsArticleModel>> {

        // Mapping comes first because the API takes language, page and perPage as separate
        // nullable values.
        val dto: DailyNewsRequestDto = DailyNewsDataMapper.dailyNewsRequestToDto(params)

        val response = dailyNewsApi.getDailyNews(dto.language, dto.page, dto.perPage)

        // Status and body checks are left to ApiResponseHandler, which uses
        // dailyNewsDtoToDomainModel to map the response DTO.
        return apiResponseHandler.handleResponseMapping(
            response = response,
            mapper = DailyNewsDataMapper.dailyNewsDtoToDomainModel
        )

    }
}
