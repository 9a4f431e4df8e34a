/*
 * Events from the host view model; the only one asks the activity to build navigation.
 */
package com.norvoza.ui.marketplace.mobile_topup.host

sealed class MobileTopUpHostEvent {
    data class SetupNavigation(
        val startPage: MobileTopUpHostStartPage,
        val url: String? = null,
    ) : MobileTopUpHostEvent()
}
