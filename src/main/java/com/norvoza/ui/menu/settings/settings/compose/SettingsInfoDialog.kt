/*
 * Draws the info dialog for a settings row from a SettingsInfoDialogModel, whose title and list
 * entries are string resource ids resolved during composition. The composable holds no visibility
 * state. The caller shows it and must stop composing it when onInfoButtonClick fires.
 */
package com.norvoza.ui.menu.settings.settings.compose

import androidx.compose.foundation.layout.Row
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
import com.norvoza.domain.features.callsettings.model.SettingsInfoDialogModel
import com.norvoza.ui.compose.components.Talk360Dialog
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80

/**
 * A setting's explanation: its title and one bullet per line of the model. The button (or
 * dismissing) closes it.
 */
@Composable
fun SettingsInfoDialog(
    modifier: Modifier = Modifier,
    model: SettingsInfoDialogModel,
    onInfoButtonClick: () -> Unit,
) {
    // Dismissal and the button share one callback, so the caller handles a single close path.
    Talk360Dialog(modifier = modifier, onDismissRequest = onInfoButtonClick) {
        Text(
            text = stringResource(model.title),
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Entries keep the list's order. An empty list leaves only the title, the spacers and the
        // button.
        model.list.forEach { line ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                // The bullet is a separate Text in the Row, so a wrapped entry stays indented past
                // the bullet.
                Text(text = "\u2022 ", style = MaterialTheme.typography.body2.copy(color = SpaceBlue50))
                Text(text = stringResource(line), style = MaterialTheme.typography.body2.copy(color = SpaceBlue50))
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The button label is fixed text and is not taken from the model.
        Talk360TextButton(
            text = stringResource(R.string.got_it),
            modifier = Modifier.fillMaxWidth(),
            onClick = onInfoButtonClick
        )
    }
}
