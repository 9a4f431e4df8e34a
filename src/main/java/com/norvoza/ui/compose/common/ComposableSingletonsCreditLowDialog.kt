/*
 * Stores a preview lambda showing CreditLowDialog with empty recharge and continue-without-credit
 * handlers.
 */
package com.norvoza.ui.compose.common

import androidx.compose.runtime.Composable

public object ComposableSingletonsCreditLowDialogKt {
  internal val preview: @Composable () -> Unit = {
    CreditLowDialog(onRecharge = { }, onContinueWithoutCredit = { })
  }
}
