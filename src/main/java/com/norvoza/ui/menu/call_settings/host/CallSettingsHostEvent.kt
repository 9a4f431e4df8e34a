/*
 * Tells the host activity to build navigation using the carousel-visited flag.
 */
package com.norvoza.ui.menu.call_settings.host

sealed class CallSettingsHostEvent {
    data class SetupNavigation(val hasUserVisitedCarousel: Boolean) : CallSettingsHostEvent()
}
