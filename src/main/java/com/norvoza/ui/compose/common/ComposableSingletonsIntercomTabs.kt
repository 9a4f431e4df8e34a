/*
 * Stores a preview of IntercomTabs with an empty click handler and zero inbox and support counts.
 */
package com.norvoza.ui.compose.common

import androidx.compose.runtime.Composable

public object ComposableSingletonsIntercomTabsKt {
  internal val preview: @Composable () -> Unit = {
    IntercomTabs(onIntercomTabClicked = { }, inboxMessageCount = 0, supportMessageCount = 0)
  }
}
