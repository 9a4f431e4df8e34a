/*
 * Holds the immutable state of a contact list screen, with defaults that describe an empty screen
 * that is not loading and has contacts permission. A computed flag shows the permission
 * explanation dialog from the list of pending permissions. The companion builds either the default
 * state or a filled sample state for previews, with contacts grouped under section keys.
 */
package com.norvoza.ui.contact_list

import android.net.Uri
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.ui.compose.components.AccountCreditsViewState

/**
 * The contacts map groups contacts under a section key. The sample groups them under "§" and "A",
 * so one person, Amahle, shows up in both groups.
 */
data class ContactListUiState(
    val query: String = "",
    val countryCode: String = "",
    val userCurrency: String = "",
    val hasContacts: Boolean = false,
    val contacts: Map<String, List<ContactModel>> = emptyMap(),
    val isContactsPermissionGranted: Boolean = true,
    val loading: Boolean = false,
    val balanceParametersModel: BalanceParametersModel? = null,
    val accountCreditsViewState: AccountCreditsViewState = AccountCreditsViewState.LOADING,
    val shouldShowKeyboard: Boolean = false,
    val permissionsToExplain: List<String> = emptyList(),
    val showDeviceFavoritesFeature: Boolean = false,
) {

    /**
     * Visibility is derived from permissionsToExplain, so there is no separate flag to keep in
     * sync: emptying the list hides the dialog.
     */
    val isPermissionExplanationDialogVisible: Boolean
        get() = permissionsToExplain.isNotEmpty()

    companion object {

        // Equal to a state built from all defaults, so credits start as LOADING and the permission
        // counts as granted.
        fun initial() = ContactListUiState()

        // With includeContacts false, only the contacts map is empty and the balance model is
        // still set. hasContacts is never set here, so it stays false either way.
        fun preview(includeContacts: Boolean = true) = ContactListUiState(
            contacts = if (includeContacts) {
                // toMap keeps the pairs' order, so "§" comes before "A". A repeated key would keep
                // only the last list.
                listOf(
                    "§" to listOf(
                        ContactModel(
                            "",
                            "§Amahle",
                            Uri.parse(""),
                            listOf(
                                NumberWithType("+31000000000", "Home"),
                                NumberWithType("+27000000000", "Mobile"),
                            ),
                            hashMapOf(),
                        ).apply {
                            flags = listOf("NL", "ZA")
                            // Entries line up with numbers and flags by position: NL gets 1.40 in
                            // the first slot, ZA gets 0.39 in the second, and the other slot is
                            // null.
                            ratesPerMin = listOf(Pair(1.40, null), Pair(null, 0.39))
                        },
                        ContactModel(
                            "",
                            "§Alex Sample",
                            Uri.parse(""),
                            listOf(
                                NumberWithType("+31000000000", "Home"),
                                NumberWithType("+27000000000", "Mobile"),
                            ),
                            hashMapOf(),
                        ).apply {
                            flags = listOf("NL", "ZA")
                            ratesPerMin = listOf(Pair(1.40, null), Pair(null, 0.39))
                        },
                        ContactModel(
                            "",
                            "§Mom",
                            Uri.parse(""),
                            listOf(
                                NumberWithType("+27000000000", "Mobile"),
                            ),
                            hashMapOf(),
                        ).apply {
                            flags = listOf("ZA")
                            ratesPerMin = listOf(Pair(null, 0.39))
                        },
                    ),
                    "A" to listOf(
                        ContactModel(
                            "",
                            "Amahle",
                            Uri.parse(""),
                            listOf(
                                NumberWithType("+27000000000", "Mobile"),
                                NumberWithType("+31000000000", "Work"),
                            ),
                            hashMapOf(),
                        ).apply {
                            flags = listOf("ZA", "NL")
                            // The numbers are in reverse order here, so the flags and rates are
                            // reversed to match by position.
                            ratesPerMin = listOf(Pair(null, 0.39), Pair(1.40, null))
                        },
                    ),
                ).toMap()
            } else {
                // An empty map gives the preview a screen with no contacts.
                emptyMap()
            },
            balanceParametersModel = BalanceParametersModel(true, "$0,10"),
        )
    }
}
