/*
 * One-method contract for routing from the more menu to bring-a-friend.
 */
package com.norvoza.interfaces

interface MoreMenuNavigator {
    fun redirectToBringAFriend()
}
