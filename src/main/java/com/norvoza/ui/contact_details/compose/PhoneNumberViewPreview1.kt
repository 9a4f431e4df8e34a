package com.norvoza.ui.contact_details.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.norvoza.domain.features.contacts.model.NumberWithType

@Preview
@Composable
private fun PhoneNumberViewPreview1() {
    // Baseline case with a rate and a type label; isRateVisible returns false whatever localRate
    // is.
    PhoneNumberView(
        dialingCode = "31",
        currencyCode = "EUR",
        rate = 1.01,
        numberWithType = NumberWithType("+313246", "mobile"),
        isLocalRate = false,
        isRateVisible = { localRate -> false },
        onCLick = { number, dialingCode -> },
        onRecentContactClick = {  }
    )
}
