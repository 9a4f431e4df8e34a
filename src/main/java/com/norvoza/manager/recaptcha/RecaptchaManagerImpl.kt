/*
 * Both public calls run on a supervisor scope over the injected IO dispatcher and share
 * fetchClient. Once a client is stored, later calls reuse it. A failed fetch stores nothing, so
 * the next call tries again. Because the scope uses SupervisorJob, one failing async does not
 * cancel the other.
 */
package com.norvoza.manager.recaptcha

import android.app.Application
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.norvoza.R
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.domain.manager.RecaptchaManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Fetches the reCAPTCHA client once and hands out login tokens for the onboarding page's
 * verifyUser call. A failure completes the Deferred exceptionally with the app's error text.
 */
class RecaptchaManagerImpl(
    private val application: Application,
    ioDispatcher: CoroutineDispatcher,
    private val resourcesProvider: ResourcesProvider,
) : RecaptchaManager {

    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private var client: RecaptchaClient? = null

    /**
     * Completes with false instead of throwing when no client can be obtained.
     */
    override fun initializeRecaptchaClient(): Deferred<Boolean> = scope.async { fetchClient() != null }

    override fun executeLoginAction(): Deferred<String> = scope.async {
        val recaptchaClient = fetchClient()
            ?: throw Exception(resourcesProvider.getString(R.string.error_recaptcha_sdk_initialization_failed))
        // getOrElse rethrows the SDK failure as the cause, under the app's localized message.
        recaptchaClient.execute(RecaptchaAction.LOGIN).getOrElse {
            throw Exception(resourcesProvider.getString(R.string.error_recaptcha_sdk_token_retrieval_failed), it)
        }
    }

    private suspend fun fetchClient(): RecaptchaClient? =
        client ?: Recaptcha.getClient(application, SITE_KEY).getOrNull()?.also { client = it }

    private companion object {
        const val SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"
    }
}
