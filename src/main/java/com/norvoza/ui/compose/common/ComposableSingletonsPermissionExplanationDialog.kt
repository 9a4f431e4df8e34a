/*
 * Stores a preview of PermissionExplanationDialog with two sample strings to explain and empty
 * continue and dismiss handlers.
 */
package com.norvoza.ui.compose.common

import androidx.compose.runtime.Composable

public object ComposableSingletonsPermissionExplanationDialogKt {
  internal val preview: @Composable () -> Unit = {
    PermissionExplanationDialog(permissionsToExplain = listOf("item 1", "item 2"), onContinueClicked = { } ,
        onDismiss = { })
  }
}
