/*
 * Sealed set of more-menu destinations; the bring-a-friend screen is declared here.
 */
package com.norvoza.interfaces

sealed class NavMoreMenuScreen {
    object BringAFriend : NavMoreMenuScreen()
}
