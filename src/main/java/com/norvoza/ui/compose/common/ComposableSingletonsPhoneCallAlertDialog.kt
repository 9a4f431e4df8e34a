package com.norvoza.ui.compose.common

import androidx.compose.runtime.Composable
import com.norvoza.domain.features.call.model.PhoneCallErrorModel
import com.norvoza.domain.features.call.model.SipStatus

public object ComposableSingletonsPhoneCallAlertDialogKt {
  /**
   * Pairs code 402 with SipStatus.NO_CREDIT and true, and the action callback does nothing.
   */
  internal val lambda1: @Composable () -> Unit = {
    PhoneCallAlertDialog(model = PhoneCallErrorModel(402, SipStatus.NO_CREDIT, true),
        onAction = { })
  }
}
