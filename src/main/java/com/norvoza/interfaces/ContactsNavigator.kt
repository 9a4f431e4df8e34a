/*
 * Single navigation hook that opens contacts for sharing credit.
 */
package com.norvoza.interfaces

interface ContactsNavigator {
    fun navigateToContactsForShareCredit()
}
