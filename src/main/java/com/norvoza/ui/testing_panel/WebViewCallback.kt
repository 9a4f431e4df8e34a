/*
 * Callback that passes an initialized WebView to its listener.
 */
package com.norvoza.ui.testing_panel

import android.webkit.WebView

interface WebViewCallback {
    fun onWebViewInitialized(webView: WebView)
}
