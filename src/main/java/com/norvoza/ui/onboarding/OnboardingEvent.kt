/*
 * Declares a sealed set of onboarding events, so a when over OnboardingEvent can cover every
 * subclass without an else branch; each subclass carries only the values its handler reads.
 */
package com.norvoza.ui.onboarding

sealed class OnboardingEvent {
    data class SetupWebView(val promoCode: String?) : OnboardingEvent()
    data object ShowNoInternetView : OnboardingEvent()
    data class ShowWebView(val emailAddress: String) : OnboardingEvent()
    data object CheckCredentialsManager : OnboardingEvent()
    data class RequestFlashCallPermissions(val callback: String) : OnboardingEvent()
    data object StartSmsRetriever : OnboardingEvent()
    /**
     * The value is typed Any? so one event can carry any result type, including null.
     */
    data class SendCallbackResult(
        val callback: String,
        val key: String,
        val value: Any?,
    ) : OnboardingEvent()

    /**
     * A data class compares this HashMap by its contents, so two events holding equal maps are
     * equal.
     */
    data class SendCallbackAndHideConsentDialog(
        val callback: String,
        val map: HashMap<String, Any>,
    ) : OnboardingEvent()

    data class OpenEmailIntent(val emailAddress: String) : OnboardingEvent()
    data class ShowConsentModePermissionsDialog(val callbackName: String) : OnboardingEvent()
    data class ShowConsentModeOverviewDialog(val callbackName: String) : OnboardingEvent()
    data class TrackJSMethodCall(val method: String, val params: String?) : OnboardingEvent()
}
