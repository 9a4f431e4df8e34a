/*
 * Defines the one event the more menu emits: starting Intercom with a hash, user id, screen flag
 * and space.
 */
package com.norvoza.ui.menu.more_menu

import io.intercom.android.sdk.IntercomSpace

sealed class MoreMenuEvent {
    data class StartIntercom(val intercomHash: String,
                             val userId: String,
                             val showIntercomScreen: Boolean,
                             val intercomSpace: IntercomSpace) : MoreMenuEvent()
}
