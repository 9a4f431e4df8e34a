package com.norvoza.ui.testing_panel.compose

import android.content.Context
import android.webkit.WebView

/**
 * Wrapper to get vertical scroll range
 */
internal class CustomWebView(context: Context) : WebView(context) {

    /**
     * Maximum scroll offset: content 3000px in a 1000px-high view gives 2000.
     */
    fun getVerticalScrollRange(): Int {
        return computeVerticalScrollRange() - height
    }
}
