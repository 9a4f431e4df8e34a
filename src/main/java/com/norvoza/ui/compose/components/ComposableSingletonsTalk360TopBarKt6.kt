/*
 * Singleton composable block that remembers a no-op navigation callback and passes it to
 * Talk360TopBar, with true as the second argument and lambda_5 from
 * ComposableSingletonsTalk360TopBarKt as the fourth. The callback is created only on the first
 * composition of its replaceable group and reused after that. The body is skipped when changed & 3
 * is 2 and the composer is skipping.
 */
package com.norvoza.ui.compose.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsTalk360TopBarKt6 : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        val navigation: Function0<Unit>
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1085955684, changed, -1, "com.norvoza.ui.compose.components.ComposableSingletons\$Talk360TopBarKt.lambda-6.<anonymous> (Talk360TopBar.kt:117)")
            }
            // Remembered no-op navigation callback
            composer.startReplaceGroup(1065706312)
            var remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                // The callback is stored right after it is created, so a recomposition finds it in
                // the slot and passes Talk360TopBar the same instance.
                remembered = { }
                composer.updateRememberedValue(remembered)
            }
            navigation = remembered as Function0<Unit>
            composer.endReplaceGroup()
            Talk360TopBar(
                null,
                true,
                navigation,
                ComposableSingletonsTalk360TopBarKt.lambda_5,
                null,
                composer,
                3504,
                17,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
