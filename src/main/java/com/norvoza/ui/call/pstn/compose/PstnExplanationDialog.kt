/*
 * Shows the first-time explanation for Smart Calls inside the app's dialog container. It has a
 * centred title, a message and a full-width continue button, with 16dp and 32dp spacers between
 * them. Continuing and dismissing report through separate callbacks, so the caller can tell a
 * choice to go on from leaving the dialog.
 */
package com.norvoza.ui.call.pstn.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Dialog
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80

/**
 * Explains what a Smart Call is before the first one; continue goes on with the call.
 */
@Composable
fun PstnExplanationDialog(
    modifier: Modifier = Modifier,
    onContinue: () -> Unit,
    onDismiss: () -> Unit,
) {
    // A back press or outside tap routes to onDismiss, not onContinue, so leaving the dialog is
    // reported separately from continuing.
    Talk360Dialog(modifier = modifier, onDismissRequest = onDismiss) {
        Text(
            text = stringResource(R.string.smart_call_explanation_dialog_title),
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.smart_call_explanation_dialog_message),
            style = MaterialTheme.typography.body2.copy(color = SpaceBlue50, textAlign = TextAlign.Center)
        )
        Spacer(modifier = Modifier.height(32.dp))
        // This is the only control that calls onContinue.
        Talk360TextButton(
            text = stringResource(R.string.continue_button),
            modifier = Modifier.fillMaxWidth(),
            onClick = onContinue
        )
    }
}
