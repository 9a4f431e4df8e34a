/*
 * Holds the testing panel's current screen, option map, URLs and refresh-button visibility.
 */
package com.norvoza.ui.testing_panel

import java.util.HashMap

/**
 * copy() is shallow, so copies share one mutable testOptions HashMap.
 */
data class TestingPanelState(
    val currentScreen: TestingPanelNavigation = TestingPanelNavigation.MENU,
    val testOptions: HashMap<String, Int> = HashMap(),
    var onboardingUrl: String? = null,
    var jsPlaygroundWebUrl: String? = null,
    var isRefreshButtonVisible: Boolean = false
)
