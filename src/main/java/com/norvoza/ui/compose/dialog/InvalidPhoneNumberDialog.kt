/*
 * Builds the body of a dialog that shows a title, an explanatory text and two actions: a
 * full-width button to edit the number and a tappable text line to call anyway. The composable
 * keeps no state of its own. Each action only invokes the matching callback, so the caller decides
 * what happens next, including whether the dialog closes. A preview renders it inside the app
 * theme with callbacks that do nothing.
 */
package com.norvoza.ui.compose.dialog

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Dialog
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Blue50
@Composable
fun InvalidPhoneNumberDialog(
    modifier: Modifier = Modifier,
    onEditNumberClicked: () -> Unit,
    onCallAnywayClicked: () -> Unit,
) {
    Talk360Dialog(modifier = modifier) {
        Text(
            text = stringResource(R.string.invalid_phone_number_dialog_title),
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            ),
        )

        // The children are laid out one after another, so these spacers alone set the vertical
        // gaps: 25 dp under the title, 32 dp before the button and 8 dp before the last line.
        Spacer(modifier = Modifier.height(25.dp))

        Text(
            text = stringResource(R.string.bad_number_text),
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Editing the number is the full-width button, which makes it the prominent choice.
        Talk360TextButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.bad_number_edit), onClick = onEditNumberClicked
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Padding comes before clickable in the chain, so the 12 dp bands above and below the text
        // lie outside the tappable area.
        Text(
            text = stringResource(R.string.bad_number_call),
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

@Preview
@Composable
private fun InvalidPhoneNumberDialogPreview() {
    // Wrapping the dialog in the theme lets the preview pick up the theme's typography.
    Talk360Theme {
        InvalidPhoneNumberDialog(
            onEditNumberClicked = {},
            onCallAnywayClicked = {}
        )
    }
}
