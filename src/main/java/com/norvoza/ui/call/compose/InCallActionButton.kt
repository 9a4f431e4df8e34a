/*
 * Draws one in-call action as a clickable column with its icon above its label, both taken from
 * the resource ids in an InCallActionData. The button holds no state: the caller supplies the
 * selected flag and the click handler. A tap hands the same InCallActionData back through
 * onActionClick, so one handler can serve a whole row of buttons. Selection only changes color,
 * tinting the icon and label blue. A preview renders a row of these from
 * InCallUiState.callActions.
 */
package com.norvoza.ui.call.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.core.extensions.debounceClickable
import com.norvoza.ui.call.InCallActionData
import com.norvoza.ui.call.InCallUiState
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Black40
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.White
@Composable
fun InCallActionButton(
    modifier: Modifier = Modifier,
    inCallActionData: InCallActionData,
    selected: Boolean = false,
    onActionClick: (InCallActionData) -> Unit,
) {
    // The caller's modifier comes first and the click modifier is chained after it with then.
    // Padding passed in, as the preview does, therefore wraps the clickable area instead of being
    // part of it.
    Column(
        modifier = modifier.then(
            Modifier.debounceClickable(
                onClick = { onActionClick(inCallActionData) },
            ),
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title string doubles as the content description, so a screen reader reads the same
        // text shown below the icon. A null color filter keeps the drawable's own colors when the
        // action is not selected.
        Image(
            painter = painterResource(inCallActionData.icon),
            contentDescription = stringResource(inCallActionData.title),
            colorFilter = if (selected) {
                ColorFilter.tint(color = Talk360Blue50)
            } else {
                null
            },
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Copying body2 keeps its font and size and overrides only the color: white normally and
        // blue when selected, matching the icon tint.
        Text(
            text = stringResource(inCallActionData.title),
            style = MaterialTheme.typography.body2.copy(
                color = if (selected) {
                    Talk360Blue50
                } else {
                    White
                },
            ),
        )
    }
}

/**
 * Shows the buttons in a row on a dark background, with none selected. It indexes callActions 0 to
 * 3, so that list needs at least four entries or the preview throws.
 */
@Preview(showBackground = true, backgroundColor = 0xFF095F1B)
@Composable
private fun PreviewInCallActionButton() {
    Talk360Theme {
        Row(
            modifier = Modifier.background(Black40),
        ) {
            InCallActionButton(
                inCallActionData = InCallUiState.callActions[0],
                onActionClick = {},
                modifier = Modifier.padding(8.dp),
            )
            InCallActionButton(
                inCallActionData = InCallUiState.callActions[1],
                onActionClick = {},
                modifier = Modifier.padding(8.dp),
            )
            InCallActionButton(
                inCallActionData = InCallUiState.callActions[2],
                onActionClick = {},
                modifier = Modifier.padding(8.dp),
            )
            InCallActionButton(
                inCallActionData = InCallUiState.callActions[3],
                onActionClick = {},
                modifier = Modifier.padding(8.dp),
            )
            InCallActionButton(
                inCallActionData = InCallUiState.callActions[0],
                onActionClick = {},
                modifier = Modifier.padding(8.dp),
            )
        }
    }
}
