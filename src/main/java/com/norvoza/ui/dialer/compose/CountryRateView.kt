/*
 * Draws one centered row with an optional 20dp flag image, loaded asynchronously by Coil with SVG
 * decoding, followed by a text label for a country and its per-minute rate. A null input drops its
 * part of the row: with no URL there is neither flag nor spacer, and with no country there is no
 * text. getCountryAndCallRates builds the label by choosing between two string resources,
 * depending on whether the rate is empty.
 */
package com.norvoza.ui.dialer.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import com.norvoza.R
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
@Composable
fun CountryRateView(
        modifier: Modifier = Modifier,
        country: String?,
        ratePerMinute: String?,
        flagImageUrl: String?
) {
    val context = LocalContext.current
    Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
    ) {
        if (flagImageUrl != null) {
            Image(
                    painter = rememberAsyncImagePainter(
                            model = flagImageUrl,
                            imageLoader = ImageLoader.Builder(context)
                                    .components {
                                        // SvgDecoder.Factory lets Coil decode SVG images as well
                                        // as the bitmap formats it handles by default.
                                        add(SvgDecoder.Factory())
                                    }
                                    .build(),
                            contentScale = ContentScale.FillBounds
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    contentScale = ContentScale.FillBounds
            )
            // The 4dp spacer is inside the flag branch, so with no flag the text stays centered
            // with no leading gap.
            Spacer(Modifier.width(4.dp))
        }

        // A non-null country with a null rate still adds the Text, but with an empty string, so
        // the row shows a blank label.
        if (country != null) {
            Text(
                    text = if (ratePerMinute != null) getCountryAndCallRates(country, ratePerMinute) else "",
                    style = MaterialTheme.typography.h2.copy(color = Talk360SpaceBlue80, fontWeight = FontWeight.Medium))
        }
    }
}

@Composable
private fun getCountryAndCallRates(country: String, ratePerMinute: String): String {
    // An empty rate such as "" selects the country-only resource, while a value such as "0.05" is
    // formatted into country_name_and_fee together with the country.
    return if (ratePerMinute.isNotEmpty()) {
        stringResource(R.string.country_name_and_fee, country, ratePerMinute)
    } else {
        stringResource(R.string.only_country_name_with_no_fee, country)
    }
}
