/*
 * Converts a domain call-rating request into the network DTO by copying each field one to one.
 */
package com.norvoza.data.features.callrating.mapper

import com.norvoza.data.features.callrating.model.CallRatingInfoRequestDto
import com.norvoza.domain.features.callrating.model.CallRatingInfoRequest

object CallRatingDataMapper {
    /**
     * This is a function-typed property that callers invoke like a function. Nothing is validated
     * or changed, and billingId is serialized under the key call_id.
     */
    val callRatingInfoRequestToDto: (CallRatingInfoRequest) -> CallRatingInfoRequestDto = {
        CallRatingInfoRequestDto(
            billingId = it.billingId,
            rating = it.rating,
            echo = it.echo,
            callDisconnected = it.callDisconnected,
            noSound = it.noSound,
            lowQuality = it.lowQuality,
            delay = it.delay,
            other = it.other,
            comments = it.comments
        )
    }
}
