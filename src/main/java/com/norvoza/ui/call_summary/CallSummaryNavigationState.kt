/*
 * Models call summary destinations as five payload-free singletons in a sealed class, so a when
 * over them can be exhaustive without else.
 */
package com.norvoza.ui.call_summary

import androidx.compose.runtime.Stable

@Stable
sealed class CallSummaryNavigationState {
    data object Close : CallSummaryNavigationState()

    data object Logout : CallSummaryNavigationState()

    data object BringAFriendScreen : CallSummaryNavigationState()

    data object ContactSupportScreen : CallSummaryNavigationState()

    /**
     * BuyCreditsScreen has no matching CallSummaryNavigationEvent value.
     */
    data object BuyCreditsScreen : CallSummaryNavigationState()
}
