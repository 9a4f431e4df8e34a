/*
 * Clears all cookies in the shared CookieManager, then turns on cookie acceptance once the removal
 * has finished.
 */
@file:JvmName("WebViewUtilsKt")

package com.norvoza.util

import android.webkit.CookieManager

fun setupCookies() {
    val cookieManager = CookieManager.getInstance()
    cookieManager.apply {
        removeAllCookies {
            setAcceptCookie(true)
        }
    }
}
