package com.norvoza.domain.manager

import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel
import com.norvoza.shared.domain.pstn.model.PstnSessionModel

/**
 * Manager interface for PSTN session management
 *
 * Handles PSTN session lifecycle including starting, retrieving, and deleting sessions
 */
interface PstnSessionManager {
    /**
     * Start a new PSTN session
     *
     * @param destination The destination phone number
     * @param roamingConsent Whether roaming charges are accepted
     * @return [SourceResult] containing [PstnSessionModel] or error
     */
    suspend fun startSession(
        destination: String,
        roamingConsent: Boolean = false
    ): SourceResult<PstnSessionModel>

    /**
     * Get inbound MSISDNs
     *
     * @return [SourceResult] containing list of MSISDNs or error
     */
    suspend fun getInboundMsisdns(): SourceResult<List<String>>

    /**
     * Fetch inbound MSISDNs
     *
     * @return [SourceResult] containing list of MSISDNs or error
     */
    suspend fun fetchInboundMsisdns(): SourceResult<List<String>>

    /**
     * Get the currently active PSTN session
     *
     * @return [SourceResult] containing [CurrentPstnSessionModel] or error
     */
    suspend fun getCurrentSession(): SourceResult<CurrentPstnSessionModel>

    /**
     * Delete a PSTN session
     *
     * @param callId The call ID of the session to delete
     * @return [SourceResult] containing Unit on success or error
     */
    suspend fun deleteSession(callId: String): SourceResult<Unit>
}
