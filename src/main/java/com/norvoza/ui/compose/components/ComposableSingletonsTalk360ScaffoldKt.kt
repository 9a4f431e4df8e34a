/*
 * Holds the preview lambdas for Talk360Scaffold as single shared instances, each wrapped once in
 * composableLambdaInstance when the object initializes. Five of them wrap named block objects.
 * detailPreview runs its own block, which remembers a no-op callback and passes it, together with
 * detailPreviewTitle and detailPreviewContent, to Talk360Scaffold. All use tracked = false, so
 * invoking them records no recomposition scope on the instance.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Composable lambda singletons used by Talk360Scaffold.kt
object ComposableSingletonsTalk360ScaffoldKt {
    /**
     * The cast narrows the returned composable lambda to the (Composer, changed) shape that
     * callers invoke. Its key 324598141 differs from every other key in this object.
     */
    internal val previewTitle: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 324598141,
            tracked = false,
            block = ComposableSingletonsTalk360ScaffoldKt1,
        ) as Function2<Composer, Int, Unit>

    /**
     * Content blocks take three arguments: the PaddingValues supplied by whoever invokes them,
     * then the Composer and the changed mask.
     */
    internal val previewContent: Function3<PaddingValues, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 938051139,
            tracked = false,
            block = ComposableSingletonsTalk360ScaffoldKt2,
        ) as Function3<PaddingValues, Composer, Int, Unit>

    internal val preview: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 2104452836,
            tracked = false,
            block = ComposableSingletonsTalk360ScaffoldKt3,
        ) as Function2<Composer, Int, Unit>

    internal val detailPreviewTitle: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1153367020,
            tracked = false,
            block = ComposableSingletonsTalk360ScaffoldKt4,
        ) as Function2<Composer, Int, Unit>

    internal val detailPreviewContent: Function3<PaddingValues, Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1882694606,
            tracked = false,
            block = ComposableSingletonsTalk360ScaffoldKt5,
        ) as Function3<PaddingValues, Composer, Int, Unit>

    /**
     * Unlike the entries above, this block is inline. It reads detailPreviewTitle and
     * detailPreviewContent only when invoked, so their declaration order does not matter.
     */
    internal val detailPreview: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1775140845,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Trace events are emitted only while a trace is recording. They use the same
                    // key as composableLambdaInstance, so each event lines up with this lambda.
                    if (isTraceInProgress()) {
                        traceEventStart(-1775140845, changed, -1, "com.norvoza.ui.compose.components.ComposableSingletons\$Talk360ScaffoldKt.lambda-6.<anonymous> (Talk360Scaffold.kt:70)")
                    }
                    // Remembered no-op callback
                    composer.startReplaceGroup(1447182416)
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        // The callback is created only when the slot is empty on first
                        // composition, and then stored. Later recompositions therefore pass
                        // Talk360Scaffold the very same callback instance.
                        remembered = { }
                        composer.updateRememberedValue(remembered)
                    }
                    val callback = remembered as Function0<Unit>
                    // This must pair with the startReplaceGroup above; otherwise the group stays
                    // open and the slot table is unbalanced for everything composed after it.
                    composer.endReplaceGroup()
                    Talk360Scaffold(
                        null,
                        false,
                        false,
                        false,
                        callback,
                        ComposableSingletonsTalk360ScaffoldKt.detailPreviewTitle,
                        null,
                        null,
                        ComposableSingletonsTalk360ScaffoldKt.detailPreviewContent,
                        composer,
                        100884480,
                        207,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Reached when changed & 3 is 2 and composer.skipping is true, for example
                    // with changed = 2. The earlier output is reused, and neither the callback
                    // group nor Talk360Scaffold is visited.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>
}
