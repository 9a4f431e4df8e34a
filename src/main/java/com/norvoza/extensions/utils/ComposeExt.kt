/*
 * Compose helpers: bind puts composable content into a ComposeView, wrapped in the app theme, and
 * the two list extensions build an AnnotatedString with one paragraph per string, where wrapped
 * lines are indented by 12sp.
 */
package com.norvoza.extensions.utils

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

fun ComposeView.bind(content: @Composable () -> Unit) = apply {
    // Disposal happens when the view tree's lifecycle owner is destroyed, not when the view
    // detaches, so detaching and reattaching keeps the composition.
    setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )
    setContent {
        Talk360Theme {
            content()
        }
    }
}

fun List<String>.toBulletList(): AnnotatedString = buildAnnotatedString {
    this@toBulletList.forEach { listItem ->
        withStyle(style = ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))) {
            // The 12sp restLine indent only affects wrapped lines, so the bullet sits at the
            // margin and continuation lines start further in.
            append("\u2022")
            append("\t")
            append(listItem)
        }
    }
}

/**
 * Same paragraph layout as toBulletList but without the bullet prefix; an empty list gives an
 * empty string.
 */
fun List<String>.toMessageList(): AnnotatedString = buildAnnotatedString {
    this@toMessageList.forEach { listItem ->
        withStyle(style = ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))) {
            append(listItem)
        }
    }
}
