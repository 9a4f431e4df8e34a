/*
 * Draws a toggle switch as a 52×30 dp rounded track with a 20 dp round thumb, animating the
 * thumb's position and the track colour whenever `checked` changes. The caller owns the state: a
 * tap only reports the negated value through onCheckedChange, and the switch moves once the caller
 * passes the new `checked` back.
 */
package com.norvoza.ui.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.ui.compose.theme.MistyBlue
import com.norvoza.ui.compose.theme.Talk360Blue50

@Composable
fun Tal360Switch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    thumbColor: Color = Color.White,
    uncheckedTrackColor: Color = MistyBlue,
    checkedTrackColor: Color = Talk360Blue50,
) {

    // The thumb sits 4 dp from the left when unchecked; at 28 dp its right edge lands at 48 dp,
    // leaving the same 4 dp margin inside the 52 dp track.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) 28.dp else 4.dp,
        label = "ThumbOffsetAnimation",
    )

    val trackColor by animateColorAsState(
        targetValue = if (checked) checkedTrackColor else uncheckedTrackColor,
        label = "TrackColorAnimation",
    )

    // Keyed on `checked` so the lambda is rebuilt after each toggle; otherwise it would keep
    // sending the stale negation.
    val onClick = remember(onCheckedChange, checked) {
        { onCheckedChange(!checked) }
    }

    // CenterStart centres the 20 dp thumb vertically, leaving 5 dp above and below in the 30 dp
    // track.
    Box(
        modifier = modifier
            .width(52.dp)
            .height(30.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(trackColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.CenterStart,
    ) {
        Box(
            modifier = Modifier
                .size(20.dp)
                .offset(x = thumbOffset)
                .clip(CircleShape)
                .background(thumbColor),
        )
    }
}

@Preview
@Composable
private fun PreviewTalk360SwitchFalse() {
    Tal360Switch(
        checked = false,
        onCheckedChange = {},
    )
}

@Preview
@Composable
private fun PreviewTalk360SwitchTrue() {
    Tal360Switch(
        checked = true,
        onCheckedChange = {},
    )
}
