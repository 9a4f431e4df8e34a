/*
 * Commands that web view screen logic sends to its UI: loader, toast, connectivity, page loading
 * with headers, rating, failed purchase, clipboard, link generation and web view setup.
 */
package com.norvoza.ui.webview.fragment

import androidx.annotation.StringRes

/**
 * Because the class is sealed, a when over WebViewEvent can cover every subtype without an else
 * branch.
 */
sealed class WebViewEvent {
    // Loader
    data object ShowLoader : WebViewEvent()
    data object HideLoader : WebViewEvent()

    // Toast
    data class ShowToast(@StringRes val errorResId: Int) : WebViewEvent()

    // Webview
    data object ShowNoInternetView : WebViewEvent()
    /**
     * The URL is paired with the extra request headers to send with it.
     */
    data class ShowWebView(val url: String, val header: HashMap<String, String>) : WebViewEvent()

    // Rating
    data object ActivateInAppRating : WebViewEvent()

    // Purchase
    data object ShowFailedPurchaseDialog : WebViewEvent()

    // Clipboard
    data class CopyText(val label: String, val text: String) : WebViewEvent()

    // AppsFlyer
    data class GenerateAppsFlyerLink(
        val isBringAFriendInvite: Boolean,
        val friendCode: String?,
        val msisdn: String?,
        val channel: String,
        val campaign: String?,
        val pid: String?,
        val afWebDp: String?,
    ) : WebViewEvent()

    // Web view
    data class SetupWebView(val loadUrlsExternal: Boolean) : WebViewEvent()
}
