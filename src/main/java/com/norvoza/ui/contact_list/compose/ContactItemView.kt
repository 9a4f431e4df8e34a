/*
 * Renders one row of a contact list: a clickable surface with the contact's icon, its name and,
 * below the name, an optional flag, number-type icon and per-minute rate line. ContactItemView
 * wraps the surface and passes the whole model to the click callback. ContactDataView lays out the
 * name and the second row. RatesView turns ratesPerMin and the count of numbers into the rate
 * text. Each preview builds the same sample contact, then changes flags and ratesPerMin before
 * rendering, so each preview shows a different rate case.
 */
package com.norvoza.ui.contact_list.compose

import android.content.res.Configuration.UI_MODE_NIGHT_YES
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.norvoza.R
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.ui.compose.components.ContactIcon
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.White
import java.util.HashMap

/**
 * The caller's modifier comes first in the chain, so the white background and full width are added
 * after whatever the caller sets.
 */
@Composable
fun ContactItemView(
    modifier: Modifier = Modifier,
    contactModel: ContactModel,
    code: String,
    currency: String,
    onContactClicked: (ContactModel) -> Unit
) {
    // The lambda captures this contactModel, so a click always reports the model the row was drawn
    // with.
    Talk360Surface(onClick = {
        onContactClicked(contactModel)
    }, modifier = modifier
        .background(White)
        .fillMaxWidth()) {
        Row(
            modifier = Modifier
                .padding(start = 24.dp)
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ContactIcon(contactModel)
            Spacer(Modifier.width(16.dp))
            ContactDataView(contactModel, code, currency)
        }
    }
}

@Composable
private fun PhoneNumberFlag(model: ContactModel) {
    // Guards first(), which throws on an empty list; the empty loading slot means nothing is drawn
    // until the image arrives.
    if (model.countryFlagPaths.isNotEmpty()) {
        SubcomposeAsyncImage(
            model = model.countryFlagPaths.first(),
            contentDescription = null,
            loading = {},
            modifier = Modifier
                .size(12.dp),
        )
    }
}

@Composable
private fun PhoneNumberTypeIcon(model: ContactModel) {
    // firstOrNull() != null is false both for an empty list and for a null first entry, so the
    // first()!! below cannot throw.
    if (model.numberTypeIcons.firstOrNull() != null) {
        Image(
            modifier = Modifier
                .size(16.dp),
            painter = painterResource(
                id = model.numberTypeIcons.first()!!,
            ),
            contentDescription = null,
        )
        // The 2dp gap is only added when an icon is drawn, so a row without an icon has no leading
        // space.
        Spacer(Modifier.width(2.dp))
    }
}

@Composable
private fun ContactDataView(model: ContactModel, code: String, currency: String) {
    Column(Modifier.wrapContentSize()) {
        // The name is drawn in Medium weight when either isFavorite or isDeviceFavorite is set,
        // otherwise Normal.
        Text(
            text = model.name,
            style = MaterialTheme.typography.body1
                .copy(
                    fontWeight = if (model.isFavorite || model.isDeviceFavorite) {
                        FontWeight.Medium
                    } else {
                        FontWeight.Normal
                                    }
                ),
            color = Talk360SpaceBlue80,
        )
        Spacer(Modifier.height(2.dp))
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            //first flag not null, rates not null
            if (model.ratesPerMin.isNotEmpty() && model.ratesPerMin.any { it != null }) {
                // PhoneNumberFlag makes the same check itself, but this outer one is still needed
                // so the 8dp spacer is not left behind when there is no flag.
                if (model.countryFlagPaths.isNotEmpty()) {
                    PhoneNumberFlag(model)
                    Spacer(Modifier.width(8.dp))
                }
                PhoneNumberTypeIcon(model)
            }
            RatesView(model = model, code = code, currency = currency, modifier = Modifier.wrapContentSize())
        }
    }
}

@Composable
private fun RatesView(model: ContactModel, code: String, currency: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Uses the same rate condition as ContactDataView; when it fails, the Text below gets an
        // empty string.
        val rate = if (model.ratesPerMin.isNotEmpty() && model.ratesPerMin.any { it != null }) {
            // Takes the first pair with any non-null side and prefers first over second, so
            // Pair(null, .39) yields .39 and Pair(.39, null) also yields .39.
            val rate = code.toMoneyString(
                model.ratesPerMin.firstOrNull { it?.first != null || it?.second != null }?.let { it.first ?: it.second },
                currency
            )
            // With 3 numbers the count is 2, passed both as the plural quantity and as the second
            // format argument after the rate; a single number uses the plain per-minute template.
            if (model.numbers.size > 1) {
                pluralStringResource(
                    id = R.plurals.rates_per_min_multiple_placeholder,
                    count = (model.numbers.size - 1),
                    rate,
                    (model.numbers.size - 1),
                )
            } else {
                stringResource(id = R.string.cost_per_minute_template, rate)
            }
        } else ""
        Text(
            text = rate,
            style = MaterialTheme.typography.body2,
            color = Talk360SpaceBlue50,
        )
    }
}

@Preview(
    name = "Light Mode",
    showSystemUi = false,
    showBackground = false,
    apiLevel = 33,
)
@Preview(
    name = "Dark Mode",
    showSystemUi = false,
    showBackground = false,
    apiLevel = 33,
    uiMode = UI_MODE_NIGHT_YES,
)
@Composable
private fun PreviewContactDataView() {
    val contact = getPreviewContact()
    // Sets a rate on the first side of the pair, so the first ?: branch in RatesView is the one
    // used.
    contact.flags = listOf("ZA")
    contact.ratesPerMin = listOf(Pair(.39, null))
    Talk360Theme {
        ContactDataView(contact, "NG", "USD")
    }
}

@Preview(
    name = "Light Mode",
    showSystemUi = false,
    showBackground = false,
    apiLevel = 33,
)
@Preview(
    name = "Dark Mode",
    showSystemUi = false,
    showBackground = false,
    apiLevel = 33,
    uiMode = UI_MODE_NIGHT_YES,
)
@Composable
private fun PreviewContactItemView() {
    val contact = getPreviewContact()
    contact.flags = listOf("ZA")
    // Sets the rate on the second side only, so RatesView falls back to it.
    contact.ratesPerMin = listOf(Pair(null, .39))
    Talk360Theme {
        ContactItemView(contactModel = contact, code = "NG", currency = "USD", onContactClicked = {})
    }
}

@Preview(
    name = "Light Mode",
    showSystemUi = false,
    showBackground = false,
    apiLevel = 33,
)
@Preview(
    name = "Dark Mode",
    showSystemUi = false,
    showBackground = false,
    apiLevel = 33,
    uiMode = UI_MODE_NIGHT_YES,
)
@Composable
private fun PreviewContactItemViewWithoutRates() {
    val contact = getPreviewContact()
    contact.flags = listOf("ZA")
    // An empty rate list makes RatesView show empty text and hides the flag and type icon.
    contact.ratesPerMin = listOf()
    Talk360Theme {
        ContactItemView(contactModel = contact, code = "NG", currency = "USD", onContactClicked = {})
    }
}

/**
 * The sample has one number, so previews with rates take the single-number template in RatesView.
 */
private fun getPreviewContact(): ContactModel {
    return ContactModel(
        _id = "",
        name = "Jane Doe",
        thumbnail = Uri.parse(""),
        numbers = listOf(NumberWithType(phone = "+27600000000", type = "Mobile")),
        rawContactIdMap = HashMap()
    )
}
