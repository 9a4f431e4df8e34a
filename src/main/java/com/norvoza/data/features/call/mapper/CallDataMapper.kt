/*
 * Converts call DTOs decoded from JSON into domain models, and a domain call-info request into its
 * DTO. Each mapping is a function-typed property, so it can be passed directly as a function
 * value. The list mappers apply the single-item mappers element by element. Nullable DTO fields
 * are replaced with neutral defaults, so the domain models hold non-null values.
 */
package com.norvoza.data.features.call.mapper

import com.norvoza.data.features.call.model.CallInfoDto
import com.norvoza.data.features.call.model.CallInfoRequestDto
import com.norvoza.data.features.call.model.CallSummaryDto
import com.norvoza.data.features.call.model.GatewayServerDto
import com.norvoza.domain.features.call.model.CallInfoModel
import com.norvoza.domain.features.call.model.CallInfoRequest
import com.norvoza.domain.features.call.model.CallSummaryModel
import com.norvoza.domain.features.call.model.GatewayServerModel

object CallDataMapper {
    /**
     * Any missing field falls back to an empty string, 0, 0.0 or false, so the model never holds
     * nulls. isPremium is always false here because the DTO has no such field.
     */
    val callSummaryDtoToDomainModel: (CallSummaryDto) -> CallSummaryModel = { dto ->
        CallSummaryModel(
            callId = dto.callId.orEmpty(),
            country = dto.country.orEmpty(),
            costs = dto.costs.orEmpty(),
            rate = dto.rate.orEmpty(),
            duration = dto.duration ?: 0,
            isFound = dto.isFound ?: false,
            isMobile = dto.isMobile ?: false,
            isPremium = false,
            callCostPerMinute = dto.callCostPerMinute ?: 0.0,
            callTotalCost = dto.callTotalCost ?: 0.0,
            callFreeSeconds = dto.callFreeSeconds ?: 0,
            callStartFee = dto.callStartFee ?: 0.0,
            callCurrency = dto.callCurrency.orEmpty(),
        )
    }

    /**
     * Maps each element in order, so an empty list yields an empty list.
     */
    val callSummaryListToDomainModelList: (List<CallSummaryDto>) -> List<CallSummaryModel> = { list ->
        list.map { callSummaryDtoToDomainModel(it) }
    }

    /**
     * The lambda reads callInfoDtoToDomainModel only when it is invoked, so declaring that
     * property further down works: the object is fully initialized before any caller can reach
     * this one.
     */
    val callInfoListToDomainModelList: (List<CallInfoDto>) -> List<CallInfoModel> = { list ->
        list.map { callInfoDtoToDomainModel(it) }
    }

    /**
     * callId and isFound are copied as they are because CallInfoDto declares them non-null. The
     * other fields default to an empty string, 0 or 0.0, so a call with no duration in the payload
     * maps to duration 0.
     */
    val callInfoDtoToDomainModel: (CallInfoDto) -> CallInfoModel = { dto ->
        CallInfoModel(
            callId = dto.callId,
            isFound = dto.isFound,
            startTime = dto.startTime.orEmpty(),
            duration = dto.duration ?: 0,
            costFormatted = dto.costFormatted.orEmpty(),
            totalCosts = dto.totalCosts ?: 0.0,
            currency = dto.currency.orEmpty(),
        )
    }

    /**
     * A missing host becomes an empty string and a missing port becomes 0.
     */
    val gatewayServerDtoToDomainModel: (GatewayServerDto) -> GatewayServerModel = { dto ->
        GatewayServerModel(
            host = dto.host.orEmpty(),
            port = dto.port ?: 0,
        )
    }

    /**
     * Only the call id is carried into the request DTO.
     */
    val callInfoRequestToDto: (CallInfoRequest) -> CallInfoRequestDto = { request ->
        CallInfoRequestDto(callId = request.callId)
    }
}
