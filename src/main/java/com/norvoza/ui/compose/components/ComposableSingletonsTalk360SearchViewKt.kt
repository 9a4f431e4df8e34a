/*
 * Supplies two shared composable lambdas for the search view. searchIcon draws the ic_search
 * drawable as an Icon, and preview composes Talk360SearchView with an empty first argument and a
 * remembered listener that discards each query String. Both are built once by
 * composableLambdaInstance with tracked = false and share one flow. They skip when the changed
 * mask and composer allow it; otherwise they open a trace section if one is recording, compose,
 * then close it.
 */
package com.norvoza.ui.compose.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import com.norvoza.R

// Composable lambda singletons used by Talk360SearchView.kt
object ComposableSingletonsTalk360SearchViewKt {
    internal val searchIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -62603647,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-62603647, changed, -1, "com.norvoza.ui.compose.components.ComposableSingletons\$Talk360SearchViewKt.lambda-1.<anonymous> (Talk360SearchView.kt:85)")
                    }
                    // painterResource loads the drawable as a Painter through the composer. The
                    // null after it is the content description, so the icon carries no spoken
                    // label.
                    Icon(
                        painterResource(R.drawable.ic_search, composer, 0),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Taken when changed & 3 is 2 and composer.skipping is true, for example with
                    // changed = 2. The icon emitted before is kept, and the painter is not
                    // reloaded.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>

    internal val preview: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -158669535,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-158669535, changed, -1, "com.norvoza.ui.compose.components.ComposableSingletons\$Talk360SearchViewKt.lambda-2.<anonymous> (Talk360SearchView.kt:110)")
                    }
                    // Remembered no-op query listener
                    composer.startReplaceGroup(-1539784216)
                    // Composer.Empty marks the first composition of this group. Only then is the
                    // listener created and stored; later passes reuse the stored one.
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        remembered = { _: String -> }
                        composer.updateRememberedValue(remembered)
                    }
                    val onQueryChange = remembered as Function1<String, Unit>
                    composer.endReplaceGroup()
                    // onQueryChange is the same instance on each recomposition, so it compares
                    // equal to the argument given on the previous pass.
                    Talk360SearchView(
                        "",
                        null,
                        0,
                        false,
                        false,
                        onQueryChange,
                        composer,
                        196614,
                        30,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>
}
