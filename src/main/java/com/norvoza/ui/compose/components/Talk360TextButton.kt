/*
 * Styles the Material button for the app: blue with white text, grey with steel-blue text when
 * disabled, a pill shape, no shadow and a semi-bold label. Callers choose only the text,
 * enablement, modifier and click action.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norvoza.ui.compose.theme.GreyButtonColor
import com.norvoza.ui.compose.theme.SteelBlue
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.White

/**
 * The app's filled, fully rounded action button with a one-line label.
 */
@Composable
fun Talk360TextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // heightIn sets a 48 dp minimum and lets taller content grow the button. A 50 percent corner
    // rounds each end by half the height, so the button stays a pill at any height. Null elevation
    // removes the shadow in every state.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(percent = 50),
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Talk360Blue50,
            contentColor = White,
            disabledBackgroundColor = GreyButtonColor,
            disabledContentColor = SteelBlue,
        ),
    ) {
        // maxLines 1 keeps the label on one line, so longer text is cut off rather than wrapped.
        Text(
            text = text,
            maxLines = 1,
            style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}
