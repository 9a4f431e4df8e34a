/*
 * Holds a preview lambda that renders ConsentModePermissionsDialog, passing empty lambdas for the
 * accept-all, save-preferences and terms clicks.
 */
package com.norvoza.ui.compose.common

import androidx.compose.runtime.Composable

public object ComposableSingletonsContestModePermissionsDialogKt {
  internal val preview: @Composable () -> Unit = {
    ConsentModePermissionsDialog(onAcceptAllClicked = { }, onSavePreferencesClicked = { }, onTermsAndConditionsClicked = { })
  }
}
