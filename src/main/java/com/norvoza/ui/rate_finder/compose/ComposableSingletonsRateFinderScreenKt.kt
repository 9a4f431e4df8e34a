package com.norvoza.ui.rate_finder.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.rate_finder.RateFinderUiState

/**
 * The preview reuses RateFinderUiState.preview() data. onAction ignores every action, so taps in
 * the preview change nothing.
 */
object ComposableSingletonsRateFinderScreenKt {

    // Title shown in the rate finder top bar
    internal val topBarTitle: @Composable () -> Unit = {
        Talk360TopBarTitle(stringResource(R.string.rate_finder_title))
    }

    // Rate finder screen filled with preview data and a no-op action handler
    internal val screenPreview: @Composable () -> Unit = {
        val state = RateFinderUiState.preview()
        RateFinderScreen(
            uiState = state,
            onAction = { },
        )
    }
}
