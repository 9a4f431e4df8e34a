/*
 * Translates PSTN session domain models into request DTOs, and response DTOs back into domain
 * models. Request mappers copy fields unchanged. The three map overloads are chosen by DTO type,
 * and each replaces every null string field with an empty string, so the resulting models hold no
 * null for those fields.
 */
package com.norvoza.shared.data.model.mapper

import com.norvoza.shared.data.model.pstn.CreatePstnSessionRequestDto
import com.norvoza.shared.data.model.pstn.CurrentPstnSessionResponseDto
import com.norvoza.shared.data.model.pstn.DeletePstnSessionRequestDto
import com.norvoza.shared.data.model.pstn.InboundMsisdnsResponseDto
import com.norvoza.shared.data.model.pstn.PstnSessionResponseDto
import com.norvoza.shared.domain.pstn.model.CreatePstnSessionRequestModel
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel
import com.norvoza.shared.domain.pstn.model.DeletePstnSessionRequestModel
import com.norvoza.shared.domain.pstn.model.InboundMsisdnsModel
import com.norvoza.shared.domain.pstn.model.PstnSessionModel

object PstnSessionDataMapper {
    /**
     * roamingConsent is forwarded as given and is serialized under roaming_consent.
     */
    fun toStartSessionRequestDto(model: CreatePstnSessionRequestModel): CreatePstnSessionRequestDto =
        CreatePstnSessionRequestDto(
            destination = model.destination,
            roamingConsent = model.roamingConsent,
        )

    /**
     * After this mapping, a missing callId cannot be told apart from an empty one.
     */
    fun map(dto: PstnSessionResponseDto): PstnSessionModel =
        PstnSessionModel(
            inboundMsisdn = dto.inboundMsisdn ?: "",
            callId = dto.callId ?: "",
            signalingGatewayHost = dto.signalingGatewayHost ?: "",
        )

    fun toDeleteSessionRequestDto(model: DeletePstnSessionRequestModel): DeletePstnSessionRequestDto =
        DeletePstnSessionRequestDto(
            callId = model.callId,
        )

    /**
     * expiresAt uses orEmpty, which gives the same empty-string default as the other fields.
     */
    fun map(dto: CurrentPstnSessionResponseDto): CurrentPstnSessionModel =
        CurrentPstnSessionModel(
            callId = dto.callId ?: "",
            destination = dto.destination ?: "",
            inboundMsisdn = dto.inboundMsisdn ?: "",
            signalingGatewayHost = dto.signalingGatewayHost ?: "",
            expiresAt = dto.expiresAt.orEmpty(),
            status = dto.status ?: "",
        )

    /**
     * The list is passed through as-is, with no default applied.
     */
    fun map(dto: InboundMsisdnsResponseDto): InboundMsisdnsModel =
        InboundMsisdnsModel(
            inboundMsisdns = dto.inboundMsisdns,
        )
}
