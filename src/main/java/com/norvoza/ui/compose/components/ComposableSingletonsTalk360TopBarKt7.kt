/*
 * Singleton composable block that composes Talk360TopBar with false and null for every other
 * argument. Unlike the calls in ComposableSingletonsTalk360TopBarKt2,
 * ComposableSingletonsTalk360TopBarKt4 and ComposableSingletonsTalk360TopBarKt6, it passes no
 * lambda at all. It skips when changed & 3 is 2 and the composer is skipping.
 */
package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsTalk360TopBarKt7 : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1233456019, changed, -1, "com.norvoza.ui.compose.components.ComposableSingletons\$Talk360TopBarKt.lambda-7.<anonymous> (Talk360TopBar.kt:128)")
            }
            Talk360TopBar(
                null,
                false,
                null,
                null,
                null,
                composer,
                0,
                31,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
