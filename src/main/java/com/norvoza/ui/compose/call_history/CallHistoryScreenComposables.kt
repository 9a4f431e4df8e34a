/*
 * Holds composable lambdas in internal vals: a top bar title read from a string resource, and
 * preview content for the history list, a single item, the empty state, the loader and the whole
 * screen. Every callback is a no-op, so the screen previews differ only in the CallHistoryState
 * they pass.
 */
package com.norvoza.ui.compose.call_history

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvoza.R
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.ui.call_history.CallHistoryState
import com.norvoza.ui.compose.components.Talk360TopBarTitle

// Title slot of the call history top bar
internal val topBarTitle = @Composable {
    Talk360TopBarTitle(title = stringResource(R.string.tab_item_recents))
}

internal val callHistoryPreview = @Composable {
    CallHistory(
        HistoryModel.previews(20),
        onItemClick = {},
        onCallClick = {},
    )
}

internal val callItemPreview = @Composable {
    CallItem(item = HistoryModel.preview(), onClick = {})
}

internal val emptyHistoryPreview = @Composable {
    EmptyHistory(onClick = {})
}

internal val loaderPreview = @Composable {
    Loader();
}

/**
 * Sets historyList to an empty list explicitly, unlike the next preview, which relies on whatever
 * CallHistoryState() defaults to.
 */
internal val emptyHistoryScreenPreview = @Composable {
    CallHistoryScreen(
        state = CallHistoryState(
            historyList = emptyList(),
        ),
        onItemClick = {},
        onCallClick = {},
        onStartCalling = {},
    )
}

internal val defaultStateScreenPreview = @Composable {
    CallHistoryScreen(
        state = CallHistoryState(),
        onItemClick = {},
        onCallClick = {},
        onStartCalling = {},
    )
}

/**
 * Fills the screen with twenty sample entries, the same count as the list preview.
 */
internal val screenPreview = @Composable {
    CallHistoryScreen(
        state = CallHistoryState(
            historyList = HistoryModel.previews(20),
        ),
        onItemClick = {},
        onCallClick = {},
        onStartCalling = {},
    )
}
