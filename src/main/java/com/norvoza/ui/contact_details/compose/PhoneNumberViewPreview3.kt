package com.norvoza.ui.contact_details.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.norvoza.domain.features.contacts.model.NumberWithType

@Preview
@Composable
private fun PhoneNumberViewPreview3() {
    // Differs from the first preview only in a null rate and isLocalRate set to true.
    PhoneNumberView(
        dialingCode = "31",
        currencyCode = "EUR",
        rate = null,
        numberWithType = NumberWithType("+313246", "mobile"),
        isLocalRate = true,
        isRateVisible = { localRate -> false },
        onCLick = { number, dialingCode -> },
        onRecentContactClick = {  }
    )
}
