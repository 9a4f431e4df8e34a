/*
 * Singleton composable block that shows Talk360TopBarTitle with the text "Modal screen title" and
 * null for its other two arguments. When the low two bits of changed are 2 and the composer is
 * skipping, it reuses its earlier output. Otherwise it composes the title, emitting trace events
 * only while a trace is recording.
 */
package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsTalk360TopBarKt5 : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-870158091, changed, -1, "com.norvoza.ui.compose.components.ComposableSingletons\$Talk360TopBarKt.lambda-5.<anonymous> (Talk360TopBar.kt:119)")
            }
            Talk360TopBarTitle(
                "Modal screen title",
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
