/*
 * Lists the navigation targets a mobile top-up web screen can request. Because the class is
 * sealed, a `when` over them can be exhaustive.
 */
package com.norvoza.ui.marketplace.mobile_topup.web

import io.intercom.android.sdk.IntercomSpace

sealed class MobileTopUpWebNavigationState {
    data class RequestUserAccountAndToken(
        val callback : String,
        val token : String,
        val username : String
    ) : MobileTopUpWebNavigationState()
    /**
     * The Intercom space and user name may be null, while the hash and the registration flag must
     * always be supplied.
     */
    data class IntercomScreen(
        val intercomHash: String,
        val intercomSpace: IntercomSpace?,
        val userName: String?,
        val isInterComRegistered: Boolean,
    ) : MobileTopUpWebNavigationState()
    data class ExternalUrl(val url: String) : MobileTopUpWebNavigationState()
    data object NavigateBack : MobileTopUpWebNavigationState()
    data object Close : MobileTopUpWebNavigationState()
    data object NavigateToHomeScreen : MobileTopUpWebNavigationState()
    data object FinishAndNavigateToOnboarding : MobileTopUpWebNavigationState()
    /**
     * Like RequestUserAccountAndToken, this carries a callback string with the request.
     */
    data class ContactSelectorScreen(val callback: String) : MobileTopUpWebNavigationState()
}
