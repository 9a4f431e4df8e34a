/*
 * Turns promotion responses into free-minutes domain models, either one at a time or for a whole
 * list. The list mapper reuses the single-item mapper, so both apply the same defaults.
 */
package com.norvoza.data.features.user.mapper

import com.norvoza.data.features.user.model.PromotionResponseDTO
import com.norvoza.domain.features.user.model.PromotionModel

object PromotionsDataMapper {

    /**
     * Returns null when the response is null or carries no free minutes. Otherwise each absent
     * field is filled in: a missing title becomes an empty string and missing counts become 0. For
     * example, secondsLeft null with secondsTotal 600 gives 0 left of 600.
     */
    val promotionDtoToFreeMinutesDomainModel: (PromotionResponseDTO?) -> PromotionModel? = { promotionResponse ->
        if (promotionResponse != null && promotionResponse.freeMinutes != null)
            PromotionModel.FreeMinutes(
                localizedTitle = promotionResponse.freeMinutes.localizedTitle ?: "",
                secondsLeft = promotionResponse.freeMinutes.secondsLeft ?: 0,
                secondsTotal = promotionResponse.freeMinutes.secondsTotal ?: 0,
                daysTotal = promotionResponse.freeMinutes.daysTotal ?: 0,
                dayLeft = promotionResponse.freeMinutes.dayLeft ?: 0
            )
        else
            null
    }

    /**
     * The result keeps the input order; responses without free minutes are left out.
     */
    val freeMinutesListToDomainModelList: (List<PromotionResponseDTO>) -> List<PromotionModel> = { dtoList ->
        dtoList.mapNotNull { dto ->
            promotionDtoToFreeMinutesDomainModel(dto)
        }
    }
}
