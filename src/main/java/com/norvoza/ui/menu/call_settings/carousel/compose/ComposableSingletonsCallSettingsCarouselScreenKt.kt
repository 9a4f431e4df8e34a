/*
 * Holds top-level composable lambdas that show the two carousel pages, a top bar with an empty
 * title and the whole screen; each is created once and the same instance is returned on every
 * read.
 */
package com.norvoza.ui.menu.call_settings.carousel.compose

import androidx.compose.runtime.Composable
import com.norvoza.ui.compose.components.Talk360TopBarTitle

// Shared composable lambdas for the call settings carousel screen and its previews.
internal val introPage: @Composable () -> Unit =
    @Composable {
        InternationalSmartCallIntroduction()
    }
internal val howItWorksPage: @Composable () -> Unit =
    @Composable {
        HowSmartCallWorks()
    }
internal val emptyTopBarTitle: @Composable () -> Unit =
    @Composable {
        Talk360TopBarTitle("")
    }
internal val screenPreview: @Composable () -> Unit =
    @Composable {
        // Empty callbacks make back and done presses do nothing here.
        CallSettingsCarouselScreen(onBackClick = {}, onDoneClick = {})
    }
/**
 * Shows the same page as introPage.
 */
internal val introPageCopy: @Composable () -> Unit =
    @Composable {
        InternationalSmartCallIntroduction()
    }
internal val howItWorksPageCopy: @Composable () -> Unit =
    @Composable {
        HowSmartCallWorks()
    }
