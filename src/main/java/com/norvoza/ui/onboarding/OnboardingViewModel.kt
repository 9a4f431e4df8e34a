/*
 * Backs an onboarding screen that hosts a web page: it reacts to lifecycle callbacks, routes calls
 * arriving from the page's JavaScript bridge, and answers them through events. Two buffered
 * channels, exposed as flows, carry the output: navigationState for screen changes and eventsFlow
 * for UI actions such as loading the web view or returning a callback result to the page. Many
 * bridge calls carry a callback name, which comes back in SendCallbackResult together with a
 * result key from the companion object. Both login paths end in saveCredentialsAndNavigateToMain.
 * The only mutable state of its own is the recaptcha in-progress flag.
 */
package com.norvoza.ui.onboarding

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.NetworkProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.provider.UriProvider
import com.norvoza.data.local.sharedprefs.PersistentPreferences
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.domain.features.user.usecase.GetInAppPurchaseIdentifierUseCase
import com.norvoza.domain.features.user.usecase.GetUserConsentPreferencesUseCase
import com.norvoza.domain.features.user.usecase.UpdateUserConsentPreferencesUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CleverTapCRMManager
import com.norvoza.domain.manager.FlashCallManager
import com.norvoza.domain.manager.RecaptchaManager
import com.norvoza.javascriptInterfaces.JavascriptInterfaceMethod
import com.norvoza.manager.billing.InAppPurchaseManager
import com.norvoza.manager.billing.OnCurrencyResponseListener
import com.norvoza.manager.credentials.JetpackCredentialsData
import com.norvoza.manager.network.CellularStatus
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements DefaultLifecycleObserver, so onCreate, onResume and onDestroy run only if the host
 * adds this object to a lifecycle; nothing in this class registers it.
 */
class OnboardingViewModel @Inject constructor(
    private val recaptchaManager: RecaptchaManager,
    private val flashCallManager: FlashCallManager,
    private val preferences: Preferences,
    private val persistentPreferences: PersistentPreferences,
    private val analyticsManager: AnalyticsManager,
    private val networkProvider: NetworkProvider,
    private val uriProvider: UriProvider,
    private val getUserConsentPreferencesUseCase: GetUserConsentPreferencesUseCase,
    private val updateUserConsentPreferencesUseCase: UpdateUserConsentPreferencesUseCase,
    private val getInAppPurchaseIdentifierUseCase: GetInAppPurchaseIdentifierUseCase,
    private val inAppPurchaseManager: InAppPurchaseManager,
    private val cleverTapCRMManager: CleverTapCRMManager,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Allows only one recaptcha execution at a time; both the success path and the failure path in
     * onVerifyUserJsMethod clear it again.
     */
    private var isRecaptchaRequestInProgress = false

    /**
     * With receiveAsFlow each item reaches only one collector, and BUFFERED keeps sent items until
     * they are collected. Events sent in onCreate, before the UI subscribes, are therefore held
     * rather than dropped, up to the buffer size.
     */
    private val _navigationState = Channel<OnboardingNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<OnboardingNavigationState> = _navigationState.receiveAsFlow()

    /**
     * Carries UI actions, including the callback results returned to the web page; it is buffered
     * in the same way as the navigation channel.
     */
    private val _eventsFlow = Channel<OnboardingEvent>(Channel.BUFFERED)
    val eventsFlow: Flow<OnboardingEvent> = _eventsFlow.receiveAsFlow()

    /**
     * SetupWebView is queued before ShowWebView or ShowNoInternetView, so a collector receives the
     * promo-code setup before it is asked to load the URL.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        updateFirstCall(false)
        setupWebView()
        setupWebViewState()
    }

    /**
     * Runs on every resume, so coming back to the screen records another LOGIN screen view.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        trackScreenEvent()
    }

    /**
     * Stops any verification started through startFlashCallVerification once the owner is
     * destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        flashCallManager.stop()
        super.onDestroy(owner)
    }

    private fun setupWebView() {
        viewModelScope.sendEvent(
            OnboardingEvent.SetupWebView(preferences.promoCode),
            _eventsFlow,
        )
    }

    /**
     * Connectivity is checked each time this is called, so a refresh can switch from the
     * no-internet view to the default onboarding URL.
     */
    private fun setupWebViewState() {
        if (networkProvider.isOnline()) {
            val url = uriProvider.getDefaultOnboardingUrl()
            viewModelScope.sendEvent(
                OnboardingEvent.ShowWebView(url),
                _eventsFlow,
            )
        } else {
            viewModelScope.sendEvent(
                OnboardingEvent.ShowNoInternetView,
                _eventsFlow,
            )
        }
    }

    /**
     * onCreate sets this to false, and only the "signup_verified" trigger sets it back to true.
     */
    private fun updateFirstCall(flag: Boolean) {
        preferences.setIsFirstCall(flag)
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(AnalyticsScreen.LOGIN)
    }

    /**
     * The reinstall flag is set only when the login comes from the credentials manager and no
     * earlier login was recorded. hasUserLoggedIn is then always set to true. Example: on a first
     * credentials-manager login hasUserLoggedIn is false, so shouldTrackReinstallEvent becomes
     * true; on any later login hasUserLoggedIn is true and the flag is left as it is.
     */
    private fun setFlagForReinstallTrackingOnLogin(fromCredentialsManager: Boolean) {
        val checkNotUserAlreadyExists =
            !persistentPreferences.hasUserLoggedIn && fromCredentialsManager
        if (checkNotUserAlreadyExists) {
            persistentPreferences.shouldTrackReinstallEvent = true
        }
        persistentPreferences.hasUserLoggedIn = true
    }

    /**
     * The manager's Boolean outcome goes back to the page's callback under the key "success".
     */
    private fun startFlashCallVerification(
        phoneNumber: String,
        verificationReference: String,
        callback: String,
    ) {
        flashCallManager.start(
            phoneNumber = phoneNumber,
            verificationReference = verificationReference,
        ) { isSuccess ->
            viewModelScope.sendEvent(
                OnboardingEvent.SendCallbackResult(
                    callback = callback,
                    key = RESULT_SUCCESS,
                    value = isSuccess,
                ),
                _eventsFlow,
            )
        }
    }

    /**
     * clear runs before anything is written, so the values stored below are not erased by it.
     * Credentials are stored only when username and password are both non-empty, and the phone
     * number is handled on its own. Example: username "a" with an empty password stores neither
     * and skips reinstall tracking, yet setUserId("a") still runs; a null username gives
     * setUserId(""). MainScreen is emitted in every case.
     */
    private fun saveCredentialsAndNavigateToMain(
        username: String?,
        password: String?,
        phoneNumber: String?,
        fromCredentialsManager: Boolean,
    ) {
        preferences.clear()

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            preferences.username = username
            preferences.password = password
            setFlagForReinstallTrackingOnLogin(fromCredentialsManager)
        }

        if (!TextUtils.isEmpty(phoneNumber)) {
            preferences.phoneNumber = phoneNumber
        }
        analyticsManager.setUserId(username.orEmpty())
        cleverTapCRMManager.setupTokenListener()

        viewModelScope.sendEvent(
            OnboardingNavigationState.MainScreen(fromCredentialsManager = fromCredentialsManager),
            _navigationState,
        )
    }

    /**
     * A null event or any name not listed does nothing.
     */
    private fun onTriggerJsMethod(event: String?) {
        when (event) {
            "signup_verified" -> {
                analyticsManager.track(AnalyticsEvent.Registration)
                preferences.setIsFirstCall(true)
            }

            "signup_pin_sent" -> {
                analyticsManager.track(AnalyticsEvent.ActivationCodeSent)
            }

            "phone_number_verified" -> {
                analyticsManager.track(AnalyticsEvent.TelephoneNumberVerified)
            }

            "disable_back" -> {
                // disable_back not required
            }
        }
    }

    /**
     * A call made while a request is pending returns at once and sends nothing to its callback.
     * The flag is cleared before the result is sent, so a new request can start as soon as this
     * one finishes; on failure the page receives a null token.
     */
    private fun onVerifyUserJsMethod(method: JavascriptInterfaceMethod.VerifyUser) {
        if (isRecaptchaRequestInProgress) {
            Timber.d("Recaptcha request already in progress. Ignoring additional calls.")
            return
        }
        isRecaptchaRequestInProgress = true

        viewModelScope.launch {
            try {
                val token = recaptchaManager.executeLoginAction().await()
                isRecaptchaRequestInProgress = false
                viewModelScope.sendEvent(
                    OnboardingEvent.SendCallbackResult(
                        callback = method.callback,
                        key = RESULT_TOKEN,
                        value = token,
                    ),
                    _eventsFlow,
                )
            } catch (e: Exception) {
                Timber.e(e, "Error executing recaptcha action")
                isRecaptchaRequestInProgress = false
                viewModelScope.sendEvent(
                    OnboardingEvent.SendCallbackResult(
                        callback = method.callback,
                        key = RESULT_TOKEN,
                        value = null,
                    ),
                    _eventsFlow,
                )
            }
        }
    }

    private fun onOpenNativeBrowserJsMethod(url: String) {
        viewModelScope.sendEvent(
            OnboardingNavigationState.ExternalUrl(url),
            _navigationState,
        )
    }

    /**
     * The currency code is sent to the page and also stored in preferences. A null code is sent
     * and stored as null, and storeCost is not used.
     */
    private fun handleGetStoreCurrency(method: JavascriptInterfaceMethod.GetStoreCurrency) {
        val identifier = getInAppPurchaseIdentifierUseCase.invoke()
        inAppPurchaseManager.getCurrencyFromInAppPurchase(
            productId = identifier,
            callback = object : OnCurrencyResponseListener {
                override fun onReceived(storeCurrencyCode: String?, storeCost: String?) {
                    viewModelScope.sendEvent(
                        OnboardingEvent.SendCallbackResult(
                            callback = method.callback,
                            key = RESULT_CURRENCY,
                            value = storeCurrencyCode,
                        ),
                        _eventsFlow,
                    )
                    preferences.deviceStoreCurrency = storeCurrencyCode
                }
            },
        )
    }

    /**
     * Does not track anything itself; it emits the event name and the raw data string for the UI
     * to handle.
     */
    private fun onTrackEventJsMethod(eventName: String, data: String?) {
        viewModelScope.sendEvent(
            OnboardingEvent.TrackJSMethodCall(method = eventName, params = data),
            _eventsFlow,
        )
    }

    /**
     * Entry point for bridge calls, which are routed by subtype. Any subtype not matched here is
     * logged and dropped without a reply.
     */
    fun onJavascriptInterfaceTriggered(method: JavascriptInterfaceMethod) {
        when (method) {
            is JavascriptInterfaceMethod.SetCredentials -> {
                saveCredentialsAndNavigateToMain(
                    method.username,
                    method.password,
                    method.phone,
                    fromCredentialsManager = false,
                )
            }

            is JavascriptInterfaceMethod.Trigger -> {
                onTriggerJsMethod(event = method.event)
            }

            is JavascriptInterfaceMethod.PrepareOtpCapture -> {
                viewModelScope.sendEvent(
                    OnboardingEvent.StartSmsRetriever,
                    _eventsFlow,
                )
            }

            is JavascriptInterfaceMethod.Back -> {
                viewModelScope.sendEvent(
                    OnboardingNavigationState.NavigateBack,
                    _navigationState,
                )
            }

            is JavascriptInterfaceMethod.GetPromoCode -> {
                // A missing promo code becomes an empty string, so the page always receives a
                // string.
                viewModelScope.sendEvent(
                    OnboardingEvent.SendCallbackResult(
                        callback = method.callback,
                        key = RESULT_PROMO_CODE,
                        value = preferences.promoCode ?: "",
                    ),
                    _eventsFlow,
                )
            }

            is JavascriptInterfaceMethod.RequestFlashCallPermissions -> {
                viewModelScope.sendEvent(
                    OnboardingEvent.RequestFlashCallPermissions(method.callback),
                    _eventsFlow,
                )
            }

            is JavascriptInterfaceMethod.StartFlashCallVerification -> {
                startFlashCallVerification(
                    method.phoneNumber,
                    method.verificationReference,
                    method.callback,
                )
            }

            is JavascriptInterfaceMethod.VerifyUser -> {
                onVerifyUserJsMethod(method)
            }

            is JavascriptInterfaceMethod.SendSupportEmail -> {
                viewModelScope.sendEvent(
                    OnboardingEvent.OpenEmailIntent(method.emailAddress),
                    _eventsFlow,
                )
            }

            is JavascriptInterfaceMethod.PromptSignIn -> {
                // When the UI gets credentials from the credentials manager, it hands them to
                // onCredentialsRetrieved.
                viewModelScope.sendEvent(OnboardingEvent.CheckCredentialsManager, _eventsFlow)
            }

            is JavascriptInterfaceMethod.ConsentMode -> {
                // The overview dialog is shown only when no consent preferences are stored; if
                // they exist, the callback gets no reply.
                getUserConsentPreferencesUseCase.invoke() ?: run {
                    viewModelScope.sendEvent(
                        OnboardingEvent.ShowConsentModeOverviewDialog(method.callback),
                        _eventsFlow,
                    )
                }
            }

            is JavascriptInterfaceMethod.OpenNativeBrowser -> {
                onOpenNativeBrowserJsMethod(method.url)
            }

            is JavascriptInterfaceMethod.GetStoreCurrency -> {
                handleGetStoreCurrency(method)
            }

            is JavascriptInterfaceMethod.TrackEvent -> {
                onTrackEventJsMethod(method.eventName, method.data)
            }

            else -> {
                Timber.i("Unhandled JavascriptInterfaceMethod: $method")
            }
        }
    }

    /**
     * Passing true lets a first login from here set the reinstall-tracking flag.
     */
    fun onCredentialsRetrieved(credentials: JetpackCredentialsData) {
        saveCredentialsAndNavigateToMain(
            credentials.username,
            credentials.password,
            credentials.phoneNumber,
            fromCredentialsManager = true,
        )
    }

    fun onRefreshClicked() {
        setupWebViewState()
    }

    fun onTermsAndConditionsClicked() {
        viewModelScope.sendEvent(
            OnboardingNavigationState.ExternalUrl(TERMS_AND_CONDITIONS_OPEN_URL),
            _navigationState,
        )
    }

    /**
     * Passes the same callback name on, so onConsentPreferencesReceived can later answer the page
     * through it.
     */
    fun onManagePreferencesClicked(callbackName: String) {
        viewModelScope.sendEvent(
            OnboardingEvent.ShowConsentModePermissionsDialog(callbackName),
            _eventsFlow,
        )
    }

    /**
     * The parameter hides the preferences field, so inside this method the name refers to the
     * ConsentPreferences argument, not the stored Preferences. Analytics receives the new choice
     * before trackPermissionState is called, and the page gets the map built from the same object.
     */
    fun onConsentPreferencesReceived(callbackName: String, preferences: ConsentPreferences) {
        val preferencesMap = preferences.getPreferencesMap()

        analyticsManager.setConsentPreferences(preferences)
        updateUserConsentPreferencesUseCase.invoke(preferences)
        analyticsManager.trackPermissionState()

        viewModelScope.sendEvent(
            OnboardingEvent.SendCallbackAndHideConsentDialog(
                callback = callbackName,
                map = preferencesMap,
            ),
            _eventsFlow,
        )
    }

    fun onViewOnboardingConsentModeScreen() {
        analyticsManager.trackScreen(AnalyticsScreen.ONBOARDING_CONSENT_MODE)
    }

    fun trackPromoCodeView() {
        analyticsManager.trackScreen(AnalyticsScreen.PROMO_CODE)
    }

    /**
     * Reuses the "success" key, so the page reads a permission result the same way as a
     * verification result.
     */
    fun onFlashCallPermissionsResult(callbackName: String, permissionsGranted: Boolean) {
        viewModelScope.sendEvent(
            OnboardingEvent.SendCallbackResult(
                callback = callbackName,
                key = RESULT_SUCCESS,
                value = permissionsGranted,
            ),
            _eventsFlow,
        )
    }

    /**
     * Cellular details are added only for "phone_verification_request_submitted", and putAll
     * overwrites any keys with the same names that came from the page. Example: hasCellular true
     * with strength 7 gives has_cellular_connection="true" and cellular_signal_strength=7; without
     * cellular the values are "false" and 0.
     */
    fun trackJsEventMethod(
        eventName: String,
        data: String?,
        status: CellularStatus,
    ) {
        val cellularMap = mapOf(
            "has_cellular_connection" to if (status.hasCellular) "true" else "false",
            "cellular_signal_strength" to if (status.hasCellular) status.strength01to10 else 0,
        )
        // Null, blank or the literal text "undefined" all give an empty payload. Otherwise the
        // text must be a JSON object. Gson turns JSON numbers into Double, so {"step":2} becomes
        // step=2.0. Malformed JSON or a value that is not an object gives an empty payload, and
        // the JSON literal null falls back to an empty map.
        val payloadMap: HashMap<String, Any> = if (data.isNullOrBlank() || data == "undefined") {
            hashMapOf()
        } else {
            val payloadType = object : TypeToken<HashMap<String, Any>>() {}.type
            try {
                Gson().fromJson<HashMap<String, Any>>(data, payloadType) ?: hashMapOf()
            } catch (e: JsonSyntaxException) {
                Timber.e(e, "Invalid track event data")
                hashMapOf()
            }
        }
        if (eventName == "phone_verification_request_submitted") {
            payloadMap.putAll(cellularMap)
        }
        analyticsManager.trackJsMethodEvent(eventName, payloadMap)
    }

    /**
     * The first four constants are the result keys the page reads from callback results; the last
     * is the URL opened by onTermsAndConditionsClicked.
     */
    companion object {
        private const val RESULT_SUCCESS = "success"
        private const val RESULT_TOKEN = "token"
        private const val RESULT_CURRENCY = "currency"
        private const val RESULT_PROMO_CODE = "promocode"
        private const val TERMS_AND_CONDITIONS_OPEN_URL = "https://www.app.example/legal/terms-and-conditions"
    }
}
