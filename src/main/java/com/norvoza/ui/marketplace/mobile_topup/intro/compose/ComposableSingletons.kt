/*
 * Composable lambdas kept as top-level values: a top bar title, and a preview of the intro screen
 * built from default state with callbacks that do nothing.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro.compose

import androidx.compose.runtime.Composable
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.marketplace.mobile_topup.intro.MobileToUpUiState

internal val emptyTopBarTitle: @Composable () -> Unit = {
    Talk360TopBarTitle(
        title = "",
    )
}
internal val mobileTopUpIntroScreenPreview: @Composable () -> Unit = {
    MobileTopUpIntroScreen(
        state = MobileToUpUiState(),
        onBackPressed = {
        },
        onSelectContactButtonClicked = {
        },
    )
}
