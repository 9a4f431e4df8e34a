/*
 * Sealed navigation targets; two carry a flag or URL, while NavigateBack carries nothing.
 */
package com.norvoza.ui.onboarding

sealed class OnboardingNavigationState {
    data class MainScreen(val fromCredentialsManager: Boolean) : OnboardingNavigationState()
    data class ExternalUrl(val url: String) : OnboardingNavigationState()
    data object NavigateBack : OnboardingNavigationState()
}
