/*
 * Testing panel screens; MENU is the state's default starting screen.
 */
package com.norvoza.ui.testing_panel

enum class TestingPanelNavigation {
    MENU,
    ONBOARDING_URI,
    FEATURE_FLAGS,
    JS_PLAYGROUND,
    FORCE_CRASH,
    SHOW_REFRESH_BUTTON
}
