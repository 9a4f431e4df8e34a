/*
 * One-off requests from the contact selector host; the only one asks for contact list permissions.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector

sealed class ContactSelectorHostEvent {
    data object RequestContactListPermissions : ContactSelectorHostEvent()
}
