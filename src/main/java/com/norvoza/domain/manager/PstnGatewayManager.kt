package com.norvoza.domain.manager

/**
 * Manager interface for PSTN gateway session management
 *
 * Handles socket communication for PSTN calls
 */
interface PstnGatewayManager {
    /**
     * Setup socket connection for PSTN session
     *
     * @param callId Call identifier
     */
    fun setupSocket(callId: String)

    /**
     * Connect to PSTN gateway host
     *
     * @param host Gateway host address
     * @param callId Call identifier
     */
    fun connect(host: String, callId: String)

    /**
     * Send hangup signal to end PSTN call
     *
     * @param callId Call identifier
     */
    fun hangup(callId: String)

    /**
     * Close socket connection
     */
    fun close()
}
