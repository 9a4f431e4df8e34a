/*
 * Declares the one-off events a mobile top-up web screen can emit. Because the class is sealed,
 * all subclasses live in this file, so a `when` over them can be checked as exhaustive.
 */
package com.norvoza.ui.marketplace.mobile_topup.web

sealed class MobileTopUpWebEvent {
    data object ShowLoader : MobileTopUpWebEvent()
    data object HideLoader : MobileTopUpWebEvent()
    data class ShowToast(val errorResId: Int) : MobileTopUpWebEvent()
    data object FetchIntercomHash : MobileTopUpWebEvent()
    data object ShowNoInternetView : MobileTopUpWebEvent()
    data class CopyText(val label: String, val text: String) : MobileTopUpWebEvent()
    data class ShowWebView(
        val url: String,
        val header: HashMap<String, String>,
    ) : MobileTopUpWebEvent()
}
