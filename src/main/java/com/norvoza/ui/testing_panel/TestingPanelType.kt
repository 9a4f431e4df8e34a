package com.norvoza.ui.testing_panel

/**
 * Enumeration representing different types of testing panel configurations.
 */
enum class TestingPanelType {
    /**
     * Each type is paired with an Int value in TestingPanelFlag.
     */
    AFFILIATE_CODE,
    CLAIM_VOUCHER,
    SHARE_CREDIT,
    CLAIM_VOUCHER_BUY_CREDIT
}
