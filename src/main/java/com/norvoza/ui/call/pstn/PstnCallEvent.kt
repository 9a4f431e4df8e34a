/*
 * Defines the closed set of one-off actions and notifications for the PSTN call screen.
 * Payload-free requests such as permission prompts, service start and hang-up, receiver
 * registration and proximity-sensor release are data objects. Actions that need call details are
 * data classes carrying them. Because the hierarchy is sealed, a `when` over it can cover every
 * case without an else branch.
 */
package com.norvoza.ui.call.pstn

import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.call.OverlayScreen

sealed class PstnCallEvent {
    data object RequestCallPermissions : PstnCallEvent()
    data object RequestInboundContactPermissions : PstnCallEvent()
    data object StartServiceAndCall : PstnCallEvent()
    data object HangUpCallHandlerService : PstnCallEvent()
    /**
     * The flag and the previous activity name travel together, so a receiver gets both in one
     * event.
     */
    data class NotifyToShowCallSummaryStatus(
        val show: Boolean,
        val previousActivityName: String
    ) : PstnCallEvent()
    data class NotifyToShowSupportMessage(
        val message: String
    ) : PstnCallEvent()
    data class NotifyNeedToShowInCall(val show: Boolean) : PstnCallEvent()
    data class UpdateNotification(val messageResId: Int) : PstnCallEvent()
    /**
     * Holds the screen's call id and number separately from the call manager's SIP call id and
     * last-called number; every id and number here is nullable.
     */
    data class SetupCallSummaryData(
        val callId: String?,
        val needToShowCallSummary: Boolean,
        val phoneNumber: String?,
        val contactName: String?,
        val isNetworkOnline: Boolean,
        val isServiceBound: Boolean,
        val callManagerSipCallId: String?,
        val callManagerLastCalledNumber: String?
    ) : PstnCallEvent()
    data object UnbindCallHandlerService : PstnCallEvent()
    data object UnregisterReceiversAndLocks : PstnCallEvent()
    data object RegisterReceiversAndLocks : PstnCallEvent()
    data object UnregisterProximitySensor : PstnCallEvent()
    data class CallHangUp(
        val isServiceBound: Boolean,
        val addedToHistory: Boolean,
        val phoneNumber: String?,
        val deepLinkFlag: Boolean,
        val contactName: String?
    ) : PstnCallEvent()

    /**
     * The error text may be null, but the integer status is always present.
     */
    data class CallError(
        val error: String?,
        val status: Int,
        val isServiceBound: Boolean,
        val addedToHistory: Boolean,
        val phoneNumber: String?
    ) : PstnCallEvent()

    data class OpenPurchaseOverlay(
        val overlayScreen: OverlayScreen,
        val calleeCountry: CountryDomainModel?,
        val calleePhoneNumber: String?,
        val calleeContactName: String?
    ) : PstnCallEvent()
    /**
     * Unlike the hang-up and error events, the call id and inbound number here are non-null.
     */
    data class StartPstnCall(
        val callId: String,
        val inboundMsisdn: String,
        val signalingGatewayHost: String,
        val contactName: String?
    ) : PstnCallEvent()
    /**
     * As a data class, two instances with the same flag compare equal.
     */
    data class ToggleScreenState(val isEnabled: Boolean) : PstnCallEvent()
}
