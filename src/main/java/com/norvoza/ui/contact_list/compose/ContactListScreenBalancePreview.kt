/*
 * Renders the contact list screen from the preview state built with false, overriding the country
 * code and the balance parameters, and passes an empty trailing lambda.
 */
package com.norvoza.ui.contact_list.compose

import androidx.compose.runtime.Composable

import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.ui.contact_list.ContactListUiState

@Composable
fun ContactListScreenBalancePreview() {
    val state = ContactListUiState.preview(false).copy(
        countryCode = "NG",
        balanceParametersModel = BalanceParametersModel(
            true,
            "$0,10"
        )
    )
    ContactListScreen(state) {}
}
