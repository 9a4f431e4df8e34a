/*
 * Shows the marketplace landing screen: a top bar with a back action, one bordered card per menu
 * item, and a purchase history link pinned to the bottom. Each card reports its own enum item to
 * onMenuItemClick, and the link calls onPurchaseHistoryClick. The screen keeps no state of its
 * own.
 */
package com.norvoza.ui.marketplace.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.domain.features.marketplace.model.MarketplaceMenuItem
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.compose.theme.SpaceBlue20
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Blue50

/**
 * The marketplace menu (mobile top-up, share credit) with the purchase history link at the bottom.
 */
@Composable
fun MarketplaceHomeScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onMenuItemClick: (MarketplaceMenuItem) -> Unit,
    onPurchaseHistoryClick: () -> Unit,
) {
    Talk360Scaffold(
        modifier = modifier,
        onBackPressed = onBackClick,
        title = { Talk360TopBarTitle(stringResource(R.string.marketplace_home_title)) },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 14.dp, vertical = 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Draws one card per enum constant, in declaration order. Each lambda captures its own
            // item, so a tap reports the card that was tapped.
            MarketplaceMenuItem.entries.forEach { item ->
                MarketplaceMenuCard(item = item, onClick = { onMenuItemClick(item) })
            }
            // The weighted spacer takes all the height the cards and link leave, pushing the link
            // to the bottom. spacedBy still adds 12dp on both sides of it, so with two cards the
            // column holds three 12dp gaps.
            Spacer(modifier = Modifier.weight(1f))
            // Padding comes before clickable, so the 12dp above and below the label are not part
            // of the touch area.
            Text(
                text = stringResource(id = R.string.marketplace_home_purchase_history),
                style = MaterialTheme.typography.subtitle2.copy(
                    color = Talk360Blue50,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Medium
                ),
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .clickable(onClick = onPurchaseHistoryClick)
            )
        }
    }
}

@Composable
private fun MarketplaceMenuCard(item: MarketplaceMenuItem, onClick: () -> Unit) {
    // The when has no else branch, so a new MarketplaceMenuItem constant needs its own icon and
    // title pair here before this compiles.
    val (icon, title) = when (item) {
        MarketplaceMenuItem.MOBILE_TOP_UP -> R.drawable.ic_marketplace_mobile_topup to R.string.marketplace_home_mobile_top_up
        MarketplaceMenuItem.SHARE_CREDIT -> R.drawable.ic_marketplace_share_credit to R.string.marketplace_home_share_credit
    }
    // Border and clickable come before padding, so the whole bordered box, including its 16dp
    // inner padding, responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, SpaceBlue20, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp))
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(title),
            style = MaterialTheme.typography.body1.copy(color = SpaceBlue80, fontWeight = FontWeight.Medium),
        )
    }
}
