package com.norvoza.ui.testing_panel

/**
 * Enumeration representing different menu items in the testing panel
 */
enum class TestingPanelMenuItem {
    /**
     * MENU is the default screen of TestingPanelUiState; the other entries are screens reached
     * from it.
     */
    MENU, ONBOARDING_URI, FEATURE_FLAGS, JS_PLAYGROUND,
    FORCE_CRASH, SHOW_REFRESH_BUTTON,
    ACTIVATE_CALL_SUMMARY_FLAG, MULTIZONAL_RATES, ACTIVATE_CALL_SCORE_VISIBILITY_FLAG,
    RESET_REDEEM_VOUCHER_CAROUSEL_VISIBILITY
}
