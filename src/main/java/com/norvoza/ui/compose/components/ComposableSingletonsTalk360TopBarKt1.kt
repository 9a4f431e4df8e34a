/*
 * Singleton composable block that shows Talk360TopBarTitle with the text "List screen title" and
 * null for its other two arguments. When the low two bits of changed are 2 and the composer is
 * skipping, it reuses its earlier output. Otherwise it composes the title, emitting trace events
 * only while a trace is recording.
 */
package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsTalk360TopBarKt1 : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(940737204, changed, -1, "com.norvoza.ui.compose.components.ComposableSingletons\$Talk360TopBarKt.lambda-1.<anonymous> (Talk360TopBar.kt:98)")
            }
            Talk360TopBarTitle(
                "List screen title",
                null,
                null,
                composer,
                6,
                6,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
