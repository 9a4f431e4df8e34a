/*
 * Lays out the marketplace home screen in a caller-supplied ConstraintLayoutScope, with the intro
 * content pinned to the parent's top and a centered, clickable purchase-history label pinned to
 * its bottom. Taps go to the constructor callbacks. After each pass the scope's helpers hash is
 * compared so the caller hears when the helpers changed.
 */
package com.norvoza.ui.marketplace.home.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.norvoza.R
import com.norvoza.ui.compose.theme.Talk360Blue50
@Suppress("MagicNumber")
internal class MarketplaceHomeConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onMenuItemClicked: (MarketplaceNotification) -> Unit,
    private val onPurchaseHistoryClicked: () -> Unit,
) {

    /**
     * As an operator, the instance is called like a composable function from inside the owning
     * layout's content.
     */
    @Composable
    @Suppress("LongMethod")
    operator fun invoke() {
        // Captured before the reset and the content, so the check at the end tells whether this
        // pass changed the helpers.
        val latestHelpers = scope.helpersHashCode
        with(scope) {
            // Clears state from the previous pass so createRefs starts fresh on each
            // recomposition.
            scope.reset()
            val (introRef, purchaseHistoryRef) = createRefs()

            MarketplaceIntroContent(
                modifier = Modifier.constrainAs(ref = introRef, constrainBlock = {
                    top.linkTo(parent.top)
                }),
                onMenuItemClicked = onMenuItemClicked
            )

            // Padding comes before clickable, so the tap area leaves out the 12dp vertical
            // padding.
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
                    .constrainAs(ref = purchaseHistoryRef, constrainBlock = {
                        bottom.linkTo(parent.bottom)
                    })
                    .clickable(
                        onClick = { onPurchaseHistoryClicked() }
                    )
            )
            // Fires only when this pass changed the hash, not on every recomposition.
            if (helpersHashCode != latestHelpers) {
                onHelpersChanged()
            }
        }
    }
}
