/*
 * Draws one keypad key as a centred column with a large title above a faded subtitle. The whole
 * cell answers taps and long presses, gives haptic feedback for each, and reports the chosen
 * KeyData through onKeySelected. A long press on the key whose code is 7 reports a changed copy of
 * the key, and any other key reports itself unchanged.
 */
package com.norvoza.ui.compose.components.keypad

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvoza.core.utils.KeyPadUtils
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun KeyPadCellView(
    modifier: Modifier = Modifier,
    keyData: KeyData,
    color: Color? = null,
    onKeySelected: (KeyData) -> Unit
) {
    // The haptic handle comes from the composition, so each press uses whatever feedback provider
    // is current for this cell.
    val haptic = LocalHapticFeedback.current
    // Remembering the source keeps one interaction state across recompositions, so the ripple is
    // not reset partway through a press.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier comes first and fill, ripple and click handling are chained after it,
    // so these always apply.
    Column(modifier = modifier.then(
        Modifier
            .fillMaxSize()
            .combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onLongClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    // A long press on key code 7 selects its secondary character instead
                    val selectedKey = if (keyData.code == 7) {
                        // When secondaryCode is null the code stays 7, but the title is still
                        // replaced with the subtitle.
                        keyData.copy(title = keyData.subtitle, code = keyData.secondaryCode ?: keyData.code)
                    } else {
                        keyData
                    }
                    onKeySelected(selectedKey)
                },
                onClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    onKeySelected(keyData)
                },
            )
    ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center) {
        // A null color falls back to the theme blue, and the subtitle reuses the same color at
        // half alpha.
        val textColor = color ?: Talk360SpaceBlue80
        // A fixed 28dp title height makes the subtitle start at the same offset in every cell.
        Text(
            modifier = Modifier.height(28.dp),
            text = keyData.title,
            style = MaterialTheme.typography.h1.copy(fontWeight = FontWeight.Normal, fontSize = 24.sp, color = textColor)
        )
        Text(
            text = keyData.subtitle,
            style = MaterialTheme.typography.body2.copy(color = textColor.copy(alpha = 0.5f))
        )
    }
}
@Preview(name = "Cell View")
@Composable
private fun PreviewKeyPadCellView() {
    // Wraps the cell in the app theme so the typography and colors match the real screen.
    Talk360Theme {
        KeyPadCellView(
            keyData = KeyPadUtils.getBasicKeys()[0],
            onKeySelected = {}
        )
    }
}
