/*
 * Builds the "more" menu screen content in Compose. MoreMenu reads a MoreMenuUiState, decides
 * which rows appear and which MoreMenuItem value each row reports. MoreMenuItem draws one
 * clickable row with an icon, a title and a trailing arrow. MoreMenuLanguageInfo draws a rounded
 * pill holding a remote image and text. No state is kept here: clicks go back only through the
 * onMenuItemClicked callback, so the caller owns navigation, and every choice is re-read from the
 * state on each recomposition.
 */
package com.norvoza.ui.menu.more_menu.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.norvoza.R
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreyBorder
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.White
import com.norvoza.ui.menu.more_menu.MoreMenuItem
import com.norvoza.ui.menu.more_menu.MoreMenuUiState

/**
 * Rows are emitted top to bottom in a fixed order, and only flags in the state decide which
 * optional rows appear. For example, with the marketplace flag on and userData null, six rows
 * show: top up, purchase history, rates, bring a friend, settings and account.
 */
@Composable
fun MoreMenu(
    state: MoreMenuUiState,
    modifier: Modifier = Modifier,
    onMenuItemClicked: (MoreMenuItem) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The marketplace flag swaps the single buy credit row for two rows, mobile top up and
        // purchase history. The first of them keeps the balance icon.
        if (state.shouldShowMarketplaceFeature) {
            MoreMenuItem(
                iconResId = R.drawable.ic_menu_balance,
                titleResId = R.string.contact_details_mobile_top_up,
                onItemSelected = { onMenuItemClicked(MoreMenuItem.MOBILE_TOP_UP) },
            )
            MoreMenuItem(
                iconResId = R.drawable.ic_menu_voucher,
                titleResId = R.string.mobile_top_up_purchase_history,
                onItemSelected = { onMenuItemClicked(MoreMenuItem.PURCHASE_HISTORY) },
            )
        } else {
            MoreMenuItem(
                iconResId = R.drawable.ic_menu_balance,
                titleResId = R.string.call_recharge,
                onItemSelected = { onMenuItemClicked(MoreMenuItem.BUY_CREDIT) },
            )
        }
        // The rates row always shows. The state decides at click time whether it reports
        // MULTI_ZONAL_RATES or RATES, so its title never changes with the flag.
        MoreMenuItem(
            iconResId = R.drawable.ic_menu_rates,
            titleResId = R.string.more_rates,
            onItemSelected = {
                if (state.isMultiZonalPricingEnabled) {
                    onMenuItemClicked(MoreMenuItem.MULTI_ZONAL_RATES)
                } else {
                    onMenuItemClicked(MoreMenuItem.RATES)
                }
            },
        )
        // This row takes its title as ready text from the state instead of a string resource, so
        // the caller can build the wording at runtime.
        MoreMenuItem(
            iconResId = R.drawable.ic_menu_bring_a_friend,
            titleText = state.bringAFriendTitle,
            onItemSelected = { onMenuItemClicked(MoreMenuItem.BRING_A_FRIEND) },
        )
        // When userData is null, none of the next three rows render, even if a testing flag is
        // true. The testing flags are nullable, so comparing with true treats null as off.
        state.userData?.let { userData ->
            if (userData.enabledFeatures.shareCredits || state.testingShareCredit == true) {
                MoreMenuItem(
                    iconResId = R.drawable.ic_share_credit_new,
                    titleResId = R.string.more_credit,
                    onItemSelected = { onMenuItemClicked(MoreMenuItem.SHARE_CREDIT) },
                )
            }
            // Voucher redemption needs the feature enabled and the user not to be a company
            // caller. The testing flag alone overrides both conditions.
            if ((userData.enabledFeatures.claimVoucher && !userData.companyCaller) || state.testingClaimVoucher == true) {
                MoreMenuItem(
                    iconResId = R.drawable.ic_menu_voucher,
                    titleResId = R.string.more_voucher,
                    onItemSelected = { onMenuItemClicked(MoreMenuItem.REDEEM_VOUCHER) },
                )
            }
            // The referral code row shows when the user's feature flag or the testing flag is set.
            if (userData.enabledFeatures.addAffiliateCode || state.testingAffiliateCode == true) {
                MoreMenuItem(
                    iconResId = R.drawable.ic_affiliate,
                    titleResId = R.string.more_add_referral,
                    onItemSelected = { onMenuItemClicked(MoreMenuItem.REFERRAL_CODE) },
                )
            }
        }
        // Settings and account come after every optional row, so they always close the list.
        MoreMenuItem(
            iconResId = R.drawable.ic_settings_icon,
            titleResId = R.string.more_settings,
            onItemSelected = { onMenuItemClicked(MoreMenuItem.SETTINGS) },
        )
        MoreMenuItem(
            iconResId = R.drawable.ic_menu_account,
            titleResId = R.string.more_account,
            onItemSelected = { onMenuItemClicked(MoreMenuItem.YOUR_ACCOUNT) },
        )
    }
}

/**
 * The clickable Surface overload used below is marked experimental in Material, so this opt-in is
 * required. Callers pass either titleResId or titleText, and the resource takes priority when both
 * are given.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MoreMenuItem(
    iconResId: Int,
    modifier: Modifier = Modifier,
    titleResId: Int? = null,
    titleText: String? = null,
    onItemSelected: () -> Unit,
) {
    // Surface's onClick makes the whole full-width row the click target, not just the icon or the
    // text.
    Surface(
        modifier = modifier
            .background(White)
            .fillMaxWidth(),
        onClick = { onItemSelected() },
    ) {
        // SpaceBetween places the icon-and-title group at the start and the arrow at the far end
        // of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Icons carry no content description, so screen readers rely on the title text
                // alone.
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = null,
                    modifier = modifier.size(24.dp),
                )
                Text(
                    modifier = Modifier
                        .padding(start = 12.dp),
                    // The string resource wins; otherwise the plain title text is shown
                    text = titleResId?.let { stringResource(id = it) } ?: titleText.toString(),
                    style = MaterialTheme.typography.body1.copy(
                        color = SpaceBlue80,
                        fontWeight = FontWeight.Medium,
                    ),
                )
            }
            // The trailing arrow is the same for every row and does not depend on any parameter.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = modifier.size(24.dp),
            )
        }
    }
}

/**
 * Both arguments are optional, so the pill still lays out while the language data is not yet
 * known.
 */
@Composable
fun MoreMenuLanguageInfo(text: String? = null, imageUrl: String? = null) {
    // Clip comes before border and gradient, so the gradient is cut to the 16dp rounded shape. The
    // start padding of zero lets the image sit flush against the left edge of the pill.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .clip(RoundedCornerShape(16.dp))
            .border(
                width = 0.5.dp,
                color = GreyBorder,
                shape = RoundedCornerShape(16.dp),
            )
            .talk360Gradient()
            .padding(
                start = 0.dp,
                top = 2.dp,
                end = 8.dp,
                bottom = 2.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // While the image loads, the empty loading slot draws nothing in the 20dp area.
            if (imageUrl != null) {
                SubcomposeAsyncImage(
                    modifier = Modifier.size(20.dp),
                    model = imageUrl,
                    contentDescription = null,
                    loading = {},
                )
            } else {
                // Without a URL, an empty 20dp box keeps the text at the same offset it has when
                // an image is shown.
                Box(
                    modifier = Modifier.size(20.dp),
                )
            }
            // A null text becomes an empty string, so the pill shrinks to just the image area.
            Text(
                modifier = Modifier
                    .padding(start = 4.dp),
                text = text.orEmpty(),
                style = MaterialTheme.typography.body1.copy(
                    color = SpaceBlue80,
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
    }
}


/**
 * Design-time preview of a single row using resource-based icon and title, wrapped in the app
 * theme so the typography and colours match runtime.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewMoreMenuItem() {
    Talk360Theme {
        MoreMenuItem(
            iconResId = R.drawable.ic_menu_balance,
            titleResId = R.string.call_recharge,
            onItemSelected = {},
        )
    }
}

/**
 * Design-time preview of the whole menu. It uses MoreMenuUiState.preview() and ignores clicks.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewMoreMenu() {
    Talk360Theme {
        MoreMenu(
            state = MoreMenuUiState.preview(),
            onMenuItemClicked = {},
        )
    }
}
