/*
 * Hands each consent preferences value directly to the main view model's receiver method, with no
 * processing of its own.
 */
package com.norvoza.ui.main

import com.norvoza.domain.features.user.model.ConsentPreferences

internal class ConsentPermissionsSecondPreferencesHandler(
    private val viewModel: MainViewModel,
) : (ConsentPreferences) -> Unit {

    override fun invoke(preferences: ConsentPreferences) {
        viewModel.onConsentPreferencesReceived(preferences)
    }
}
