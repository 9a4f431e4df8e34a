/*
 * Creates a ComposeView that hosts Compose content inside a Fragment, wrapped in the app theme.
 */
package com.norvoza.extensions.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import com.norvoza.ui.compose.theme.Talk360Theme

fun Fragment.compose(content: @Composable () -> Unit): ComposeView {
    return ComposeView(requireContext()).apply {
        // Ties disposal to the view tree lifecycle, so the composition is released when the
        // fragment's view is destroyed rather than the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Talk360Theme { content() }
        }
    }
}
