package com.norvoza.shared.domain.pstn.repository

import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.pstn.model.CreatePstnSessionRequestModel
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel
import com.norvoza.shared.domain.pstn.model.DeletePstnSessionRequestModel
import com.norvoza.shared.domain.pstn.model.InboundMsisdnsModel
import com.norvoza.shared.domain.pstn.model.PstnSessionModel

/**
 * Repository interface for PSTN session management.
 *
 * Implementations create, query and delete PSTN (phone network) call sessions.
 */
interface PstnSessionRepository {

    /**
     * Creates a new PSTN session.
     *
     * @param request Session creation parameters including destination number.
     * @return Result containing PstnSessionModel with the call details, or error message.
     */
    suspend fun createPstnSession(request: CreatePstnSessionRequestModel): SourceResult<PstnSessionModel>

    /**
     * Gets the current PSTN session.
     *
     * @return Result containing the current session, or error.
     */
    suspend fun getCurrentPstnSession(): SourceResult<CurrentPstnSessionModel>

    /**
     * Gets the list of inbound MSISDNs assigned to this user.
     *
     * @return Result containing [InboundMsisdnsModel] with the phone numbers,
     *         or error if the request fails.
     */
    suspend fun getInboundMsisdns(): SourceResult<InboundMsisdnsModel>

    /**
     * Deletes an existing PSTN session.
     *
     * @param request Session deletion parameters including the Call-ID to tear down.
     * @return Result indicating success or error message.
     */
    suspend fun deletePstnSession(request: DeletePstnSessionRequestModel): SourceResult<Unit>
}
