package com.norvoza.ui.contact_details.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.norvoza.domain.features.contacts.model.NumberWithType

@Preview
@Composable
private fun PhoneNumberViewPreview2() {
    // Same as the first preview except the number's type label is empty.
    PhoneNumberView(
        dialingCode = "31",
        currencyCode = "EUR",
        rate = 1.01,
        numberWithType = NumberWithType("+313246", ""),
        isLocalRate = false,
        isRateVisible = { localRate -> false },
        onCLick = { number, dialingCode -> },
        onRecentContactClick = {  }
    )
}
