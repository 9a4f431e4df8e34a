package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.runtime.Composable
import com.norvoza.ui.compose.components.Talk360TopBarTitle

// Composable lambdas shared by the settings carousel screen
internal object ComposableSingletons {

    // intro page
    val introPage: @Composable (() -> Unit) = {
        InternationalSmartCallIntroduction()
    }

    // how-it-works page
    val howItWorksPage: @Composable (() -> Unit) = {
        HowSmartCallWorks()
    }

    // empty top bar title
    val emptyTopBarTitle: @Composable (() -> Unit) = {
        Talk360TopBarTitle("")
    }

    // SettingsCarouselScreen with no-op callbacks
    val screenPreview: @Composable (() -> Unit) = {
        SettingsCarouselScreen(
            onBackPressed = {},
            onGoToCallSettingButtonClicked = {},
        )
    }

    // intro page
    val introPageCopy: @Composable (() -> Unit) = {
        InternationalSmartCallIntroduction()
    }

    // how-it-works page
    val howItWorksPageCopy: @Composable (() -> Unit) = {
        HowSmartCallWorks()
    }
}
