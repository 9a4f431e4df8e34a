/*
 * Shows a fixed confirmation built only from string resources and reports the answer through two
 * callbacks. It holds no state and closes nothing by itself. The caller decides when it is shown
 * and what each answer does.
 */
package com.norvoza.ui.menu.settings.settings.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.norvoza.ui.compose.theme.Talk360Blue50

/**
 * Asks before Smart Call is switched on: yes enables it, no (or dismissing) leaves it off.
 */
@Composable
fun SmartCallConfirmEnableDialog(
    modifier: Modifier = Modifier,
    onYesClicked: () -> Unit,
    onNoClicked: () -> Unit,
) {
    // onNoClicked also handles dismissal, so the caller cannot tell a dismissal from an explicit
    // no.
    Talk360Dialog(modifier = modifier, onDismissRequest = onNoClicked) {
        Text(
            text = stringResource(R.string.smart_call_confirm_enable_dialog_title),
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.smart_call_confirm_enable_dialog_message),
            style = MaterialTheme.typography.body2.copy(color = SpaceBlue50, textAlign = TextAlign.Center)
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The yes answer is the full-width primary button. The dialog stays on screen until the
        // caller stops composing it.
        Talk360TextButton(
            text = stringResource(R.string.smart_call_confirm_enable_dialog_positive),
            modifier = Modifier.fillMaxWidth(),
            onClick = onYesClicked
        )
        // The no answer is plain clickable text. Because padding comes before clickable, the 12dp
        // above and below is spacing only. The tap area is the text's own height across the full
        // width.
        Text(
            text = stringResource(R.string.smart_call_confirm_enable_dialog_negative),
            style = MaterialTheme.typography.subtitle2.copy(
                color = Talk360Blue50,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .clickable(onClick = onNoClicked)
        )
    }
}
