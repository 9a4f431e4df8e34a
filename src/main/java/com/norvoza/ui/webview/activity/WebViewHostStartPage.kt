package com.norvoza.ui.webview.activity

/**
 * Enum for WebView Host Activity start pages.
 */
enum class WebViewHostStartPage {
    /**
     * Passed between screens by name, so renaming breaks existing intents.
     */
    REDEEM_VOUCHER,
    BRING_A_FRIEND,
    RATES,
    AFFILIATE,
    SHARE_CREDITS,
    ACCOUNT,
    SHARE_CREDITS_INTRO
}
