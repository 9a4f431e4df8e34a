/*
 * Draws one row of the mobile top-up contact picker and reports a tap on it by passing the whole
 * contact back through a callback. The row places the contact's icon next to a text column. That
 * column shows the name, then a line with an optional flag, an optional number-type icon and the
 * first phone number. The helpers only read the ContactModel and keep no state of their own. The
 * previews build a sample contact and wrap it in the app theme.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.norvoza.R
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.ui.compose.components.ContactIcon
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.White
/**
 * The click callback receives the same ContactModel instance this row displays, so the caller can
 * tell which contact was picked without any extra lookup.
 */
@Composable
fun ContactSelectorItemView(modifier: Modifier = Modifier, contactModel: ContactModel, onContactClicked: (ContactModel) -> Unit) {
    Talk360Surface(
        onClick = { onContactClicked(contactModel) },
        modifier = modifier
            .background(White)
            .fillMaxWidth()
    ) {
        // The caller's modifier is applied here as well as to the surface, so anything the caller
        // adds affects both the surface and the inner row.
        Row(
            modifier = modifier.padding(start = 24.dp).padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ContactIcon(contact = contactModel)
            Spacer(Modifier.width(16.dp))
            ContactDataView(model = contactModel)
        }
    }
}

@Composable
private fun PhoneNumberFlag(model: ContactModel) {
    // Only the first flag path is ever loaded. With an empty list nothing is drawn here, but the
    // caller's 8dp spacer after this call still appears.
    if (model.countryFlagPaths.isNotEmpty()) {
        // A progress indicator fills the 12dp slot until the flag image finishes loading.
        SubcomposeAsyncImage(
            modifier = Modifier.size(12.dp),
            model = model.countryFlagPaths.first(),
            contentDescription = null,
            loading = { CircularProgressIndicator() }
        )
    }
}

@Composable
private fun PhoneNumberTypeIcon(model: ContactModel) {
    if (model.numberTypeIcons.isNotEmpty()) {
        Image(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = model.numberTypeIcons.first()!!),
            contentDescription = null
        )

        // This gap exists only when an icon was drawn, so a contact without icons gets no stray
        // 2dp space before the number.
        Spacer(Modifier.width(2.dp))
    }
}

@Composable
private fun ContactDataView(model: ContactModel) {
    // The entry for the user's own number is shown as "yourself"
    val contactName = when (model._id) {
        "user_self" -> stringResource(id = R.string.marketplace_top_up_yourself)
        else -> model.name
    }
    Column(modifier = Modifier.wrapContentSize()) {
        Text(
            text = contactName,
            color = Talk360SpaceBlue80,
            style = MaterialTheme.typography.body1.copy(fontWeight = if (model.isFavorite || model.isDeviceFavorite) FontWeight.Medium else FontWeight.Normal)
        )
        Spacer(Modifier.height(2.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            PhoneNumberFlag(model)
            Spacer(Modifier.width(8.dp))
            PhoneNumberTypeIcon(model)
            PhoneNumberView(model)
        }
    }
}

@Composable
private fun PhoneNumberView(model: ContactModel, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // With no numbers this becomes an empty string and the text line renders blank.
        var msisdn = model.numbers.firstOrNull()?.phone ?: ""
        // Example: a contact with 3 numbers gives remainingNums 2. The plural resource then gets
        // the first number and 2 as format arguments, and 2 also selects the plural form.
        if (model.numbers.size > 1) {
            val remainingNums: Int = model.numbers.size - 1
            msisdn =
                pluralStringResource(
                    id = R.plurals.phone_number_multiple_placeholder,
                    remainingNums,
                    msisdn,
                    remainingNums
                )
        }

        Text(
            text = msisdn,
            color = Talk360SpaceBlue50,
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
@Preview
private fun PreviewContactDataView() {
    val contactModel = getPreviewContact()
    contactModel.flags = listOf("ZA")
    Talk360Theme {
        ContactDataView(model = contactModel)
    }
}

@Composable
@Preview
private fun PreviewContactSelectorItemView() {
    val previewContact = getPreviewContact()
    previewContact.flags = listOf("ZA")
    Talk360Theme {
        ContactSelectorItemView(contactModel = previewContact, onContactClicked = {})
    }
}

private fun getPreviewContact(): ContactModel {
    // The sample has exactly one number, so the preview shows the number without a count of other
    // numbers. Its empty id also means the name is shown rather than the "yourself" text.
    return ContactModel("", "Jane Doe", Uri.parse(""), listOf(NumberWithType("+27110000000", "Mobile")), HashMap())
}
