/*
 * Draws a tappable chip with the country's flag, loaded asynchronously from the model's flag path,
 * followed by a down-arrow icon, and reports taps through a callback; a preview shows it inside
 * the app theme with a sample country.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.norvoza.R
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun CountrySelector(
    modifier: Modifier = Modifier,
    model: CountryDomainModel?,
    onCountrySelectorClicked: () -> Unit
) {
    // A null model gives an empty path instead of null, and the painter is remembered across
    // recompositions.
    val painter = rememberAsyncImagePainter(model?.countryFlagPath ?: "")

    // Clipping comes before clickable so the touch ripple stays inside the 8 dp rounded corners.
    Row(
        modifier =
            modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = { onCountrySelectorClicked() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flag and the arrow are decorative, so neither has a content description.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(Modifier.width(2.dp))
        Image(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * Sample with a click handler that does nothing, wrapped in the app theme so it renders with the
 * app's styling.
 */
@Preview
@Composable
private fun FilledCountrySelectorPreview() {
    Talk360Theme {
        CountrySelector(
            model = CountryDomainModel(countryName = "Nigeria", countryCode = "+234"),
            onCountrySelectorClicked = {}
        )
    }
}
