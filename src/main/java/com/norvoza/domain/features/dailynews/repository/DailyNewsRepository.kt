/*
 * Declares the source of daily news, which turns a request into a list of articles wrapped in
 * SourceResult.
 */
package com.norvoza.domain.features.dailynews.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.dailynews.model.DailyNewsArticleModel
import com.norvoza.domain.features.dailynews.model.DailyNewsRequest

interface DailyNewsRepository {
    suspend fun getDailyNews(params: DailyNewsRequest): SourceResult<List<DailyNewsArticleModel>>
}
