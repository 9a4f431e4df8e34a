/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, returning the ciphertext
 * as Base64 text. Both directions rebuild the same key, IV and cipher from the companion constants
 * on every call, so text from encrypt can be read back by decrypt. Any failure is logged and
 * returned as null instead of being thrown.
 */
package com.norvoza.manager.credentials

import android.util.Base64
import com.norvoza.domain.manager.EncryptionManager
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

class EncryptionManagerImpl : EncryptionManager {

    override fun encrypt(value: String): String? {
        return try {
            val iv = IvParameterSpec(INIT_VECTOR.toByteArray(charset(CHARSET_NAME)))
            val skeySpec = SecretKeySpec(SECRET_KEY.toByteArray(charset(CHARSET_NAME)), ALGORITHM_KEY)
            val cipher = Cipher.getInstance(ALGORITHM_CIPHER)
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
            // Plaintext goes in as UTF-8 bytes and is padded to whole 16-byte blocks, so a 5-byte
            // input gives 16 bytes of ciphertext. Base64.DEFAULT wraps lines and adds a trailing
            // newline.
            val encrypted = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
            Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (ex: Exception) {
            Timber.e("Error encrypting: $ex")
            null
        }
    }

    override fun decrypt(value: String): String? {
        return try {
            val iv = IvParameterSpec(INIT_VECTOR.toByteArray(charset(CHARSET_NAME)))
            val skeySpec = SecretKeySpec(SECRET_KEY.toByteArray(charset(CHARSET_NAME)), ALGORITHM_KEY)
            val cipher = Cipher.getInstance(ALGORITHM_CIPHER)
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            // Ciphertext from a different key or corrupted text usually fails the padding check
            // here, and the catch turns that into null.
            val original = cipher.doFinal(Base64.decode(value, Base64.DEFAULT))
            String(original, Charsets.UTF_8)
        } catch (ex: Exception) {
            Timber.e("Error decrypting: $ex")
            null
        }
    }

    companion object {
        private const val CHARSET_NAME = "UTF-8"
        private const val ALGORITHM_CIPHER = "AES/CBC/PKCS5PADDING"
        private const val ALGORITHM_KEY = "AES"
        // 16 bytes for AES-128
        private const val SECRET_KEY = "YOUR_AES_KEY_16B"
        /**
         * A CBC IV must be exactly 16 bytes. Any other length makes init throw, so every call
         * would return null.
         */
        private const val INIT_VECTOR = "encryptionIntVec"
    }
}
