/*
 * Provides one shared preview lambda, built once by composableLambdaInstance with tracked = false.
 * It composes Talk360TagView with the text "Hello World!" and null or 0L for its other arguments.
 * Each invocation either skips, when the changed mask and composer permit, or composes the tag
 * inside an optional trace section.
 */
package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Composable lambda singletons used by Talk360TagView.kt
object ComposableSingletonsTalk360TagViewKt {
    internal val preview: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1743134163,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1743134163, changed, -1, "com.norvoza.ui.compose.components.ComposableSingletons\$Talk360TagViewKt.lambda-1.<anonymous> (Talk360TagView.kt:61)")
                    }
                    // No remembered values are needed here, since every argument is a constant.
                    Talk360TagView(
                        null,
                        "Hello World!",
                        0L,
                        0L,
                        0L,
                        null,
                        null,
                        composer,
                        48,
                        125,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipped when changed & 3 is 2 and the composer is skipping, which keeps the
                    // tag that is already shown.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>
}
