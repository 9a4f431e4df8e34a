/*
 * Lists every destination the home screen can navigate to as a closed set of subtypes.
 * Destinations without arguments are singleton data objects, and the others carry their inputs as
 * data-class properties, so a `when` over this type can be exhaustive.
 */
package com.norvoza.ui.home

import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel

sealed class HomeNavigationState {

    data object MarketplaceScreen : HomeNavigationState()

    data object  BringAFriendScreen : HomeNavigationState()

    data object MultiZonalRateFinderScreen : HomeNavigationState()

    /**
     * Keeps the URL as a plain string, and nothing here validates it.
     */
    data class ExternalUrl(val url: String) : HomeNavigationState()

    data class ContactDetailsScreen(
        val contactModel: ContactModel
    ) : HomeNavigationState()

    /**
     * A null contactName still yields a valid state, whereas MobileTopUpProductsScreen requires a
     * name.
     */
    data class InCallScreen(
        val phoneNumber: String,
        val contactName: String?
    ) : HomeNavigationState()

    data class PstnCallScreen(val session : CurrentPstnSessionModel) : HomeNavigationState()

    data object RatesScreen : HomeNavigationState()

    data object BuyCreditsScreen : HomeNavigationState()

    data object ContactSelectorScreen : HomeNavigationState()

    data object ReferralScreen : HomeNavigationState()

    /**
     * The flag takes part in data-class equality, so true and false give unequal states.
     */
    data class SettingsScreen(
        val shouldVisitCallSettingCarousel: Boolean
    ) : HomeNavigationState()

    data object MobileTopUpIntroScreen : HomeNavigationState()

    data class MobileTopUpProductsScreen(
        val phoneNumber: String,
        val contactName: String
    ) : HomeNavigationState()

    data object SmartCallIntroScreen : HomeNavigationState()

    data object ContactsScreen : HomeNavigationState()

    data object RedeemVoucherScreen : HomeNavigationState()

    data object SmartCallPromotionScreen : HomeNavigationState()
}
