/*
 * Holds composable lambdas: a top bar title built from a string resource, and previews of the call
 * history list, the empty state, the loader and the full screen in three UI states. Each lambda is
 * created once, when the object is first used, and every preview passes empty callbacks, so user
 * actions change nothing.
 */
package com.norvoza.ui.call_history.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.ui.call_history.CallHistoryScreenAction
import com.norvoza.ui.call_history.CallHistoryUiState
import com.norvoza.ui.compose.components.Talk360TopBarTitle

object ComposableSingletons {
    /**
     * The title string is looked up during composition, so it follows the current locale.
     */
    internal val topBarTitle: @Composable
        () -> Unit = {
            Talk360TopBarTitle(
                title = stringResource(R.string.tab_item_recents),
            )
        }

    /**
     * Shows twenty generated entries, and onLoadNextPage does nothing, so scrolling to the end
     * never loads more.
     */
    internal val callHistoryPreview: @Composable
        () -> Unit = {
            val history = HistoryModel.previews(size = 20)
            CallHistory(
                calls = history,
                onItemSelected = {},
                onItemDismissed = {},
                onInfoClicked = {},
                onLoadNextPage = {},
            )
        }

    internal val emptyHistoryPreview: @Composable
        () -> Unit = {
            EmptyHistory { }
        }

    internal val loaderPreview: @Composable
        () -> Unit = {
            Loader()
        }

    /**
     * The three screen previews differ only in the CallHistoryUiState they pass in.
     */
    internal val screenEmptyListPreview: @Composable
        () -> Unit = {
            val uiState = CallHistoryUiState.previewEmptyList()
            CallHistoryScreen(
                uiState = uiState,
                onUiAction = {},
            )
        }

    internal val screenInitialPreview: @Composable
        () -> Unit = {
            val uiState = CallHistoryUiState.initial()
            CallHistoryScreen(
                uiState = uiState,
                onUiAction = {},
            )
        }

    internal val screenWithListPreview: @Composable
        () -> Unit = {
            val uiState = CallHistoryUiState.previewWithList()
            CallHistoryScreen(
                uiState = uiState,
                onUiAction = {},
            )
        }
}
