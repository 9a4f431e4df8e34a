/*
 * Defines the closed set of events the main screen can receive, some carrying a payload and the
 * rest as singleton data objects. Because the class is sealed, a `when` over `MainEvent` can be
 * exhaustive without an else branch, so any new subtype must be handled wherever such a `when`
 * exists.
 */
package com.norvoza.ui.main

import android.content.Intent
import com.android.billingclient.api.PurchaseHistoryRecord
import com.norvoza.domain.features.callhistory.model.HistoryModel

sealed class MainEvent {
    data class StartIntercom(val hash: String, val userName: String) : MainEvent()
    data class SetupNavigation(val startDestinationId: Int) : MainEvent()
    data object FetchIntercomHash : MainEvent()
    data object UpdateAuthorisedUserData : MainEvent()
    data object ClearIntent : MainEvent()
    data class SetIntentAndShowPushDialog(val intent: Intent) : MainEvent()
    data class SetInAppMessageEnabled(val isEnabled: Boolean) : MainEvent()
    /**
     * The call id may be null, and the show flag is passed separately from it.
     */
    data class SetupCallSummaryData(val callId: String?, val needToShowCallSummary: Boolean) : MainEvent()
    data object ActivateInAppRating : MainEvent()
    data object HideConsentModeDialog : MainEvent()
    data object ShowConsentModePermissionsDialog : MainEvent()
    data object ShowConsentModeOverviewDialog : MainEvent()
    data object Logout : MainEvent()
    data object ShowDialerTab : MainEvent()
    /**
     * The selected call is nullable, so a handler may receive no call model.
     */
    data class ShowCallHistoryDetailModal(val selectedCall: HistoryModel?) : MainEvent()
    data object HideCallHistoryDetailModal : MainEvent()
    data object HidePhoneCallErrorDialog : MainEvent()
    data class ShowPhoneCallErrorDialog(val errorCode: Int, val isUserHasFreeMinutes: Boolean) : MainEvent()
    data object ShowSlowInternetDialog : MainEvent()
    data object ShowFailedPurchaseDialog : MainEvent()
    data object ShowSuccessfulPurchaseDialog : MainEvent()
    /**
     * Carries Google Play Billing purchase history records as a mutable ArrayList.
     */
    data class CheckInAppPurchaseHistoryStatus(val list: ArrayList<PurchaseHistoryRecord>) : MainEvent()
    data class UpdateBottomNavBadge(val count: Int) : MainEvent()
}
