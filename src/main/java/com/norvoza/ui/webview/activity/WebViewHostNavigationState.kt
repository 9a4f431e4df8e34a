package com.norvoza.ui.webview.activity

/**
 * Navigation states for the WebView Host feature
 */
sealed class WebViewHostNavigationState {
    /**
     * Navigate to voucher partners screen
     */
    data object VoucherPartnersScreen : WebViewHostNavigationState()
}
