/*
 * Renders one phone number of a contact as a full-width clickable row: a phone icon, then the
 * number's type label above the number itself, with an optional per-minute rate and favorite star
 * aligned to the right. Tapping the row reports the number through onClick, while the star toggles
 * a favorite flag held locally and reports the new value through onFavoriteClick. The caller
 * supplies the starting favorite state through isAFavorite, and decides through hideFavorite and
 * costPerMinute whether the star and the rate appear.
 */
package com.norvoza.ui.contact_details.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.ui.compose.components.Talk360IconButton
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue60
import com.norvoza.ui.compose.theme.Talk360SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
@Composable
fun PhoneNumberView(
    modifier: Modifier = Modifier,
    code: String,
    currencyCode: String,
    costPerMinute: Double?,
    number: NumberWithType,
    hideFavorite: Boolean,
    isAFavorite: (String) -> Boolean,
    onFavoriteClick: (Boolean, NumberWithType) -> Unit,
    onClick: (NumberWithType) -> Unit
) {
    // Evaluated once, on first composition, because remember has no keys; later changes to number
    // or to what isAFavorite returns do not reset this flag, which from then on changes only
    // through the star button below.
    val isFavorite = remember { mutableStateOf(isAFavorite(number.phone)) }
    // Remembered so the same source survives recomposition; it feeds the ripple drawn by the row's
    // clickable.
    val source = remember { MutableInteractionSource() }

    // The whole row, including the text and the icon, is the tap target for onClick, which
    // receives the full NumberWithType rather than only the phone string.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = source,
                indication = ripple(bounded = true),
                onClick = { onClick(number) }
            ),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative only, so it has no content description.
        Icon(
            painterResource(id = R.drawable.ic_phone_new),
            tint = Talk360SpaceBlue80,
            contentDescription = null
        )

        // Stacks the type label over a row that holds the number on the left and the rate and star
        // on the right, pushed apart by SpaceBetween.
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = number.type,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1,
                color = Talk360SpaceBlue80
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = number.phone,
                    color = SpaceBlue60,
                    style = MaterialTheme.typography.body2
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The rate text is emitted only when a rate is given; with null, as in the
                    // no-rate preview, only the star remains in this group.
                    costPerMinute?.let {
                        Text(
                            text = stringResource(
                                id = R.string.cost_per_minute_template,
                                code.toMoneyString(it, currencyCode)
                            ),
                            color = SpaceBlue60,
                            style = MaterialTheme.typography.body2
                        )
                    }

                    // When hidden, no star is composed at all, but the remembered favorite state
                    // is still created above.
                    if (!hideFavorite) {
                        // The star's image follows the local state, so it flips on the same
                        // recomposition that the click triggers.
                        val icon = if (isFavorite.value) {
                            R.drawable.ic_favorite_star_selected_new
                        } else {
                            R.drawable.ic_favorite_star_unselected_new
                        }

                        // The state is toggled before the callback, so the callback receives the
                        // new value: a star that was unselected reports true, and a selected one
                        // reports false.
                        Talk360IconButton(onClick = {
                            isFavorite.value = !isFavorite.value
                            onFavoriteClick(isFavorite.value, number)
                        }) {
                            Icon(
                                modifier = Modifier.size(20.dp),
                                painter = painterResource(id = icon),
                                tint = Talk360SpaceBlue50,
                                contentDescription = null
                            )
                        }
                    }

                }
            }
        }
    }
}

/**
 * Favorited number with a rate, showing the selected star and the rate text.
 */
@Preview(showBackground = true)
@Composable
private fun PhoneNumberViewPreview() {
    Talk360Theme {
        PhoneNumberView(
            code = "£",
            currencyCode = "GBP",
            costPerMinute = 0.02,
            number = NumberWithType(
                type = "Home",
                phone = "+15555550123"
            ),
            hideFavorite = false,
            isAFavorite = { true },
            onClick = {},
            onFavoriteClick = { _, _ -> }
        )
    }
}

/**
 * Empty type label with an unselected star and a rate with more decimal places than usual.
 */
@Preview(showBackground = true)
@Composable
private fun PhoneNumberViewEmptyTypePreview() {
    Talk360Theme {
        PhoneNumberView(
            code = "$",
            currencyCode = "USD",
            costPerMinute = 0.12345,
            number = NumberWithType(
                type = "",
                phone = "+15555550123"
            ),
            hideFavorite = false,
            isAFavorite = { false },
            onClick = {},
            onFavoriteClick = { _, _ -> }
        )
    }
}

/**
 * Same as the empty-type case, but with no rate, so the rate text is left out.
 */
@Preview(showBackground = true)
@Composable
private fun PhoneNumberViewNoRatePreview() {
    Talk360Theme {
        PhoneNumberView(
            code = "$",
            currencyCode = "USD",
            costPerMinute = null,
            number = NumberWithType(
                type = "",
                phone = "+15555550123"
            ),
            hideFavorite = false,
            isAFavorite = { false },
            onClick = {},
            onFavoriteClick = { _, _ -> }
        )
    }
}
