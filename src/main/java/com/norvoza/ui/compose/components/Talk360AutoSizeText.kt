/*
 * Lays out annotated text in a box at the largest candidate font size that fits the box's
 * constraints within maxLines. The start size is the given fontSize or, if that is null, the
 * smaller box side in dp taken as sp. The loop then steps down a list of candidates while
 * shouldShrink reports overflow. shouldShrink reads the BoxWithConstraints scope's constraints, so
 * it can only run inside that scope.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp

@Composable
fun Talk360AutoSizeText(
    text: AnnotatedString,
    maxLines: Int,
    modifier: Modifier = Modifier,
    fontSize: TextUnit? = null,
    suggestedFontSizes: List<TextUnit> = emptyList(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    alignment: Alignment = Alignment.Center
) {
    val textMeasurer = rememberTextMeasurer()
    BoxWithConstraints(modifier, contentAlignment = alignment) {
        // The caller's style is merged over the ambient text style, and only its font size is
        // replaced.
        var shrunkFontSize = (LocalTextStyle.current + style).let {
            // Example: a 48.dp by 120.dp box with no fontSize starts at 48.sp.
            it.copy(fontSize = fontSize ?: min(maxWidth, maxHeight).value.sp)
        }

        val finalFontSizes = suggestedFontSizes.ifEmpty {
            val fontSizeValue = shrunkFontSize.fontSize.value
            // A 48.sp start gives 48 candidates, 48.sp down to 1.sp, so the first step measures
            // the start size again. A start below 1.sp gives an empty list, and nothing is shrunk.
            List(fontSizeValue.toInt()) { (fontSizeValue - it).sp }
        }

        // Step down through the sizes until the text fits or no smaller size is left
        var i = 0
        // Candidates are tried from index 0, and the last one is kept even if the text still
        // overflows.
        while (shouldShrink(text, shrunkFontSize, maxLines, textMeasurer) && i < finalFontSizes.size) {
            shrunkFontSize = shrunkFontSize.copy(fontSize = finalFontSizes[i])
            i++
        }

        // fontSize is Unspecified so that the size chosen in the style applies.
        Text(
            text = text,
            modifier = Modifier,
            fontSize = TextUnit.Unspecified,
            style = shrunkFontSize,
            maxLines = maxLines,
            onTextLayout = onTextLayout
        )
    }
}

@Composable
private fun BoxWithConstraintsScope.shouldShrink(
    text: AnnotatedString,
    style: TextStyle,
    maxLines: Int,
    textMeasurer: TextMeasurer
): Boolean {
    // Each loop pass makes a new measurement under the box's constraints, clipping lines past
    // maxLines.
    val textLayoutResult = textMeasurer.measure(
        text = text,
        style = style,
        overflow = TextOverflow.Clip,
        softWrap = true,
        maxLines = maxLines,
        constraints = constraints,
        layoutDirection = LocalLayoutDirection.current,
        density = LocalDensity.current,
        fontFamilyResolver = LocalFontFamilyResolver.current
    )
    // This is true when the laid-out text exceeds the width or height, or is cut at maxLines.
    return textLayoutResult.hasVisualOverflow
}
