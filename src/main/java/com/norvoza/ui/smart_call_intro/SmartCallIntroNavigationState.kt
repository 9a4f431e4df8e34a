/*
 * Navigation destinations that the smart call intro screen can request.
 */
package com.norvoza.ui.smart_call_intro

sealed class SmartCallIntroNavigationState {
    data object NavigateBack : SmartCallIntroNavigationState()
    data object NavigateToSettings : SmartCallIntroNavigationState()
}
