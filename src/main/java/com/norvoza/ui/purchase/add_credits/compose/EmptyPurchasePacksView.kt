/*
 * Builds the empty-state layout for adding credits as a full-size column: unless the state marks
 * the screen as an overlay, the voucher and referral-code cards come first, then the rest of the
 * space holds a centered message. The two click callbacks pass straight through to the cards.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.norvoza.R
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.purchase.add_credits.AddCreditsUiState

@Composable
fun EmptyPurchasePacksView(
    state: AddCreditsUiState,
    modifier: Modifier = Modifier,
    onRedeemVoucherClicked: () -> Unit,
    onGotReferralCodeCardClicked: () -> Unit
) {
    val overlayScreen = state.isOverlayScreen
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // In overlay mode both cards are skipped entirely, so only the message is shown.
        if (!overlayScreen) {
            // Comparing with true means any value other than true, including null if the state
            // allows it, hides the card.
            GetRedeemVoucherCard(
                state.isRedeemVoucherVisible == true,
                onRedeemVoucherClicked,
            )

            GetGotReferralCodeCard(state.isGotReferralCodeCardVisible == true, onGotReferralCodeCardClicked)
        }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Title and description are joined with a space and a newline, so they render as two
            // centered lines inside the box.
            Text(
                text = stringResource(R.string.recharge_empty_title) + " \n" + stringResource(R.string.recharge_empty_description),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2.copy(
                    color = SpaceBlue80,
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
    }
}
