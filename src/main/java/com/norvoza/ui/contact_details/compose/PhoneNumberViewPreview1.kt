/*
 * Previews a PhoneNumberView row for country code NL with a per-minute rate in EUR; the favorite
 * control is not hidden, isAFavorite always reports false, and every handler is empty.
 */
package com.norvoza.ui.contact_details.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.norvoza.domain.features.contacts.model.NumberWithType

@Preview
@Composable
private fun PhoneNumberViewPreview1() {
    // Baseline case with a rate and a type label.
    PhoneNumberView(
        code = "NL",
        currencyCode = "EUR",
        costPerMinute = 1.01,
        number = NumberWithType("+313246", "mobile"),
        hideFavorite = false,
        isAFavorite = { false },
        onFavoriteClick = { _, _ -> },
        onClick = {  }
    )
}
