/*
 * Previews NameAndImageView for a contact that has only a name set and no bitmap, so the case
 * without a supplied photo can be inspected.
 */
package com.norvoza.ui.contact_details.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.norvoza.domain.features.contacts.model.ContactModel

@Preview
@Composable
private fun NameAndImageViewPreview() {
    val model = ContactModel(name = "Test User")
    // The first parameter keeps its default value
    NameAndImageView(
        bitmap = null,
        model = model
    )
}
