/*
 * Logs a user into Intercom and prepares it for messaging. startIntercom clears any previous
 * session, then logs in with the user id and hash. On success it registers the device's FCM token
 * with Intercom before calling onIntercomReady; it also updates the user's language and calls
 * showIntercom once that succeeds. A "401" in either error message triggers fetchUserHash, so the
 * caller can fetch a fresh hash and call again. showIntercom opens the messenger, on the Home
 * space by default.
 */
package com.norvoza.core.utils

import com.norvoza.App
import com.google.firebase.messaging.FirebaseMessaging
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient
import timber.log.Timber

object IntercomUtils {

    fun startIntercom(
        userHash: String,
        userId: String,
        showIntercom: (() -> Unit)? = null,
        fetchUserHash: (() -> Unit)? = null,
        onIntercomReady: (() -> Unit)? = null
    ) {
        val registration = Registration.create()
            .withUserId(userId)

        Intercom.client().logout()
        Intercom.client().setUserHash(userHash)
        Intercom.client().loginIdentifiedUser(
            registration,
            object : IntercomStatusCallback {
                override fun onSuccess() {
                    Intercom.client().setUserHash(userHash)
                    // The ready callback depends on the token: if fetching it fails, the error is
                    // logged and onIntercomReady is never called.
                    FirebaseMessaging.getInstance()
                        .token.addOnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                Timber.e(
                                    "Fetching FCM registration token failed",
                                    task.exception
                                )
                                return@addOnCompleteListener
                            }
                            // Get new FCM registration token
                            val token = task.result
                            IntercomPushClient().sendTokenToIntercom(App.instance(), token)
                            
                            // Call onIntercomReady callback
                            onIntercomReady?.invoke()
                        }
                }

                override fun onFailure(intercomError: IntercomError) {
                    Timber.e(intercomError.errorMessage)
                    Timber.e("Failed loginIdentifiedUser : ${intercomError.errorMessage}")
                    // Only a message containing "401" leads to fetchUserHash; other login failures
                    // are just logged.
                    if (intercomError.errorMessage.contains("401")) {
                        fetchUserHash?.invoke()
                    }
                }
            }
        )

        // Sent right after the login request without waiting for its callback. The language comes
        // from Utils.getLocale().
        Intercom.client().updateUser(
            UserAttributes.Builder()
                .withLanguageOverride(Utils.getLocale().language)
                .build(),
            object : IntercomStatusCallback {
                override fun onSuccess() {
                    Timber.e("Success Update user")
                    showIntercom?.invoke()
                }

                override fun onFailure(intercomError: IntercomError) {
                    Timber.e(intercomError.errorMessage)
                    Timber.e("Failed Update user => ${intercomError.errorMessage}")
                    // Unlike the login failure path, this one also logs the client out before
                    // asking for a new hash.
                    if (intercomError.errorMessage.contains("401")) {
                        Intercom.client().logout()
                        fetchUserHash?.invoke()
                    }
                }
            }
        )
        // Runs without waiting for either callback above.
        Intercom.client().handlePushMessage()
    }

    fun showIntercom(intercomSpace: IntercomSpace? = null) {
        Intercom.client().present(intercomSpace ?: IntercomSpace.Home)
    }
}
