/*
 * Builds a ComposeView for a fragment that draws the given content inside the app's Compose theme.
 */
package com.norvoza.core.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.norvoza.ui.compose.theme.Talk360Theme

fun Fragment.compose(content: @Composable () -> Unit): androidx.compose.ui.platform.ComposeView {
    return requireContext().run {
        ComposeView(this).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // lives as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Talk360Theme {
                    content()
                }
            }
        }
    }
}
