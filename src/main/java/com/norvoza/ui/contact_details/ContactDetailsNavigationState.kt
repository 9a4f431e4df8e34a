/*
 * Models a closed set of navigation targets and back-navigation results as a sealed hierarchy, so
 * a when over it can be exhaustive; data classes carry each target's arguments, and the cases
 * without a payload are data objects.
 */
package com.norvoza.ui.contact_details

import io.intercom.android.sdk.IntercomSpace

sealed class ContactDetailsNavigationState {
    data class InCallScreen(
        val currentPhoneNumber: String?,
        val contactName: String?,
    ) : ContactDetailsNavigationState()

    data class MobileTopUpScreen(
        val phoneNumber: String,
        val contactName: String?,
    ) : ContactDetailsNavigationState()

    data class CallSummaryScreen(
        val callId: String,
        val callNumber: String,
        val contactName: String?,
    ) : ContactDetailsNavigationState()

    data class IntercomScreen(
        val intercomHash: String,
        val intercomSpace: IntercomSpace?,
        val userName: String?,
        val isInterComRegistered: Boolean,
    ) : ContactDetailsNavigationState()

    data class SetSharedCreditsResultAndNavigateBack(
        val phoneNumber: String,
        val hasUserVisitedShareCreditIntro: Boolean,
    ) : ContactDetailsNavigationState()

    /**
     * Data objects have a single instance, so these cases compare equal by identity and print
     * their own name.
     */
    data object SetOkResultAndNavigateBack : ContactDetailsNavigationState()

    data object BringAFriendScreen : ContactDetailsNavigationState()
}
