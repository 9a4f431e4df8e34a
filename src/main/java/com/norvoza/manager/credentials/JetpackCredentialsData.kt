/*
 * Holds one read-back credential: the decrypted username and password plus the phone id.
 */
package com.norvoza.manager.credentials

data class JetpackCredentialsData(
    val username: String,
    val password: String,
    val phoneNumber: String,
)
