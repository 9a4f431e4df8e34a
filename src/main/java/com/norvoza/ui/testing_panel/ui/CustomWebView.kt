/*
 * Extends WebView to report its maximum vertical scroll offset: content height minus view height.
 */
package com.norvoza.ui.testing_panel.ui

import android.content.Context
import android.webkit.WebView

internal class CustomWebView(context: Context) : WebView(context) {

    val verticalScrollRange: Int get() = computeVerticalScrollRange() - height
}
