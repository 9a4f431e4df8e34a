/*
 * Previews PhoneNumberView with costPerMinute set to null, so the row's handling of a missing rate
 * can be inspected, while currencyCode is still passed as EUR alongside it.
 */
package com.norvoza.ui.contact_details.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.norvoza.domain.features.contacts.model.NumberWithType

@Preview
@Composable
private fun PhoneNumberViewPreview3() {
    // Differs from the first preview only in a null rate.
    PhoneNumberView(
        code = "NL",
        currencyCode = "EUR",
        costPerMinute = null,
        number = NumberWithType("+313246", "mobile"),
        hideFavorite = false,
        isAFavorite = { false },
        onFavoriteClick = { _, _ -> },
        onClick = {  }
    )
}
