/*
 * Draws a pill-shaped tag: a box clipped to 32.dp rounded corners, outlined with a 1.dp border and
 * filled via talk360Gradient from two colors, holding one padded text. Callers may override the
 * colors, padding and text style, and a null text shows as an empty tag.
 */
package com.norvoza.ui.compose.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.AntiFlashWhite
import com.norvoza.ui.compose.theme.GreyBorder
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
@Composable
fun Talk360TagView(
    modifier: Modifier = Modifier,
    text: String? = null,
    borderColor: Color = GreyBorder,
    gradientStartColor: Color = GreyBorder,
    gradientEndColor: Color = AntiFlashWhite,
    padding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
    textStyle: TextStyle = MaterialTheme.typography.body1.copy(
        color = Talk360SpaceBlue80,
        fontWeight = FontWeight.SemiBold,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        textAlign = TextAlign.Right,
    )
) {
    // Clip comes first so the border and gradient modifiers after it draw inside the rounded
    // outline; the border uses the same 32.dp shape so it follows that edge.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(32.dp))
            .border(1.dp, borderColor, RoundedCornerShape(32.dp))
            .talk360Gradient(listOf(gradientStartColor, gradientEndColor)),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding sits before animateContentSize, so size changes from new text animate the padded
        // content. With the default 12.dp by 10.dp padding, null text still yields a 24.dp-wide
        // tag.
        Text(
            modifier = Modifier
                .padding(padding)
                .animateContentSize(),
            text = text.orEmpty(),
            style = textStyle
        )
    }
}

@Preview
@Composable
private fun PurchasePackListViewPreview() {
    // Wrapping in the theme lets the MaterialTheme typography default resolve.
    Talk360Theme {
        Talk360TagView(text = "Most popular")
    }
}
