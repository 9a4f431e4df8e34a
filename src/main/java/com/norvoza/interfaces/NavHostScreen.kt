/*
 * Sealed set of singleton screens: recents, contacts list, more menu, dialer.
 */
package com.norvoza.interfaces

sealed class NavHostScreen {
    object Recents : NavHostScreen()

    object ContactsList : NavHostScreen()

    object MoreMenu : NavHostScreen()

    object Dialer : NavHostScreen()
}
