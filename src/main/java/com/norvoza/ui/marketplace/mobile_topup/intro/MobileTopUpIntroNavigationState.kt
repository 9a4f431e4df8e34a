/*
 * Closed set of navigation targets the mobile top-up intro view model emits; only the products
 * target carries data, its URL.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro

sealed class MobileTopUpIntroNavigationState {
    data object NavigateBack : MobileTopUpIntroNavigationState()
    data object ContactSelectorScreen : MobileTopUpIntroNavigationState()
    data class MobileTopUpProductsScreen(val url: String) : MobileTopUpIntroNavigationState()
}
