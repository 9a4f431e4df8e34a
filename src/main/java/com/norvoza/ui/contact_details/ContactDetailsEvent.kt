/*
 * Declares the contact details events as one sealed hierarchy, so a when over ContactDetailsEvent
 * can cover every case without an else branch. Two cases carry data, and the other five are data
 * objects with no fields.
 */
package com.norvoza.ui.contact_details

sealed class ContactDetailsEvent {
    data class SetupCallSummaryData(val callId: String?, val needToShowCallSummary: Boolean) : ContactDetailsEvent()
    data class ShowShareCreditDialog(val contacts: List<String>) : ContactDetailsEvent()
    data object ShowGenericError : ContactDetailsEvent()
    data object Logout : ContactDetailsEvent()
    data object RequestCallPermissionsInitially : ContactDetailsEvent()
    data object RequestCallPermissions : ContactDetailsEvent()
    data object FetchIntercomHash : ContactDetailsEvent()
}
