/*
 * Forwards every received consent preferences value unchanged to the main view model, which does
 * all the handling.
 */
package com.norvoza.ui.main

import com.norvoza.domain.features.user.model.ConsentPreferences

internal class ConsentPermissionsPreferencesHandler(
    private val viewModel: MainViewModel,
) : (ConsentPreferences) -> Unit {

    override fun invoke(preferences: ConsentPreferences) {
        viewModel.onConsentPreferencesReceived(preferences)
    }
}
