/*
 * Holds a preview lambda that shows ConsentModeOverviewDialog with empty lambdas for all three
 * click handlers.
 */
package com.norvoza.ui.compose.common

import androidx.compose.runtime.Composable

public object ComposableSingletonsContestModeOverviewDialogKt {
  internal val preview: @Composable () -> Unit = {
    ConsentModeOverviewDialog(onAcceptAllClicked = { }, onManagePreferencesClicked = { }, onTermsAndConditionsClicked = { })
  }
}
