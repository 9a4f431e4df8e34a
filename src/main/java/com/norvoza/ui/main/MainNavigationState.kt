/*
 * Models each navigation target of the main screen as one case of a sealed hierarchy, so a `when`
 * over it can be checked for exhaustiveness. Parameterless targets are singleton data objects, and
 * targets needing input are data classes with value equality.
 */
package com.norvoza.ui.main

import android.os.Bundle
import androidx.annotation.IdRes
import io.intercom.android.sdk.IntercomSpace

sealed class MainNavigationState {
    /**
     * Generic destination chosen by resource id, with optional arguments; the nullable Boolean
     * allows three states: true, false or unset.
     */
    data class Destination(
        @IdRes val resId: Int,
        val fragmentArgs: Bundle?,
        val useSingleTopWithPopUp: Boolean?
    ) : MainNavigationState()
    /**
     * Groups the Intercom hash, optional space and user name with the registration flag, so one
     * value carries everything that screen needs.
     */
    data class IntercomScreen(
        val intercomHash: String,
        val intercomSpace: IntercomSpace?,
        val userName: String?,
        val isInterComRegistered: Boolean
    ) : MainNavigationState()
    data object AddCreditsScreen: MainNavigationState()
    data object BringAFriendScreen: MainNavigationState()
    data object VoucherPartnersScreen: MainNavigationState()
    data object PurchaseHistoryScreen: MainNavigationState()
    data class MobileTopUpFulfillmentScreen(val transactionId: String): MainNavigationState()
    data class MobileTopUpProductsScreen(val phoneNumber: String, val contactName: String?) : MainNavigationState()
    data object MobileTopUpScreen: MainNavigationState()
    data class ExternalUrl(val url: String): MainNavigationState()
    /**
     * Both fields default, so `InCallScreen()` means no number and no dialer shown.
     */
    data class InCallScreen(val phoneNumber: String? = null, val showDialer: Boolean = false) : MainNavigationState()
    data object SmartCallIntroScreen : MainNavigationState()
    data object InternationalSmartCallIntroScreen : MainNavigationState()
    data object DialerScreen : MainNavigationState()
    data object SettingsScreen : MainNavigationState()
    data object OnboardingScreen : MainNavigationState()
    data object DeviceLocaleSettings : MainNavigationState()
    data class CallSummaryScreen(
        val callId: String,
        val callNumber: String,
        val contactName: String?
    ) : MainNavigationState()
}
