/*
 * Defines the home screen's events as one sealed hierarchy, so a `when` over them can be
 * exhaustive; most request permissions, while others start Intercom or open a call-history detail.
 */
package com.norvoza.ui.home

import com.norvoza.domain.features.callhistory.model.HistoryModel
import io.intercom.android.sdk.IntercomSpace

sealed class HomeEvent {
    data class StartIntercom(val intercomHash: String, val userId: String, val showIntercomScreen: Boolean, val intercomSpace: IntercomSpace) : HomeEvent()
    data class RequestContactsAndNotificationPermissions(val isInitialPermissionRequest: Boolean) : HomeEvent()
    data class RequestContactsPermissions(val isInitialPermissionRequest: Boolean) : HomeEvent()
    /**
     * Only the phone number is required; the contact name may be null.
     */
    data class RequestCallPermissionsAndStartCall(
        val phoneNumber: String,
        val contactName: String?,
    ) : HomeEvent()
    data class RequestCallLogAndNotificationPermissions(val isInitialPermissionRequest: Boolean) : HomeEvent()
    data class RequestCallLogPermissions(val isInitialPermissionRequest: Boolean) : HomeEvent()
    data class ShowCallHistoryDetailModal(val selectedCall: HistoryModel) : HomeEvent()
    data object RequestNotificationPermissions : HomeEvent()
}
