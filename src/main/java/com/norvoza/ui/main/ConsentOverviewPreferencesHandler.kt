/*
 * Passes each consent preferences value straight to the main view model's handler, doing nothing
 * else with it.
 */
package com.norvoza.ui.main

import com.norvoza.domain.features.user.model.ConsentPreferences

internal class ConsentOverviewPreferencesHandler(
    private val viewModel: MainViewModel,
) : (ConsentPreferences) -> Unit {

    override fun invoke(preferences: ConsentPreferences) {
        viewModel.onConsentPreferencesReceived(preferences)
    }
}
