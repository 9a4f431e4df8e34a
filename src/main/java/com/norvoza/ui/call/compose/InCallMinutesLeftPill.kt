/*
 * Renders a tappable capsule that shows a clock icon and the minutes left, with a white outer
 * stroke around an inner row whose fill signals urgency. The minute count drives both the label,
 * through a formatted string resource, and the inner fill colour. Taps reach onClick through the
 * outer box's ripple click modifier.
 */
package com.norvoza.ui.call.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvoza.R
import com.norvoza.core.extensions.rippleClickable
import com.norvoza.ui.compose.theme.Red70
import com.norvoza.ui.compose.theme.White
import com.norvoza.ui.compose.theme.Yellow70
@Composable
fun InCallMinutesLeftPill(
    minutes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val outerShape = RoundedCornerShape(20.dp)   // capsule
    val innerShape = RoundedCornerShape(16.dp)

    // fill only in the low-minute danger/warning range
    val fillColor: Color = when {
        // Only the upper bound is checked, so zero and negative counts also turn red. For example,
        // 4 gives red, 5 gives yellow and 10 gives transparent.
        minutes <= 4 -> Red70        // very low → solid red
        minutes in 5..9 -> Yellow70  // low → solid yellow
        else -> Color.Transparent    // otherwise just stroke
    }

    // Clipping comes before the border and the click modifier, so the ripple stays inside the
    // capsule. The padding comes after the click, so the 6dp and 4dp inset still responds to taps.
    // The 40dp height minus 4dp of vertical padding on each side leaves exactly the 32dp the inner
    // row uses.
    Box(
        modifier = modifier
            .height(40.dp)
            .wrapContentWidth()
            .clip(outerShape)
            .border(
                width = 1.dp,
                color = White.copy(alpha = 0.9f),
                shape = outerShape
            )
            .rippleClickable(onClick = onClick, showRipple = true)
            .padding(horizontal = 6.dp, vertical = 4.dp)
    ) {
        // The row is clipped to its own 16dp shape before the optional background, so the fill
        // follows the smaller corners inside the outer stroke.
        Row(
            modifier = Modifier
                .height(32.dp)
                .wrapContentWidth()
                .clip(innerShape)
                .then(
                    if (fillColor != Color.Transparent) {
                        Modifier.background(fillColor)   // solid color only for low minutes
                    } else Modifier                      // no background otherwise
                )
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative and has no content description. The white tint keeps it
            // readable on red, yellow or no fill.
            Image(
                painter = painterResource(R.drawable.ic_clock),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(White)
            )
            Spacer(Modifier.width(8.dp))
            // The minutes value is passed as the format argument of the string resource.
            Text(
                text = stringResource(R.string.in_call_left_minutes, minutes),
                color = White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
