/*
 * Defines the one-off commands a web view screen reacts to. Each case either carries the data the
 * screen needs or, as a singleton object, carries none. Because the class is sealed, a receiver
 * can match every case exhaustively in a when expression.
 */
package com.norvoza.ui.webview

import java.util.HashMap

sealed class WebViewEvent {
    data class ShowWebView(

        val url: String,

        val header: HashMap<String, String>,

        ) : WebViewEvent()

    data class ShowToast(val errorResId: Int) : WebViewEvent()


    object ShowLoader : WebViewEvent()

    object HideLoader : WebViewEvent()

    object ShowNoInternetView : WebViewEvent()

    data class SetupWebView(val loadUrlsExternal: Boolean) : WebViewEvent()

    object ShowSuccessfulPurchaseDialog : WebViewEvent()
    object ShowFailedPurchaseDialog : WebViewEvent()

    object ActivateInAppRating : WebViewEvent()

    /**
     * Most fields here are nullable, so a receiver must handle absent codes, numbers and campaign
     * data; only the channel and the invite flag are always present.
     */
    data class GenerateAppsFlyerLink(
        val isBringAFriendInvite: Boolean,
        val friendCode: String?,
        val msisdn: String?,
        val channel: String,
        val campaign: String?,
        val pid: String?,
        val afWebDp: String?
    ) : WebViewEvent()

    data class CopyText(
        val label: String,
        val text: String
    ) : WebViewEvent()
}
