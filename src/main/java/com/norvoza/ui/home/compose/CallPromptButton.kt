/*
 * Draws a pill-shaped tappable surface with a thin border around one line of prompt text, and
 * calls the given lambda when tapped. One shape is shared by clipping and border so the background
 * and touch feedback stay inside the drawn outline.
 */
package com.norvoza.ui.home.compose

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360SpaceBlue20
import com.norvoza.ui.compose.theme.Talk360SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun CallPromptButton(modifier: Modifier = Modifier, onCallPromptClicked: () -> Unit) {
    // With 45.dp minimum height, a 32.dp corner radius exceeds half the height, so the ends render
    // fully round.
    val shape = RoundedCornerShape(32.dp)
    // The caller's modifier comes first in the chain, so its size constraints are applied ahead of
    // the 45.dp default minimum.
    Talk360Surface(
        onClick = onCallPromptClicked,
        modifier = modifier
            .defaultMinSize(minHeight = 45.dp)
            .clip(shape)
            .border(1.dp, Talk360SpaceBlue20, shape)
    ) {
        // Only the colour of body1 is replaced, keeping its font size and weight.
        Text(
            text = stringResource(id = R.string.home_call_prompt_title),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            style = MaterialTheme.typography.body1.copy(color = Talk360SpaceBlue50)
        )
    }
}

@Preview(showBackground = true)
@Preview(showBackground = true, widthDp = 640, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun CallPromptButtonPreview() {
    // The trailing empty lambda binds to onCallPromptClicked, so taps in preview do nothing.
    Talk360Theme {
        CallPromptButton {}
    }
}
