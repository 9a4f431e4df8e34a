/*
 * Models each screen the more menu can navigate to as a sealed subtype, so a when over it can
 * cover every case. Most targets are data objects; only two subtypes are data classes that carry
 * values.
 */
package com.norvoza.ui.menu.more_menu

sealed class MoreMenuNavigationState {
    data object BuyCreditsScreen : MoreMenuNavigationState()
    data object RatesScreen : MoreMenuNavigationState()
    data object RateFinderScreen : MoreMenuNavigationState()
    data object BringAFriendScreen : MoreMenuNavigationState()
    /**
     * Holds whether the user has already visited the share credit intro.
     */
    data class ShareCreditsScreen(
        val hasUserVisitedShareCreditIntro: Boolean
    ) : MoreMenuNavigationState()
    data object RedeemVoucherScreen : MoreMenuNavigationState()
    data object ReferralCodeScreen : MoreMenuNavigationState()
    data object YourAccountScreen : MoreMenuNavigationState()
    data object SettingsScreen : MoreMenuNavigationState()
    data object MobileTopUpIntroScreen: MoreMenuNavigationState()
    /**
     * Carries the chosen phone number and contact name, both non-null strings.
     */
    data class MobileTopUpProductsScreen(
        val phoneNumber: String,
        val contactName: String
    ) : MoreMenuNavigationState()
    data object ContactSelectorScreen: MoreMenuNavigationState()
    data object PurchaseHistoryScreen: MoreMenuNavigationState()
}
