/*
 * Clears all WebView cookies, then enables cookie acceptance once the asynchronous removal
 * callback fires.
 */
package com.norvoza.core.utils

import android.webkit.CookieManager

object WebViewUtils {
    fun setupCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies { cookieManager.setAcceptCookie(true) }
    }
}
