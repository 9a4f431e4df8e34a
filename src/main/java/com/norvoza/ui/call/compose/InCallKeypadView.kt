/*
 * Composable in-call keypad screen that stacks an entered-digits display, a keypad and a bottom
 * row holding a hang-up button and a "hide keypad" label. It keeps no state of its own. The caller
 * supplies the displayed text and updates it from what arrives through onKeyEntered. Hang-up taps
 * and label taps go back to the caller through onHangUpClick and onInCallEvent.
 */
package com.norvoza.ui.call.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.core.extensions.rippleClickable
import com.norvoza.core.utils.KeyPadUtils
import com.norvoza.ui.call.InCallAction
import com.norvoza.ui.compose.components.Talk360CircularButton
import com.norvoza.ui.compose.components.keypad.KeyPadView
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.backgroundHeader
import com.norvoza.ui.compose.theme.Red50
import com.norvoza.ui.compose.theme.White
/**
 * The text is only shown here, so the digits stay on screen only if the caller appends each
 * reported key to the text it passes back.
 */
@Composable
fun InCallKeypadView(
    text: String,
    modifier: Modifier = Modifier,
    onInCallEvent: (InCallAction) -> Unit,
    onHangUpClick: () -> Unit,
    onKeyEntered: (text: String, keyCode: Int) -> Unit
) {

    // The weights 0.25, 0.6 and 0.15 add up to 1, so the three sections share all the height left
    // after the 32dp bottom padding.
    Column(
        modifier = modifier.padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 64.dp)
                .weight(0.25F)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // align(Center) overrides the Box's TopStart content alignment, so the digits sit
            // centred in the space below the 64dp top padding.
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.h1.copy(color = White)
            )
        }

        // Each key press passes its value and key code to onKeyEntered unchanged.
        KeyPadView(
            modifier = Modifier.fillMaxWidth().weight(0.6F),
            keys = KeyPadUtils.getAllKeys(),
            onKeySelected = { value, keyCode -> onKeyEntered(value, keyCode) }
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.15F),
            contentAlignment = Alignment.TopStart
        ) {
            // The button and the label share one Box: the button is centred, and the label sits at
            // the end edge, inset 32dp.
            Talk360CircularButton(
                Modifier
                    .size(60.dp)
                    .align(Alignment.Center),
                icon = R.drawable.ic_hang_up,
                color = Red50,
                onClick = onHangUpClick
            )
            Text(
                modifier = Modifier
                    .rippleClickable({ onInCallEvent(InCallAction.ShowKeypad) }, true)
                    .align(Alignment.CenterEnd)
                    .padding(end = 32.dp),
                text = stringResource(R.string.in_call_hide_keypad),
                style = MaterialTheme.typography.subtitle2.copy(color = White)
            )
        }
    }
}

/**
 * This is declared as a const Long because the preview annotation needs a compile-time constant
 * for backgroundColor.
 */
private const val PREVIEW_BG_COLOR = 0xFF00008F

@Preview(showBackground = true, backgroundColor = PREVIEW_BG_COLOR)
@Composable
private fun PreviewInCallKeypadView() {
    // The preview uses empty text and no-op callbacks, so it renders only the layout.
    Talk360Theme {
        InCallKeypadView(
            modifier = Modifier.background(MaterialTheme.colors.backgroundHeader),
            onInCallEvent = {},
            onHangUpClick = {},
            text = "",
            onKeyEntered = { _, _ -> }
        )
    }
}
