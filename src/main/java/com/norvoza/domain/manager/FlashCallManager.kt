package com.norvoza.domain.manager

/**
 * Without a callback, start gives the caller no success or failure status.
 */
interface FlashCallManager {
    /**
     * Starts a flash call session
     *
     * @param phoneNumber The phone number to verify
     * @param verificationReference The verification reference
     * @param callback Optional callback to receive success/failure status
     */
    fun start(
        phoneNumber: String,
        verificationReference: String,
        callback: ((Boolean) -> Unit)? = null
    )

    /**
     * Takes no identifier, unlike start.
     */
    fun stop()
}
