/*
 * Renders one call-history row by index: it looks up the model, builds a dismiss state whose
 * confirm callback deletes only on an end-to-start swipe, and wraps the call item in a
 * SwipeToDismiss with a delete background drawn from that same state. The selection and info
 * callbacks go straight to the item, and the dismissal callback is reached only through the
 * confirm lambda.
 */
package com.norvoza.ui.call_history.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.ui.compose.common.CallHistoryItem

// Row content of the call history list: a call item that can be swiped away to delete it.
class HistoryItemContent(
    private val items: List<HistoryModel>,
    private val onItemDismissed: (HistoryModel) -> Unit,
    private val onItemSelected: (HistoryModel) -> Unit,
    private val onInfoClicked: (HistoryModel) -> Unit,
) {
    @ExperimentalMaterialApi
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or this lookup throws.
        val model = items[index]
        val dismissState = rememberDismissState(
            confirmStateChange = remember(onItemDismissed, model) {
                {
                    // Only a DismissedToStart target calls the handler and is confirmed; every
                    // other target value is rejected.
                    if (it == DismissValue.DismissedToStart) {
                        onItemDismissed(model)
                        true
                    } else false
                }
            },
        )

        // The scope is entered because animateItem is an extension on LazyItemScope.
        with(scope) {
            // Only end-to-start swipes are enabled, and a swipe must pass half the distance to
            // count.
            SwipeToDismiss(
                state = dismissState,
                modifier = Modifier
                    .fillMaxWidth()
                    .animateItem(),
                directions = setOf(DismissDirection.EndToStart),
                dismissThresholds = remember {
                    { FractionalThreshold(0.5f) }
                },
                background = { SwipeDeleteBackground(dismissState) },
                dismissContent = {
                    CallHistoryItem(
                        call = model,
                        onItemSelected = onItemSelected,
                        onInfoClicked = onInfoClicked,
                    )
                },
            )
        }
    }
}
