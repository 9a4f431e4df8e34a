/*
 * Holds two previews: the card content called with no arguments, and the full card given an empty
 * trailing lambda.
 */
package com.norvoza.ui.compose.common

import androidx.compose.runtime.Composable

public object ComposableSingletonsRedeemVoucherCardKt {
  internal val contentPreview: @Composable () -> Unit = {
    RedeemVoucherCardContent()
  }

  internal val cardPreview: @Composable () -> Unit = {
    RedeemVoucherCard { }
  }
}
