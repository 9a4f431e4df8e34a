/*
 * Holds what the testing panel shows: the open screen, named option values, two URLs and three
 * toggles. The companion builds either an all-default start state or a filled sample for previews.
 */
package com.norvoza.ui.testing_panel

data class TestingPanelUiState(
    val currentScreen: TestingPanelMenuItem = TestingPanelMenuItem.MENU,
    val testOptions: HashMap<String, Int> = hashMapOf(),
    var onboardingUrl: String? = null,
    var jsPlaygroundWebUrl: String? = null,
    var isRefreshButtonVisible: Boolean = false,
    var isCallSummaryFlagActivated: Boolean = false,
    var isCallScoreVisibilityFlagActivated: Boolean = false
) {
    companion object {
        /**
         * All defaults: menu screen, empty options, null URLs, toggles off.
         */
        fun initial(): TestingPanelUiState {
            return TestingPanelUiState()
        }

        fun preview(): TestingPanelUiState {
            val currentScreen = TestingPanelMenuItem.MENU
            val testOptions = hashMapOf("Feature 1" to 1, "Feature 2" to 0, "Feature 3" to 1, "Feature 4" to 0)
            // The call summary and call score flags keep their false defaults here.
            return TestingPanelUiState(
                currentScreen = currentScreen,
                testOptions = testOptions,
                onboardingUrl = "https://www.onboarding.com",
                jsPlaygroundWebUrl = "https://www.jsplayground.com",
                isRefreshButtonVisible = true
            )
        }
    }
}
