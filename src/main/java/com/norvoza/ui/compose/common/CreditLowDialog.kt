package com.norvoza.ui.compose.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.ui.compose.components.Talk360Dialog

/**
 * The "out of call credit" dialog: top up recharges, OK (or dismissing) goes on without credit.
 */
@Composable
fun CreditLowDialog(
    modifier: Modifier = Modifier,
    onContinueWithoutCredit: () -> Unit,
    onRecharge: () -> Unit,
) {
    Talk360Dialog(modifier = modifier, onDismissRequest = onContinueWithoutCredit) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            CreditLowDialogConstraintContent(this, {}, onRecharge, onContinueWithoutCredit)
        }
    }
}
