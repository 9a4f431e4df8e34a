/*
 * Jumps the list to its first item without animation. The resumed flag is set only after the jump
 * completes.
 */
package com.norvoza.ui.call_history.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun scrollToTopAndMarkResumed(listState: LazyListState, hasResumed: MutableState<Boolean>) {
    listState.scrollToItem(0)
    hasResumed.value = true
}
