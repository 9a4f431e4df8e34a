/*
 * Maps news responses to domain article lists and domain requests to request DTOs, held as
 * function-typed properties that can be passed around as lambdas.
 */
package com.norvoza.data.features.dailynews.mapper

import com.norvoza.data.features.dailynews.model.DailyNewsRequestDto
import com.norvoza.data.features.dailynews.model.DailyNewsResponseDto
import com.norvoza.domain.features.dailynews.model.DailyNewsArticleModel
import com.norvoza.domain.features.dailynews.model.DailyNewsRequest

object DailyNewsDataMapper {

    /**
     * Null articles gives an empty list; each null article field becomes an empty string, and meta
     * is dropped.
     */
    val dailyNewsDtoToDomainModel: (DailyNewsResponseDto) -> List<DailyNewsArticleModel> = {
        it.articles?.map { article ->
            DailyNewsArticleModel(
                id = article.id.orEmpty(),
                title = article.title.orEmpty(),
                url = article.url.orEmpty(),
                publicationDate = article.publicationDate.orEmpty(),
                imageUrl = article.imageUrl.orEmpty()
            )
        } ?: emptyList()
    }

    /**
     * Copies all three fields unchanged.
     */
    val dailyNewsRequestToDto: (DailyNewsRequest) -> DailyNewsRequestDto = {
        DailyNewsRequestDto(
            language = it.language,
            page = it.page,
            perPage = it.perPage
        )
    }
}
