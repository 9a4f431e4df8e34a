/*
 * Shows the voucher card only when the visibility flag is true, with no animation.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvoza.ui.compose.common.RedeemVoucherCard

@Composable
fun GetRedeemVoucherCard(visible: Boolean, onRedeemVoucherClicked: () -> Unit) {
    return if (visible) {
        RedeemVoucherCard(
            modifier = Modifier.wrapContentHeight(),
            onRedeemVoucherClicked = { onRedeemVoucherClicked() }
        )
    } else {
        // Returning Unit lets both branches match the function's Unit result, and nothing is
        // drawn.
        Unit
    }
}
