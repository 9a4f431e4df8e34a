/*
 * Reads the cached contacts and passes them to the view model's favorites loader, whose callback
 * picks between device favorites and stored favorites. The synced branch loads device favorites
 * and hands rate loading to that loader as a callback. The manual branch loads rates directly.
 * Either way the favorite type is tracked, then the size of the current favorite list.
 */
package com.norvoza.ui.contact_list

import com.norvoza.domain.manager.model.UserFavoriteType
import com.norvoza.shared.analytics.AnalyticsEvent

class ContactListReceivedHandler(
    private val viewModel: ContactListViewModel
) {
    suspend operator fun invoke() {
        val localContacts = viewModel.contactsCacheManager.getContacts()
        // A null feature flag counts as false here.
        viewModel.loadFavoriteContactsAndRates(
            localContacts,
            true,
            viewModel.showDeviceFavoritesFeatureFlag ?: false
        ) { favoriteContacts ->
            // Device favorites are shown only when no favorites were loaded and the feature is enabled.
            viewModel.showDeviceFavorites =
                favoriteContacts.isEmpty() && viewModel.showDeviceFavoritesFeatureFlag == true
            if (viewModel.showDeviceFavorites) {
                viewModel.loadDeviceFavoriteContactsAndRates(
                    localContacts, true
                ) { viewModel.loadRates(localContacts) }
                viewModel.analyticsManager.track(
                    AnalyticsEvent.UserFavouritesType(UserFavoriteType.SYNCED.value)
                )
            } else {
                viewModel.loadRates(localContacts)
                viewModel.analyticsManager.track(
                    AnalyticsEvent.UserFavouritesType(UserFavoriteType.MANUAL.value)
                )
            }

            viewModel.trackFavoritesSyncCount(viewModel.currentFavoriteList.size)
        }
    }
}
