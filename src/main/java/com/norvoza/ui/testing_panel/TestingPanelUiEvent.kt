/*
 * User actions the testing panel reports: singleton objects for plain clicks and lifecycle
 * signals, and data classes for actions that carry input.
 */
package com.norvoza.ui.testing_panel

sealed class TestingPanelUiEvent {
    data object ChildScreenBackClicked : TestingPanelUiEvent()
    data object CloseTestingPanelClicked : TestingPanelUiEvent()
    data object KeyboardDoneButtonClicked : TestingPanelUiEvent()
    data object ResetFeatureFlagsClicked : TestingPanelUiEvent()
    data object ClearMultizonalRatesCacheClicked : TestingPanelUiEvent()
    data object BottomSheetResumed : TestingPanelUiEvent()
    data object SaveOnboardingUriClicked : TestingPanelUiEvent()
    data class OnboardingUriTextChanged(val text: String) : TestingPanelUiEvent()
    /**
     * Carries the selected item's index together with the integer value chosen for it.
     */
    data class FeatureFlagItemSelected(val index: Int, val value: Int) : TestingPanelUiEvent()
}
