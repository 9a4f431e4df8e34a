package com.norvoza.domain.manager

import kotlinx.coroutines.Deferred

/**
 * Both calls return Deferred; callers must await them to get results.
 */
interface RecaptchaManager {
    /**
     * Initializes the reCAPTCHA client.
     *
     * @return Deferred<Boolean> indicating if the initialization was successful.
     */
    fun initializeRecaptchaClient(): Deferred<Boolean>

    /**
     * Executes a reCAPTCHA action for the login flow.
     *
     * @return Deferred<String> containing the action token.
     */
    fun executeLoginAction(): Deferred<String>
}
