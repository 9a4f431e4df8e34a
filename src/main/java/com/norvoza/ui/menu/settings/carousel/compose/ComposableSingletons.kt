package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.runtime.Composable
import com.norvoza.ui.compose.components.Talk360TopBarTitle

// Composable lambdas shared by the settings carousel screen
internal object ComposableSingletons {

    // #1 — intro page
    val lambda1: @Composable (() -> Unit) = {
        InternationalSmartCallIntroduction()
    }

    // #2 — how-it-works page
    val lambda2: @Composable (() -> Unit) = {
        HowSmartCallWorks()
    }

    // #3 — empty top bar title
    val lambda3: @Composable (() -> Unit) = {
        Talk360TopBarTitle("")
    }

    // #4 — SettingsCarouselScreen with no-op callbacks
    val lambda4: @Composable (() -> Unit) = {
        SettingsCarouselScreen(
            onBackPressed = {},
            onGoToCallSettingButtonClicked = {},
        )
    }

    // #5 — intro page
    val lambda5: @Composable (() -> Unit) = {
        InternationalSmartCallIntroduction()
    }

    // #6 — how-it-works page
    val lambda6: @Composable (() -> Unit) = {
        HowSmartCallWorks()
    }
}
