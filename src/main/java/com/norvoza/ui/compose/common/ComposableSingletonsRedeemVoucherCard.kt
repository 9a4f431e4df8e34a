package com.norvoza.ui.compose.common

import androidx.compose.runtime.Composable

public object ComposableSingletonsRedeemVoucherCardKt {
  /**
   * Draws RedeemVoucherCardContent using only its default arguments.
   */
  internal val lambda1: @Composable () -> Unit = {
    RedeemVoucherCardContent()
  }

  /**
   * The trailing lambda is empty, so its callback has no effect.
   */
  internal val lambda2: @Composable () -> Unit = {
    RedeemVoucherCard { }
  }
}
