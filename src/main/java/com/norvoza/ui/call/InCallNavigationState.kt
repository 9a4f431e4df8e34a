package com.norvoza.ui.call

/**
 * Navigation-State-Machine für InCallScreen
 */
sealed class InCallNavigationState {
    
    /**
     * Hauptscreen - normaler aktiver Call
     */
    data object MainScreen : InCallNavigationState()

    
    /**
     * BluetoothSettingsScreen - Bluetooth-Einstellungen Dialog
     */
    data object BluetoothSettingsScreen : InCallNavigationState()
}
