package com.norvoza.ui.webview.activity

/**
 * Events that can occur in the WebView Host screen, handled by the ViewModel.
 */
sealed class WebViewHostEvent {
    /**
     * Show the voucher partners screen
     */
    data object ShowVoucherPartners : WebViewHostEvent()
}
