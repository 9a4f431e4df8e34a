/*
 * Signs the current user into Intercom and opens its messenger. startIntercom logs out any earlier
 * user and sets the identity hash, then starts the login, a language update and pending-push
 * handling without waiting for one another. The callbacks do the rest: a successful login
 * registers the FCM token for Intercom push and then runs onIntercomReady, a successful update
 * runs showIntercom, and an error message containing 401 runs fetchUserHash so the caller can
 * retry with a new hash.
 */
package com.norvoza.extensions.utils

import com.norvoza.core.utils.Utils
import android.view.View
import com.google.firebase.messaging.FirebaseMessaging
import com.norvoza.App
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient
import timber.log.Timber

internal fun View.startIntercom(
    userHash: String,
    userId: String,
    showIntercom: (() -> Unit)? = null,
    fetchUserHash: (() -> Unit)? = null,
    onIntercomReady: (() -> Unit)? = null
) {
    // The user is identified by user id alone.
    val registration =
        Registration.create()
            .withUserId(userId)

    // Logout from previous account
    Intercom.client().logout()

    // Set hash that is required for last version
    Intercom.client().setUserHash(userHash)

    // Login with current account
    Intercom.client().loginIdentifiedUser(
        registration,
        object : IntercomStatusCallback {
            override fun onSuccess() {
                Intercom.client().setUserHash(userHash)
                // The token arrives asynchronously; if fetching it fails, the error is logged and
                // onIntercomReady is not called.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Timber.e(task.exception, "Fetching FCM registration token failed")
                        return@addOnCompleteListener
                    }

                    // Get new FCM registration token
                    val token = task.result

                    // Send token to Intercom
                    IntercomPushClient().sendTokenToIntercom(
                        App.instance(),
                        token
                    )
                    // Reached only after a token was obtained and passed to Intercom.
                    onIntercomReady?.invoke()
                }
            }

            override fun onFailure(intercomError: IntercomError) {
                Timber.e(intercomError.errorMessage)
                Timber.e("Failed loginIdentifiedUser : " + intercomError.errorMessage)
                // Only a 401 in the message asks for a new hash; other login failures are just
                // logged.
                if (intercomError.errorMessage.contains("401") == true) {
                    fetchUserHash?.invoke()
                }
            }
        }
    )

    // Set user attributes
    Intercom.client()
        .updateUser(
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
                    Timber.e("Failed Update user => " + intercomError.errorMessage)
                    // Unlike a failed login, a 401 here also logs out before requesting a new
                    // hash.
                    if (intercomError.errorMessage.contains("401") == true) {
                        Intercom.client().logout()
                        fetchUserHash?.invoke()
                    }
                }
            }
        )

    // Handle a pending Intercom push message, if any
    Intercom.client().handlePushMessage()
}

/**
 * With no space given, the messenger opens on its Home space.
 */
fun showIntercom(intercomSpace: IntercomSpace? = null) {
    Intercom.client().present(intercomSpace ?: IntercomSpace.Home)
}
