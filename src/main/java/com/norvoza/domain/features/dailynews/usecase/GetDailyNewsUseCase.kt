/*
 * Fetches daily news through the injected repository.
 */
package com.norvoza.domain.features.dailynews.usecase

import com.norvoza.domain.features.dailynews.model.DailyNewsRequest
import com.norvoza.domain.features.dailynews.repository.DailyNewsRepository
import javax.inject.Inject

class GetDailyNewsUseCase @Inject constructor(
    private val dailyNewsRepository: DailyNewsRepository
) {
    /**
     * Always sends a default request (language "en", page 1, ten per page) and returns the
     * repository's result unchanged.
     */
    suspend operator fun invoke() =
        dailyNewsRepository.getDailyNews(DailyNewsRequest())
}
