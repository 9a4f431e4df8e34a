/*
 * Renders a stateless info dialog about smart top-up: a centered title, a four-line checklist with
 * a check icon beside each line, and a full-width confirm button. The caller's onGotItClicked
 * lambda goes straight to the button, so closing the dialog is left to the caller. A private
 * preview draws the dialog inside the app theme with a no-op callback.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Dialog
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
@Composable
fun SmartTopUpInfoDialog(
    modifier: Modifier = Modifier,
    onGotItClicked: () -> Unit,
) {
    Talk360Dialog(modifier = modifier) {
        Text(
            text = stringResource(id = R.string.smart_top_up_alert_title),
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            ),
        )

        // Fixed 24 dp gap between the title and the checklist, matched by 12 dp between rows and
        // 32 dp above the button.
        Spacer(modifier = Modifier.height(24.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // List order is display order, and adding a string id here adds a checklist row with
            // no other change.
            listOf(
                R.string.smart_top_up_alert_checklist_1,
                R.string.smart_top_up_alert_checklist_2,
                R.string.smart_top_up_alert_checklist_3,
                R.string.smart_top_up_alert_checklist_4,
            ).forEach { checklistText ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null contentDescription marks the icon as decorative for screen readers,
                    // and Color.Unspecified keeps the drawable's own colors rather than tinting
                    // it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_check_small),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(id = checklistText),
                        style = MaterialTheme.typography.body2.copy(
                            color = SpaceBlue50,
                            fontWeight = FontWeight.Normal,
                        ),
                    )
                }
                // Runs after every row, the last included, so the final item is followed by 12 dp
                // plus the 32 dp spacer, 44 dp in all, before the button.
                Spacer(modifier = Modifier.height(12.dp))
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Nothing here hides the dialog on click, so the caller must stop composing it inside
        // onGotItClicked.
        Talk360TextButton(
            text = stringResource(id = R.string.smart_top_up_alert_confirm),
            modifier = Modifier.fillMaxWidth(),
            onClick = onGotItClicked
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SmartTopUpInfoDialogPreview() {
    Talk360Theme {
        // Empty callback, because the preview has no dismissal to handle.
        SmartTopUpInfoDialog(onGotItClicked = {})
    }
}
