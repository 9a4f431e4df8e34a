/*
 * Previews PhoneNumberView with an empty type label and every other argument the same as the first
 * phone-number preview, to check how a number without a label looks.
 */
package com.norvoza.ui.contact_details.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.norvoza.domain.features.contacts.model.NumberWithType

@Preview
@Composable
private fun PhoneNumberViewPreview2() {
    PhoneNumberView(
        code = "NL",
        currencyCode = "EUR",
        costPerMinute = 1.01,
        number = NumberWithType("+313246", ""),
        hideFavorite = false,
        isAFavorite = { false },
        onFavoriteClick = { _, _ -> },
        onClick = {  }
    )
}
