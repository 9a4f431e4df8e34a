/*
 * Shows a modal prompt about an invalid phone number: a title, an explanation, a full-width edit
 * button and a tappable "call" line, stacked inside the shared dialog container. The two actions
 * only forward to the caller's callbacks. This function keeps no state of its own, so whether it
 * stays on screen after either tap is up to the caller.
 */
package com.norvoza.ui.dialer.compose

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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Dialog
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun InvalidPhoneNumberDialog(
    modifier: Modifier = Modifier,
    onEditNumberClicked: () -> Unit,
    onCallAnywayClicked: () -> Unit,
) {
    Talk360Dialog(modifier = modifier) {
        Text(
            text = stringResource(id = R.string.invalid_phone_number_dialog_title),
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )
        // Spacing sets the rhythm: 25dp between title and text, 32dp before the actions, and 8dp
        // between the two actions.
        Spacer(modifier = Modifier.height(25.dp))
        Text(
            text = stringResource(id = R.string.bad_number_text),
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(32.dp))
        Talk360TextButton(
            text = stringResource(id = R.string.bad_number_edit),
            modifier = Modifier.fillMaxWidth(),
            onClick = onEditNumberClicked
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The second action is plain text made clickable rather than a button. Because padding
        // comes before clickable in the chain, the 12dp vertical padding lies outside the touch
        // area, so only the full-width text row responds to taps.
        Text(
            text = stringResource(id = R.string.bad_number_call),
            style = MaterialTheme.typography.subtitle2.copy(
                color = Talk360Blue50,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .clickable { onCallAnywayClicked() }
        )
    }
}

/**
 * Passes no-op callbacks and wraps the dialog in the app theme, so the MaterialTheme typography
 * resolves as it does at runtime.
 */
@Preview
@Composable
private fun InvalidPhoneNumberDialogPreview() {
    Talk360Theme {
        InvalidPhoneNumberDialog(
            onEditNumberClicked = {},
            onCallAnywayClicked = {}
        )
    }
}
