/*
 * Navigation targets that the contact selector host can emit.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector

sealed class ContactSelectorHostNavigationState {
    data object NavigateBack: ContactSelectorHostNavigationState()
    data object CountrySelectorScreen: ContactSelectorHostNavigationState()
    /**
     * Goes back and returns the chosen phone number and name as the result.
     */
    data class SetResultAndNavigateBack(val phoneNumber: String, val name: String) :
        ContactSelectorHostNavigationState()
}
