/*
 * Sealed set of testing panel actions; only text edits and flag selections carry data.
 */
package com.norvoza.ui.testing_panel

sealed class TestingPanelEvent {
    object ChildScreenBackClicked : TestingPanelEvent()

    object CloseTestingPanelClicked : TestingPanelEvent()

    object ResetFeatureFlagsClicked : TestingPanelEvent()

    object SaveOnboardingUriClicked : TestingPanelEvent()

    data class OnboardingUriTextChanged(val text: String) : TestingPanelEvent()

    /**
     * Both integers are stored as given, with no range check.
     */
    data class FeatureFlagItemSelected(val index: Int, val value: Int) : TestingPanelEvent()
}
