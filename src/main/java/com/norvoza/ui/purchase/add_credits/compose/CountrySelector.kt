/*
 * Draws a tappable selector row with an asynchronously loaded flag, a text label and a down arrow,
 * and reports taps through the click callback. The label and flag change only when the model has a
 * country code. The label then shows the country name, or a template that combines a formatted
 * pack amount with the country name when amounts are enabled and a pack is given. Otherwise the
 * placeholder text stays and the flag takes no space. Two previews render the selector, one from
 * default UI state and one with no arguments.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.norvoza.R
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.purchase.add_credits.AddCreditsUiState

@Composable
fun CountrySelector(
    modifier: Modifier = Modifier,
    model: CountryDomainModel? = null,
    moneyPattern: String? = null,
    purchasePack: PurchasePackMultiLocationModel? = null,
    hasAmount: Boolean = true,
    showAmount: Boolean = true,
    fillWidth: Boolean = false,
    onCountrySelectorClicked: () -> Unit,
) {
    val context = LocalContext.current
    // These defaults stay in place when the model or its country code is null: placeholder text,
    // an empty flag path, and zero icon size and padding.
    var label = stringResource(R.string.country_selector_placeholder)
    var flagPath = ""
    var iconSize = 0.0.dp
    var iconTextPadding = 0.0.dp

    // The country code only gates the overrides below; its value is never read.
    model?.countryCode?.let {
        label =
            if (showAmount && purchasePack != null && hasAmount) {
                // toMoneyString is called only when moneyPattern is non-null, using the pack's
                // amount and currency.
                val amount =
                    moneyPattern
                        ?.toMoneyString(
                            purchasePack.amount,
                            purchasePack.currency,
                        )
                context.getString(
                    R.string.country_selector_template,
                    amount,
                    model.countryName,
                )
            } else {
                model.countryName
            }
        // When the flag path is null, flagPath stays empty, but the icon still gets its 24dp size
        // below.
        model.countryFlagPath?.let {
            flagPath = it
        }
        iconSize = 24.0.dp
        iconTextPadding = 12.0.dp
    }

    // Coil loads the flag from flagPath. This runs even when no country is set.
    val flagImagePainter = rememberAsyncImagePainter(
        model = flagPath,
    )

    // Clip and border come before padding, so the 8dp and 10dp insets fall inside the outline.
    // Because clickable comes after padding, it applies to the inner padded area.
    Row(
        modifier = modifier
            .wrapContentSize()
            .defaultMinSize(minWidth = 216.0.dp)
            .clip(RoundedCornerShape(size = 8.0.dp))
            .border(
                width = 0.75.dp,
                color = Color(0xFFA9A9D9),
                shape = RoundedCornerShape(size = 8.0.dp),
            )
            .padding(
                start = 8.0.dp,
                top = 10.0.dp,
                end = 8.0.dp,
                bottom = 10.0.dp,
            )
            .then(
                if (fillWidth) {
                    modifier.fillMaxWidth(1.0f)
                } else {
                    modifier
                },
            )
            .clickable(
                onClick = { onCountrySelectorClicked() },
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The flag and label are grouped at the start. SpaceBetween in the outer row pushes the
        // arrow to the far end.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = flagImagePainter,
                contentDescription = null,
                modifier = modifier.size(iconSize),
            )
            // The 12dp start gap applies only when a country is shown. With zero icon size, the
            // placeholder text sits at the row's inner edge.
            Text(
                text = label,
                modifier = Modifier
                    .padding(start = iconTextPadding),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body2.copy(
                    color = SpaceBlue80,
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
        Spacer(
            modifier = Modifier.height(8.0.dp),
        )
        // The arrow is always 24dp, whether or not a country is selected.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = modifier.size(24.0.dp),
        )
    }
}

@Preview(
    showBackground = true,
)
@Composable
private fun DefaultCountrySelectorPreview() {
    // The selector reads its model, pattern and pack from a default-constructed state, passing
    // userCountry as moneyPattern.
    val previewState = AddCreditsUiState()
    Talk360Theme {
        CountrySelector(
            model = previewState.countryDomainModel,
            moneyPattern = previewState.userCountry,
            purchasePack = previewState.selectedPurchasePack,
        ) {}
    }
}

@Preview(
    showBackground = true,
)
@Composable
private fun FilledCountrySelectorPreview() {
    Talk360Theme {
        // With no model, this renders the placeholder label. The trailing lambda becomes
        // onCountrySelectorClicked.
        CountrySelector {}
    }
}
