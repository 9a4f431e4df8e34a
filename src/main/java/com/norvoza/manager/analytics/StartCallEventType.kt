/*
 * Names each place in the app where a call can be started. Each object carries the fixed analytics
 * event name logged for a tap there, and the sealed hierarchy lets a when over it be exhaustive.
 */
package com.norvoza.manager.analytics

sealed class StartCallEventType(val eventName: String) {

    //Recents Screen
    data object RecentsScreenContact: StartCallEventType("click_recents_screen_contact")

    //Contacts Screen
    data object ContactsScreenContactSection: StartCallEventType("click_contacts_screen_contact_section")

    //Contact Detail Screen
    data object ContactDetailScreenContact: StartCallEventType("click_contact_detail_screen_contact")

    //Keypad Screen
    data object KeypadScreenCallButton: StartCallEventType("click_keypad_screen_call_button")
}
