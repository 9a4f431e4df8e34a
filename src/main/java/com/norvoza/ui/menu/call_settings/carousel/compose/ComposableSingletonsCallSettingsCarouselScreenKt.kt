package com.norvoza.ui.menu.call_settings.carousel.compose

import androidx.compose.runtime.Composable
import com.norvoza.ui.compose.components.Talk360TopBarTitle

// Shared composable lambdas for the call settings carousel screen and its previews.
internal val lambda_1: @Composable () -> Unit =
    @Composable {
        InternationalSmartCallIntroduction()
    }
internal val lambda_2: @Composable () -> Unit =
    @Composable {
        HowSmartCallWorks()
    }
internal val lambda_3: @Composable () -> Unit =
    @Composable {
        // Passes an empty string as the title text.
        Talk360TopBarTitle("")
    }
internal val lambda_4: @Composable () -> Unit =
    @Composable {
        // Both callbacks are empty lambdas, so back and done taps do nothing when this lambda
        // renders the screen.
        CallSettingsCarouselScreen(onBackClick = {}, onDoneClick = {})
    }
internal val lambda_5: @Composable () -> Unit =
    @Composable {
        InternationalSmartCallIntroduction()
    }
internal val lambda_6: @Composable () -> Unit =
    @Composable {
        HowSmartCallWorks()
    }
