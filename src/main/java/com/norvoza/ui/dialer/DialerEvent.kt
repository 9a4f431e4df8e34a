package com.norvoza.ui.dialer

import androidx.annotation.StringRes

/**
 * One-off effects sent to the screen. The class is sealed, so an exhaustive when must handle all
 * three events.
 */
sealed class DialerEvent {
    /**
     * For playing the DTMF tone at [index].
     */
    data class LoadAndPlayDTMFTone(val index: Int) : DialerEvent()

    /**
     * Signals that an error should be shown to the user.
     *
     * @param messageResId String resource id of message to show to the user.
     */
    data class ShowError(@StringRes val messageResId: Int) : DialerEvent()

    /**
     * Requests the permissions needed to call, then starts a call to [phoneNumber].
     */
    data class RequestPermissionsAndStartCall(val phoneNumber: String) : DialerEvent()
}
