/*
 * Saves and reads back a password credential through the Jetpack Credential Manager. The phone
 * number is the credential id, and the password slot holds an encrypted "username:password"
 * string. Saving encrypts through EncryptionManager and then calls createCredential. Reading asks
 * for a password option, pulls the id and password out of the result bundle, and decrypts and
 * splits them. Both operations run on ioDispatcher in a lifecycle scope and report back through a
 * callback on mainDispatcher, with false or null in place of an exception.
 */
package com.norvoza.manager.credentials

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.norvoza.domain.manager.EncryptionManager
import com.norvoza.domain.manager.JetpackCredentialManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class JetpackCredentialManagerImpl(
    private val context: Context,
    private val encryptionManager: EncryptionManager,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : JetpackCredentialManager {

    /**
     * Lazy, so the CredentialManager is created on the first save or read rather than at
     * construction.
     */
    private val credentialManager by lazy {
        CredentialManager.create(context)
    }

    // Username and password are stored together, encrypted, as "username:password"
    private fun combineCredentialsAndEncrypt(
        username: String,
        password: String,
    ): String? {
        return encryptionManager.encrypt("$username:$password")
    }

    private fun decryptAndSplitCredentials(combinedCredentials: String): Pair<String, String> {
        val decryptedCredentials = encryptionManager.decrypt(combinedCredentials)
        // limit = 2 splits only at the first colon, so "bob:pa:ss" gives ("bob", "pa:ss").
        val credentials = decryptedCredentials?.split(":", limit = 2)

        // Catches both a failed decrypt (null list) and text with no colon: "bob" gives one
        // element and throws.
        if (credentials?.size != 2) {
            throw IllegalArgumentException("Invalid credentials format")
        }

        return credentials[0] to credentials[1]
    }

    override fun saveCredentials(
        activity: AppCompatActivity,
        phone: String,
        username: String,
        password: String,
        onSaveCompleted: (Boolean) -> Unit,
    ) {
        // Tied to the activity's lifecycle, so the work is cancelled if the activity is destroyed.
        activity.lifecycleScope.launch(ioDispatcher) {
            var isSaveSuccessful = true
            try {
                val combinedCredentials = combineCredentialsAndEncrypt(username, password)
                    ?: throw IllegalArgumentException("Invalid credentials")

                val request = CreatePasswordRequest(phone, combinedCredentials)
                credentialManager.createCredential(activity, request)
            } catch (ex: Exception) {
                Timber.e("Error saving credentials: $ex")
                isSaveSuccessful = false
            }

            // Switched to the main dispatcher so the callback can touch UI.
            withContext(mainDispatcher) {
                onSaveCompleted(isSaveSuccessful)
            }
        }
    }

    override fun getCredentials(
        activity: AppCompatActivity,
        lifecycleScope: LifecycleCoroutineScope,
        onCredentialRetrieved: (JetpackCredentialsData?) -> Unit,
    ) {
        // Runs in the caller-supplied scope rather than the activity's own one.
        lifecycleScope.launch(ioDispatcher) {
            var credentialsData: JetpackCredentialsData? = null

            try {
                val getPasswordOption = GetPasswordOption()

                val getCredRequest = GetCredentialRequest.Builder()
                    .setCredentialOptions(listOf(getPasswordOption))
                    .build()

                val result = credentialManager.getCredential(activity, getCredRequest)
                val credentialData = result.credential.data

                val phone = credentialData.getString("androidx.credentials.BUNDLE_KEY_ID")
                val password = credentialData.getString("androidx.credentials.BUNDLE_KEY_PASSWORD")

                // If either value is missing from the bundle, credentialsData stays null and the
                // callback receives null.
                if (phone != null && password != null) {
                    // A bad decrypt or format throws here and is caught below, so the result is
                    // also null.
                    val (username, decryptedPassword) = decryptAndSplitCredentials(password)
                    credentialsData = JetpackCredentialsData(username, decryptedPassword, phone)
                }
            } catch (e: Exception) {
                Timber.e("Error retrieving credentials: $e")
            }

            withContext(mainDispatcher) {
                onCredentialRetrieved(credentialsData)
            }
        }
    }
}
