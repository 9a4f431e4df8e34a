// Stand-in for the compose-ratingbar library (not served by Maven Central): a row of five stars that
// can be tapped, with only the parameters the app passes.
package com.gowtham.ratingbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Five stars filled up to value; a tap passes its whole number to both callbacks, unlike the
 * library, which takes drags and half steps.
 */
@Composable
fun RatingBar(
    value: Float,
    modifier: Modifier = Modifier,
    painterEmpty: Painter,
    painterFilled: Painter,
    onValueChange: (Float) -> Unit,
    onRatingChanged: (Float) -> Unit,
) {
    Row(modifier = modifier) {
        for (star in 1..5) {
            Image(
                painter = if (star <= value) painterFilled else painterEmpty,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 3.dp)
                    .size(32.dp)
                    .semantics { contentDescription = "star $star" }
                    .clickable {
                        onValueChange(star.toFloat())
                        onRatingChanged(star.toFloat())
                    },
            )
        }
    }
}
