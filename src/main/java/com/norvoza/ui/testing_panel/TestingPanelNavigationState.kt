/*
 * Navigation outcomes: go back to the testing panel menu, or dismiss the dialog.
 */
package com.norvoza.ui.testing_panel

sealed class TestingPanelNavigationState {
    data object BackToMenu : TestingPanelNavigationState()
    data object DismissDialog : TestingPanelNavigationState()
}
