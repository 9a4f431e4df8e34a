package com.norvoza.ui.contact_details.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.norvoza.domain.features.contacts.model.ContactModel

@Preview
@Composable
private fun ToolBarViewPreview() {
    // Name-only model, no bitmap, and a back handler that does nothing.
    ToolBarView(
        contact = ContactModel(
            name = "Test User"
        ),
        bitmap = null,
        onBackClick = {}
    )
}
