// Stand-in for the reCAPTCHA Enterprise Android SDK (com.google.android.recaptcha, not served by
// Maven Central): only the members the app calls. No bot check is done: a client is handed out
// for any site key and each execute() returns a fresh one-time token naming its action.
package com.google.android.recaptcha

import android.app.Application
import java.util.UUID

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10000L): Result<RecaptchaClient> =
        if (siteKey.isBlank()) Result.failure(RecaptchaException("Missing site key"))
        else Result.success(RecaptchaClient(application.packageName, siteKey))
}

class RecaptchaClient internal constructor(private val packageName: String, private val siteKey: String) {
    suspend fun execute(recaptchaAction: RecaptchaAction, timeout: Long = 10000L): Result<String> =
        Result.success("${recaptchaAction.action}.$packageName.${UUID.randomUUID()}")
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        val LOGIN = RecaptchaAction("login")
        val SIGNUP = RecaptchaAction("signup")
        fun custom(customAction: String) = RecaptchaAction(customAction)
    }
}

class RecaptchaException(message: String) : Exception(message)
