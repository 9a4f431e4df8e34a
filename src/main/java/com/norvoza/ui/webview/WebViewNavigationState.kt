/*
 * Lists the navigation targets and actions a web view screen can be told to perform. The class is
 * sealed, so every branch is known at compile time. The data classes carry what their target
 * needs, such as a flag, a URL or a ready-built Intent.
 */
package com.norvoza.ui.webview

import android.content.Intent

sealed class WebViewNavigationState {





    object NavigateBack : WebViewNavigationState()


    object SupportScreen : WebViewNavigationState()


    object BringAFriendScreen : WebViewNavigationState()


    object ContactsScreenForShareCredit : WebViewNavigationState()


    object ShowVoucherPartnerScreen : WebViewNavigationState()


    object HandleBackPress : WebViewNavigationState()


    object HandleBackPressForWebView : WebViewNavigationState()


    object HandleBackForPaymentSelection : WebViewNavigationState()


    data class DialerScreen(val inAppMessageEnabled: Boolean) : WebViewNavigationState()


    data class ExternalUrl(val url: String) : WebViewNavigationState()


    /**
     * The title is nullable, so the receiver must cope with a chooser that has no title.
     */
    data class OpenChooserIntent(val intent: Intent, val title: String?) : WebViewNavigationState()


    object FinishAndNavigateToOnboarding : WebViewNavigationState()


    object RestartActivity : WebViewNavigationState()
}
