/*
 * Encrypts and decrypts strings. Both results are nullable, so callers must handle null.
 */
package com.norvoza.domain.manager

interface EncryptionManager {
    fun encrypt(value: String): String?
    fun decrypt(value: String): String?
}
