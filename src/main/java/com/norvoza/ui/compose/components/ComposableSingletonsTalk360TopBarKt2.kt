/*
 * Singleton composable block that composes Talk360TopBar with false as its second argument, null
 * third and fifth arguments, and lambda_1 read from ComposableSingletonsTalk360TopBarKt as its
 * fourth. It skips when changed & 3 is 2 and the composer is skipping. Otherwise it composes the
 * bar inside an optional trace section.
 */
package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsTalk360TopBarKt2 : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1526997925, changed, -1, "com.norvoza.ui.compose.components.ComposableSingletons\$Talk360TopBarKt.lambda-2.<anonymous> (Talk360TopBar.kt:97)")
            }
            Talk360TopBar(
                null,
                false,
                null,
                ComposableSingletonsTalk360TopBarKt.lambda_1,
                null,
                composer,
                3072,
                23,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
