/*
 * Holds two reusable composable lambdas: a top-bar title given an empty string, and the
 * share-credit intro screen wired to no-op click handlers.
 */
package com.norvoza.ui.share_credit.intro.compose

import androidx.compose.runtime.Composable
import com.norvoza.ui.compose.components.Talk360TopBarTitle

@Suppress("unused")
object ComposableSingletonsShareCreditIntroScreenKt {
    internal val topBarTitle: @Composable () -> Unit = {
        Talk360TopBarTitle("")
    }
    internal val screenPreview: @Composable () -> Unit = {
        ShareCreditIntroScreen(onBackClick = {}, onShareClick = {})
    }
}
