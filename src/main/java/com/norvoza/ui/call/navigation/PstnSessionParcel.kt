/*
 * Carries a PSTN session through an Intent as a Parcelable. map copies a CurrentPstnSessionModel
 * field for field, and mapParcelToDomain later rebuilds a PstnSessionModel from it.
 */
package com.norvoza.ui.call.navigation

import android.os.Parcelable
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel
import com.norvoza.shared.domain.pstn.model.PstnSessionModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PstnSessionParcel(
    val callId: String,
    val destination: String,
    val inboundMsisdn: String,
    val signalingGatewayHost: String,
    val expiresAt: String,
    val status: String
) : Parcelable {
    /**
     * The comparison is exact and case-sensitive, so any other spelling or status counts as not
     * pending.
     */
    fun isSessionPending() = status == "pending"

    companion object {
        fun map(dto: CurrentPstnSessionModel): PstnSessionParcel {
            return PstnSessionParcel(
                callId = dto.callId,
                destination = dto.destination,
                inboundMsisdn = dto.inboundMsisdn,
                signalingGatewayHost = dto.signalingGatewayHost,
                expiresAt = dto.expiresAt,
                status = dto.status
            )
        }

        /**
         * Only inboundMsisdn, callId and signalingGatewayHost carry over, passed by position in
         * that order, so they must match the constructor's parameter order.
         */
        fun mapParcelToDomain(session: PstnSessionParcel): PstnSessionModel {
            return PstnSessionModel(
                session.inboundMsisdn,
                session.callId,
                session.signalingGatewayHost
            )
        }
    }
}
