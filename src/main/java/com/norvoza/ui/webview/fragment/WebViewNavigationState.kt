/*
 * Lists the navigation outcomes that the web view screen can signal, as one sealed hierarchy, so a
 * `when` over it can cover every case without an else branch. Cases that need no data are
 * singleton data objects, and cases with data are data classes that carry it.
 */
package com.norvoza.ui.webview.fragment

import android.content.Intent

sealed class WebViewNavigationState {
    /**
     * Each data object here overrides toString to return exactly its own simple name.
     */
    data object FinishAndNavigateToOnboarding : WebViewNavigationState() {
        override fun toString(): String = "FinishAndNavigateToOnboarding"
    }
    /**
     * The flag travels with the move to the main screen; this class only carries it.
     */
    data class FinishAndNavigateToMain(val inAppMessageEnabled: Boolean) : WebViewNavigationState()
    data object Close : WebViewNavigationState() {
        override fun toString(): String = "Close"
    }
    data object NavigateBack : WebViewNavigationState() {
        override fun toString(): String = "NavigateBack"
    }
    /**
     * The URL is stored as given, with no checks or changes.
     */
    data class ExternalUrl(val url: String) : WebViewNavigationState()
    data object HandleBackPress : WebViewNavigationState() {
        override fun toString(): String = "HandleBackPress"
    }
    data object HandleBackForPaymentSelection : WebViewNavigationState() {
        override fun toString(): String = "HandleBackForPaymentSelection"
    }
    data object SupportScreen : WebViewNavigationState() {
        override fun toString(): String = "SupportScreen"
    }
    data object ContactsScreenForShareCredit : WebViewNavigationState() {
        override fun toString(): String = "ContactsScreenForShareCredit"
    }
    data object BringAFriendScreen : WebViewNavigationState() {
        override fun toString(): String = "BringAFriendScreen"
    }
    data object ShowVoucherPartnerScreen : WebViewNavigationState() {
        override fun toString(): String = "ShowVoucherPartnerScreen"
    }
    /**
     * Intent does not override equals, so two of these are equal only when they share the same
     * Intent instance and an equal title; the title may be null.
     */
    data class OpenChooserIntent(val intent: Intent, val title: String?) : WebViewNavigationState()
    data object RestartActivity : WebViewNavigationState() {
        override fun toString(): String = "RestartActivity"
    }
    data object HandleBackPressForWebView : WebViewNavigationState() {
        override fun toString(): String = "HandleBackPressForWebView"
    }
}
