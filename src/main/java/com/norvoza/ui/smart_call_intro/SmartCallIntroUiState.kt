/*
 * Screen state for the smart call intro; initial() uses all defaults, and preview() gives the same
 * values but spells out two of them.
 */
package com.norvoza.ui.smart_call_intro

data class SmartCallIntroUiState(
    val isLoading: Boolean = false,
    val canEnableSmartCall: Boolean = true,
    val showSmartCallConfirmEnableDialog: Boolean = false,
) {
    companion object {
        fun initial() = SmartCallIntroUiState()

        fun preview() =
            SmartCallIntroUiState(
                canEnableSmartCall = true,
                showSmartCallConfirmEnableDialog = false,
            )
    }
}
