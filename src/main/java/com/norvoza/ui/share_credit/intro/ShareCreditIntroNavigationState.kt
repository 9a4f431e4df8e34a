/*
 * One-shot navigation events from the intro view model: go back, or go home.
 */
package com.norvoza.ui.share_credit.intro

sealed class ShareCreditIntroNavigationState {
    data object NavigateBack : ShareCreditIntroNavigationState()
    data object NavigateToHome : ShareCreditIntroNavigationState()
}
