/*
 * Helpers that host themed composable content in a ComposeView and turn lists of strings into
 * AnnotatedStrings with one indented paragraph per item.
 */
package com.norvoza.core.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.norvoza.ui.compose.theme.Talk360Theme

fun ComposeView.bind(content: @Composable () -> Unit): ComposeView {
    // Disposes the composition when the view tree's lifecycle owner is destroyed, not on window
    // detach, so the content survives the view being detached and reattached.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent { Talk360Theme { content() } }
    return this
}

fun List<String>.toBulletList(): AnnotatedString {
    val points = this
    return buildAnnotatedString {
        // Indents every line after the first by 12sp, so wrapped text hangs under the item text;
        // an empty list yields an empty string.
        val paragraphStyle = ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))
        points.forEach { point ->
            withStyle(paragraphStyle) {
                append("\u2022\t$point")
            }
        }
    }
}

fun List<String>.toMessageList(): AnnotatedString {
    val messages = this
    return buildAnnotatedString {
        val paragraphStyle = ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))
        messages.forEach { message ->
            withStyle(paragraphStyle) {
                append(message)
            }
        }
    }
}
