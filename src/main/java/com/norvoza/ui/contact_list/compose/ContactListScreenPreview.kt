/*
 * Renders the contact list screen from the default preview state, with the country code set to NG.
 */
package com.norvoza.ui.contact_list.compose

import androidx.compose.runtime.Composable

import com.norvoza.ui.contact_list.ContactListUiState

@Composable
fun ContactListScreenPreview() {
    val state = ContactListUiState.preview().copy(
        countryCode = "NG"
    )
    ContactListScreen(state) {}
}
