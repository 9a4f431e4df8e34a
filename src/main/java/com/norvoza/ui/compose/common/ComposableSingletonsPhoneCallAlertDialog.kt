/*
 * Stores a preview of PhoneCallAlertDialog. It builds a PhoneCallErrorModel that pairs the
 * no-credit SIP code constant with SipStatus.NO_CREDIT and true as the third argument, and leaves
 * onAction empty.
 */
package com.norvoza.ui.compose.common

import androidx.compose.runtime.Composable
import com.norvoza.core.constants.SIP_STATUS_NO_CREDIT_CODE
import com.norvoza.domain.features.call.model.PhoneCallErrorModel
import com.norvoza.domain.features.call.model.SipStatus

public object ComposableSingletonsPhoneCallAlertDialogKt {
  internal val preview: @Composable () -> Unit = {
    PhoneCallAlertDialog(model = PhoneCallErrorModel(SIP_STATUS_NO_CREDIT_CODE, SipStatus.NO_CREDIT, true),
        onAction = { })
  }
}
