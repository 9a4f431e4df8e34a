/*
 * Serves the domain news repository contract by handing every daily news request to the remote
 * data source; nothing is cached, mapped or retried here.
 */
package com.norvoza.data.features.dailynews.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.dailynews.datasource.DailyNewsRemoteDataSource
import com.norvoza.domain.features.dailynews.model.DailyNewsArticleModel
import com.norvoza.domain.features.dailynews.model.DailyNewsRequest
import com.norvoza.domain.features.dailynews.repository.DailyNewsRepository
import javax.inject.Inject

class DailyNewsRepositoryImpl @Inject constructor(
    private val dailyNewsRemoteDataSource: DailyNewsRemoteDataSource
) : DailyNewsRepository {
    override suspend fun getDailyNews(params: DailyNewsRequest): SourceResult<List<DailyNewsArticleModel>> {
        // The SourceResult is passed through as it is, so an error from the remote call reaches
        // the caller untouched.
        return dailyNewsRemoteDataSource.getDailyNews(params)
    }
}
