/*
 * Immutable snapshot of in-call toggles; every flag starts false except topUp, credit and both
 * share flags, which start true.
 */
package com.norvoza.ui.call

data class InCallActionStatus(
    val muted: Boolean = false,
    val speakerOn: Boolean = false,
    val bluetoothOn: Boolean = false,
    val keypadVisible: Boolean = false,
    val isServiceBound: Boolean = false,
    val topUpEnabled: Boolean = true,
    val creditEnabled: Boolean = true,
    val shareEnabled: Boolean = true,
    val shareEnabledAlternative: Boolean = true,
)
