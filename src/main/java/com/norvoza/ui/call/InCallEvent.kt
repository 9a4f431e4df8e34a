/*
 * Defines a closed set of event values: data objects carry no payload, and data classes carry the
 * fields a handler needs. Because the hierarchy is sealed, a Kotlin when over InCallEvent can
 * cover every case without an else branch. Adding a subtype therefore makes each such exhaustive
 * when fail to compile until it handles the new case.
 */
package com.norvoza.ui.call

import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel

sealed class InCallEvent {
    data class NotifyToShowSupportMessage(
        val message: String
    ) : InCallEvent()

    data class NotifyToShowCallSummaryStatus(
        val show: Boolean,
        val previousActivityName: String
    ): InCallEvent()

    /**
     * All three callee fields are nullable, so whatever handles this event has to cope with any of
     * them being absent.
     */
    data class OpenPurchaseOverlay(
        val overlayScreen: OverlayScreen,
        val calleeCountry: CountryDomainModel?,
        val calleePhoneNumber: String?,
        val calleeContactName: String?,
    ) : InCallEvent()

    data class UpdateNotification(
        val messageResId: Int
    ) : InCallEvent()

    data object RegisterReceiversAndLocks : InCallEvent()

    data object UnregisterReceiversAndLocks : InCallEvent()

    data object HangUpCallHandlerService : InCallEvent()

    data class ToggleSpeaker(
        val speakerOn: Boolean
    ) : InCallEvent()

    data class ToggleScreenState(val isEnabled: Boolean) : InCallEvent()

    data class ToggleBluetoothDevice(val bluetoothOn: Boolean)
        : InCallEvent()

    data object StartServiceAndInitializeCall : InCallEvent()

    data object UnbindCallHandlerService : InCallEvent()

    data object CheckBluetoothPermissions : InCallEvent()

    data object CheckBluetoothPermissionsWithDelay : InCallEvent()

    /**
     * The event's own callId and phoneNumber travel together with the callManager-prefixed values,
     * all nullable, so a handler sees every one of them side by side.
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
    ) : InCallEvent()

    data class ToggleMute(val muted: Boolean) : InCallEvent()

    data class CheckCallPermissions(val isLoggedIn: Boolean) : InCallEvent()

    data class CallToNumber(
        val phoneNumber: String?,
        val contactName: String?
    ) : InCallEvent()

    /**
     * status is a non-null Int, while error and phoneNumber may be null.
     */
    data class CallError(
        val error: String?,
        val status: Int,
        val isServiceBound: Boolean,
        val addedToHistory: Boolean,
        val phoneNumber: String?
    ) : InCallEvent()

    /**
     * Of the seven fields, only phoneNumber and contactName may be null; the other five are plain
     * Booleans.
     */
    data class CallHangUp(
        val isServiceBound: Boolean,
        val addedToHistory: Boolean,
        val phoneNumber: String?,
        val deepLinkFlag: Boolean,
        val hangupOtherEnd: Boolean,
        val inAppMessageEnabled: Boolean,
        val contactName: String?
    ) : InCallEvent()

    data object FinishActivity : InCallEvent()

    data object UnregisterProximitySensor : InCallEvent()

    data class NotifyNeedToShowInCall(val show: Boolean) : InCallEvent()

    data class MuteMicrophoneForEcho(
        val mute: Boolean
    ) : InCallEvent()

    /**
     * digit is typed as a String rather than a Char, so its type does not limit it to one
     * character.
     */
    data class MuteMicrophoneForEchoAndSendTone(
        val digit: String
    ) : InCallEvent()

    data object ShowNoNetworkDialogAndFinish : InCallEvent()

    data object ShowSlowNetworkDialogAndFinish : InCallEvent()
}
