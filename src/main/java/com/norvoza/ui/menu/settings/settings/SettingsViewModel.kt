/*
 * Backs the settings screen: it loads the smart top-up, anonymous calling and smart call statuses,
 * checks the international smart call state against device permissions, and publishes everything
 * as one SettingsUiState. The screen reads uiState, consumes one-shot events from eventsFlow and
 * navigation targets from navigationState, and sends user input back through
 * onSettingsScreenAction. On creation it sets the displayed language, starts observing the cached
 * user (which decides whether smart call is shown), and fetches the remote statuses behind a
 * loader. Toggles update the state first and then save; a failed save restores the previous value.
 * Each onResume re-checks the international smart call toggle against current permissions.
 */
package com.norvoza.ui.menu.settings.settings

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callsettings.CheckAnonymousCallingFeatureFlagUseCase
import com.norvoza.domain.features.callsettings.CheckInternationalSmartCallFlagUseCase
import com.norvoza.domain.features.callsettings.CheckSmartCallFeatureFlagUseCase
import com.norvoza.domain.features.callsettings.model.AccountSettingsModel
import com.norvoza.domain.features.callsettings.usecase.GetAccountSettingsUseCase
import com.norvoza.domain.features.callsettings.usecase.GetSmartCallStatusUseCase
import com.norvoza.domain.features.callsettings.usecase.GetSmartTopUpStatusUseCase
import com.norvoza.domain.features.callsettings.usecase.SaveAccountSettingsUseCase
import com.norvoza.domain.features.callsettings.usecase.SaveSmartCallStatusUseCase
import com.norvoza.domain.features.callsettings.usecase.SaveSmartTopUpStatusUseCase
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.InternationalSmartCallManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.shared.analytics.PstnContextType
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * resourcesProvider is passed only to the base class; member functions such as
 * updateSelectedLanguage reach it through BaseViewModel, not through a property declared here.
 * userDataCacheManager is used only to initialise cachedUserData.
 */
class SettingsViewModel @Inject constructor(
    private val permissionsProvider: PermissionsProvider,
    private val analyticsManager: AnalyticsManager,
    private val userManager: com.norvoza.manager.user.UserManager,
    private val getSmartTopUpStatusUseCase: GetSmartTopUpStatusUseCase,
    private val saveSmartTopUpStatusUseCase: SaveSmartTopUpStatusUseCase,
    private val internationalSmartCallManager: InternationalSmartCallManager,
    private val getSmartCallStatusUseCase: GetSmartCallStatusUseCase,
    private val getAccountSettingsUseCase: GetAccountSettingsUseCase,
    private val saveSmartCallStatusUseCase: SaveSmartCallStatusUseCase,
    private val saveAccountSettingsUseCase: SaveAccountSettingsUseCase,
    private val checkSmartCallFeatureFlagUseCase: CheckSmartCallFeatureFlagUseCase,
    private val checkInternationalSmartCallFlagUseCase: CheckInternationalSmartCallFlagUseCase,
    private val checkAnonymousCallingFeatureFlagUseCase: CheckAnonymousCallingFeatureFlagUseCase,
    resourcesProvider: ResourcesProvider,
    userDataCacheManager: CacheManager<UserModel>
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Single source of screen state; some methods write through update {} and others assign value
     * with copy(), and both replace the whole state object.
     */
    private val _uiState = MutableStateFlow(SettingsUiState.initial())
    val uiState: StateFlow<SettingsUiState>
        get() = _uiState

    /**
     * A buffered channel keeps events sent before the screen starts collecting, up to the buffer
     * size, and receiveAsFlow hands each event to exactly one collector rather than replaying it.
     */
    private val _eventsFlow: Channel<SettingsEvent> = Channel(Channel.BUFFERED)

    /**
     * Consumes the [SettingsEvent]s.
     */
    val eventsFlow: Flow<SettingsEvent> = _eventsFlow.receiveAsFlow()

    /**
     * Same buffered, single-delivery channel, kept separate from events so navigation can be
     * collected independently.
     */
    private val _navigationState: Channel<SettingsNavigationState> = Channel(Channel.BUFFERED)

    /**
     * Consumes the [SettingsNavigationState]s.
     */
    val navigationState: Flow<SettingsNavigationState> = _navigationState.receiveAsFlow()

    /**
     * Marks that a permission request is waiting on the explanation dialog; it is set when an
     * explanation is needed and cleared when Continue is clicked, and it is never exposed to the
     * screen.
     */
    private val _requestedPermissionsEvent: MutableStateFlow<SettingsEvent?> = MutableStateFlow(null)

    /**
     * Every emission of the user cache re-evaluates whether the smart call section is visible, via
     * getSmartCallStatus.
     */
    private val cachedUserData: Flow<UserModel?> = userDataCacheManager.cache

    /**
     * The language is set synchronously before any loading; the cache observer and the remote
     * fetches then update their own fields of the state independently.
     */
    init {
        updateSelectedLanguage()
        observeUserDataCache()
        fetchAllSettingsStatuses()
    }

    /**
     * Only runs if the owner adds this view model as a lifecycle observer; re-checking on every
     * resume means permission changes made while the screen was away show up in the toggle.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        trackScreenEvent()
        checkInternationalSmartCallFeatureState()
    }

    private fun observeUserDataCache() {
        viewModelScope.launch {
            cachedUserData.collect { userModel ->
                getSmartCallStatus(userModel)
            }
        }
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(AnalyticsScreen.SETTINGS)
    }

    /**
     * Decision table: feature flag off hides the section; no smart call permissions stores false
     * and shows the toggle off; previously enabled with overlay permission shows it on; previously
     * enabled without overlay stores false and shows it off; never enabled shows it off.
     */
    private fun checkInternationalSmartCallFeatureState() {
        if (!checkInternationalSmartCallFlagUseCase.invoke()) hideInternationalSmartCallFeature()
        else {
            val userHasPreviouslyEnabledInternationalSmartCall =
                internationalSmartCallManager.getInternationalSmartCallStatus()
            val hasDrawOverlayPermission = permissionsProvider.hasSmartCallDrawOverlayPermissions()

            when {
                !permissionsProvider.hasSmartCallPermissions() -> {
                    // Without smart call permissions, international smart call is toggled off
                    // even if the user enabled it before.
                    internationalSmartCallManager.storeInternationalSmartCallState(false)
                    // The stored preference is overwritten as well as the UI, so a later resume
                    // with permissions restored still shows the toggle off until the user enables
                    // it again.
                    handleShowInternationalSmartCallToggle(false)
                }

                userHasPreviouslyEnabledInternationalSmartCall && hasDrawOverlayPermission -> {
                    handleShowInternationalSmartCallToggle(true)
                }

                userHasPreviouslyEnabledInternationalSmartCall && !hasDrawOverlayPermission -> {
                    internationalSmartCallManager.storeInternationalSmartCallState(false)
                    handleShowInternationalSmartCallToggle(false)
                }

                else -> {
                    handleShowInternationalSmartCallToggle(false)
                }
            }
        }
    }

    private fun updateSelectedLanguage() {
        // With no locale the method returns before touching the state, so selectedLanguage keeps
        // its initial value from SettingsUiState.initial().
        val locale = resourcesProvider.getDeviceOrInAppLocale() ?: return
        val countryName = resourcesProvider.getLocaleDisplayName(locale)
        val countryCode = locale.country
        val flagResourcePath = resourcesProvider.getCountryFlagResourcePath(countryCode)
        val selectedLanguage = CountryDomainModel(
            countryName = countryName,
            countryCode = countryCode,
            countryFlagPath = flagResourcePath
        )
        _uiState.update { currentState ->
            currentState.copy(selectedLanguage = selectedLanguage)
        }
    }

    /**
     * Null data counts as false for both fields. On error the top-up is shown as off and the
     * reload button appears, while isSmartTopUpCanBeEnabled keeps its previous value.
     */
    private fun getSmartTopUpStatus() {
        loadData {
            val result = getSmartTopUpStatusUseCase.invoke()
            when (result) {
                is SourceResult.Success -> {
                    val status = result.data?.autopayEnabled ?: false
                    handleSmartTopUp(status)
                    handleShowSmartTopUpToggle(result.data?.autopayCanBeEnabled ?: false)
                    // Both initial loads hide the loader on success, so the loader disappears when
                    // the first of the two requests succeeds.
                    hideLoader()
                }

                is SourceResult.Error -> {
                    handleSmartTopUp(false)
                    onErrorFetchingSettingsStatuses()
                }
            }
        }
    }

    /**
     * A null data object or a null anonymousCallingEnabled value both end in the anonymous calling
     * section being hidden through getAnonymousCallingStatus.
     */
    private fun getSettingsStatus() {
        loadData {
            val result = getAccountSettingsUseCase.invoke()
            when (result) {
                is SourceResult.Success -> {
                    val status = result.data?.anonymousCallingEnabled
                    getAnonymousCallingStatus(status)
                    hideLoader()
                }

                is SourceResult.Error -> {
                    hideAnonymousCallingFeature()
                    onErrorFetchingSettingsStatuses()
                }
            }
        }
    }

    /**
     * Called after onSmartTopUpToggle has already flipped the state. On success the server's value
     * wins; on error the previous value is restored, e.g. flipping false to true and failing sets
     * it back to false.
     */
    private fun setSmartTopUpStatus(autoPayEnabled: Boolean) {
        loadData {
            val result = saveSmartTopUpStatusUseCase(autoPayEnabled)
            when (result) {
                is SourceResult.Success -> {
                    handleSmartTopUp(result.data?.autopayEnabled ?: false)
                }

                is SourceResult.Error -> {
                    handleSmartTopUp(!autoPayEnabled)
                }
            }
        }
    }

    /**
     * Passes true for tracking because this is a user-initiated change; on error the negation
     * restores the value shown before the toggle.
     */
    private fun setSmartCallStatus(smartCallEnabled: Boolean) {
        loadData {
            val result = saveSmartCallStatusUseCase.invoke(smartCallEnabled)
            when (result) {
                is SourceResult.Success -> {
                    handleShowSmartCallToggle(result.data ?: false, true)
                }

                is SourceResult.Error -> {
                    handleShowSmartCallToggle(!smartCallEnabled, true)
                }
            }
        }
    }

    /**
     * Same optimistic pattern: the value was already flipped in onAnonymousCallingToggle, success
     * applies the server value (null treated as false), and error restores the pre-toggle value.
     */
    private fun setAnonymousCallingStatus(anonymousCallingEnabled: Boolean) {
        loadData {
            val result = saveAccountSettingsUseCase(AccountSettingsModel(anonymousCallingEnabled))
            when (result) {
                is SourceResult.Success -> {
                    handleShowAnonymousCallingToggle(result.data?.anonymousCallingEnabled ?: false)
                }

                is SourceResult.Error -> {
                    handleShowAnonymousCallingToggle(!anonymousCallingEnabled)
                }
            }
        }
    }

    /**
     * Tracks analytics on every call, including initial loads, error fallbacks and reverts, not
     * only on user changes.
     */
    private fun handleSmartTopUp(status: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isSmartTopUp = status)
        }
        trackAutoTopUpState(status)
    }

    private fun handleShowSmartTopUpToggle(hasSmartTopUp: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isSmartTopUpCanBeEnabled = hasSmartTopUp)
        }
    }

    /**
     * When some permissions need an explanation, the request is deferred: the pending marker is
     * set and the dialog is shown through permissionsToExplain; with nothing to explain the
     * request event is sent at once.
     */
    private fun handleSmartCallPermissionExplanationIfNeeded() {
        val permissionsToExplain = permissionsProvider.provideSmartCallPermissionsToExplain()
        if (permissionsToExplain.isNotEmpty()) {
            _requestedPermissionsEvent.value = SettingsEvent.RequestPermissions
            _uiState.update { currentState ->
                currentState.copy(permissionsToExplain = permissionsToExplain)
            }
        } else {
            requestSmartCallPermissions()
        }
    }

    private fun requestSmartCallPermissions() {
        sendEvent(viewModelScope, SettingsEvent.RequestPermissions, _eventsFlow)
    }

    /**
     * Ignored while the reload button is visible, meaning a status fetch failed, and ignored while
     * isSmartTopUp is null, so nothing is saved against a value that was never loaded.
     */
    private fun onSmartTopUpToggle() {
        if (_uiState.value.shouldReloadPageButtonBeVisible == true) return
        val newValue = _uiState.value.isSmartTopUp
        if (newValue != null) {
            _uiState.update { currentState ->
                currentState.copy(isSmartTopUp = !newValue)
            }
            setSmartTopUpStatus(!newValue)
        }
    }

    /**
     * Enabling only flips the state and shows the confirm dialog; nothing is saved until Yes.
     * Disabling saves immediately. A toggle that matches the current value (e.g. isEnabled true
     * while already true) does nothing.
     */
    private fun onSmartCallToggle(isEnabled: Boolean) {
        val previousValue = _uiState.value.isSmartCallEnabled ?: false

        if (isEnabled) {
            // Show confirm dialog when enabling
            if (!previousValue) {
                _uiState.update { currentState ->
                    currentState.copy(
                        isSmartCallEnabled = true,
                        showSmartCallConfirmEnableDialog = true
                    )
                }
            }
        } else {
            // Disable immediately without dialog
            if (previousValue) {
                _uiState.update { currentState ->
                    currentState.copy(isSmartCallEnabled = false)
                }
                setSmartCallStatus(false)
            }
        }
    }

    /**
     * isSmartCallEnabled is already true from onSmartCallToggle, so only the dialog is closed
     * before saving.
     */
    private fun onSmartCallConfirmEnableYesClicked() {
        _uiState.update { currentState ->
            currentState.copy(
                showSmartCallConfirmEnableDialog = false
            )
        }
        setSmartCallStatus(true)
    }

    /**
     * Declining undoes the optimistic true set by onSmartCallToggle; no save call is made because
     * nothing was saved on enable.
     */
    private fun onSmartCallConfirmEnableNoClicked() {
        analyticsManager.track(
            AnalyticsEvent.SmartCallConfirmEnableLaterClicked(PstnContextType.SETTINGS_SCREEN)
        )
        _uiState.update { currentState ->
            currentState.copy(
                isSmartCallEnabled = false,
                showSmartCallConfirmEnableDialog = false
            )
        }
    }

    private fun dismissPermissionExplanationDialog() {
        _uiState.update { currentState ->
            currentState.copy(permissionsToExplain = emptyList())
        }
    }

    /**
     * Turning on with permissions granted goes straight to the overlay check; without them the
     * state is left unchanged until onSmartCallPermissionsGranted resumes the flow. Turning off
     * stores false, updates the UI and tracks permission state with no further checks.
     */
    private fun onInternationalSmartCallToggle(checked: Boolean) {
        if (checked) {
            if (permissionsProvider.hasSmartCallPermissions()) {
                checkOverlayPermissionAndEnableSmartCall()
            } else {
                handleSmartCallPermissionExplanationIfNeeded()
            }
        } else {
            internationalSmartCallManager.storeInternationalSmartCallState(false)
            _uiState.value = _uiState.value.copy(isInternationalSmartCall = false)
            analyticsManager.trackPermissionState()
        }
    }

    private fun onAnonymousCallingToggle() {
        if (_uiState.value.shouldReloadPageButtonBeVisible == true) return
        val newValue = _uiState.value.isAnonymousCallingEnabled
        if (newValue != null) {
            _uiState.update { currentState ->
                currentState.copy(isAnonymousCallingEnabled = !newValue)
            }
            setAnonymousCallingStatus(!newValue)
        }
    }

    /**
     * With overlay permission the feature is stored and shown as enabled; otherwise the screen
     * navigates to the permission flow, passing the currently stored status, and the toggle stays
     * as it was.
     */
    private fun checkOverlayPermissionAndEnableSmartCall() {
        if (permissionsProvider.hasSmartCallDrawOverlayPermissions()) {
            internationalSmartCallManager.storeInternationalSmartCallState(true)
            _uiState.value = _uiState.value.copy(isInternationalSmartCall = true)
            analyticsManager.trackPermissionState()
        } else {
            val internationalSmartCallEnabled =
                internationalSmartCallManager.getInternationalSmartCallStatus()
            sendEvent(
                viewModelScope,
                SettingsNavigationState.NavigateToSmartCallPermission(internationalSmartCallEnabled),
                _navigationState
            )
        }
    }

    private fun onSmartTopUpInfoClicked() {
        // All info dialogs share infoDialogModel, so opening one replaces any other that is
        // showing.
        _uiState.value = _uiState.value.copy(infoDialogModel = SettingsUiState.smartTopUpDialogData())
    }

    private fun onSmartCallInfoClicked() {
        _uiState.value = _uiState.value.copy(infoDialogModel = SettingsUiState.smartCallDialogData())
    }

    private fun onInternationalSmartCallInfoClicked() {
        _uiState.value = _uiState.value.copy(infoDialogModel = SettingsUiState.internationalSmartCallDialogData())
    }

    private fun onAnonymousCallingInfoClicked() {
        _uiState.value = _uiState.value.copy(infoDialogModel = SettingsUiState.anonymousCallingDialogData())
    }

    private fun onInfoDialogButtonClicked() {
        // Clearing infoDialogModel closes whichever info dialog is open.
        _uiState.value = _uiState.value.copy(infoDialogModel = null)
    }

    private fun onPermissionExplanationDialogDismissed() {
        dismissPermissionExplanationDialog()
    }

    private fun goToLanguageSettings() {
        // Sends the language currently in state, which is the initial value if
        // updateSelectedLanguage found no locale.
        sendEvent(
            viewModelScope,
            SettingsNavigationState.LanguageScreen(_uiState.value.selectedLanguage),
            _navigationState
        )
    }

    /**
     * The dialog closes either way, but permissions are requested only if the pending marker was
     * set; clearing it first means a repeated Continue does not send a second request.
     */
    private fun onPermissionExplanationDialogContinueClicked() {
        dismissPermissionExplanationDialog()
        if (_requestedPermissionsEvent.value == SettingsEvent.RequestPermissions) {
            _requestedPermissionsEvent.value = null
            requestSmartCallPermissions()
        }
    }

    /**
     * Called with each user cache emission. The default null hides the section. Only when the flag
     * is on and the user has hasSmartCall is the remote toggle status loaded.
     */
    internal fun getSmartCallStatus(userData: UserModel? = null) {
        if (!checkSmartCallFeatureFlagUseCase.invoke()) {
            hideSmartCallFeature()
        } else if (userData != null && userData.hasSmartCall) {
            checkSmartCallToggleStatus()
        } else {
            hideSmartCallFeature()
        }
    }

    /**
     * A disabled flag hides the section even if the server returned a value; with the flag on, a
     * null status also hides it.
     */
    private fun getAnonymousCallingStatus(anonymousCallingStatus: Boolean?) {
        if (!checkAnonymousCallingFeatureFlagUseCase.invoke()) {
            hideAnonymousCallingFeature()
        } else {
            if (anonymousCallingStatus == null) hideAnonymousCallingFeature()
            else handleShowAnonymousCallingToggle(anonymousCallingStatus)
        }
    }

    /**
     * Loads without tracking, since this reflects existing state; on error the toggle is shown off
     * and the reload button appears.
     */
    private fun checkSmartCallToggleStatus() {
        loadData {
            val result = getSmartCallStatusUseCase.invoke()
            when (result) {
                is SourceResult.Success -> {
                    handleShowSmartCallToggle(result.data ?: false, false)
                }

                is SourceResult.Error -> {
                    handleShowSmartCallToggle(false, false)
                    onErrorFetchingSettingsStatuses()
                }
            }
        }
    }

    private fun hideSmartCallFeature() {
        _uiState.value = _uiState.value.copy(
            isSmartCallEnabled = false,
            isSmartCallFeatureEnabled = false
        )
    }

    private fun hideInternationalSmartCallFeature() {
        _uiState.value = _uiState.value.copy(
            isInternationalSmartCall = false,
            isInternationalSmartCallFeatureEnabled = false
        )
    }

    /**
     * Always marks the section visible; shouldTrackEvent is true only for saves, so loads do not
     * produce smart call analytics.
     */
    private fun handleShowSmartCallToggle(isEnabled: Boolean, shouldTrackEvent: Boolean) {
        _uiState.value = _uiState.value.copy(
            isSmartCallEnabled = isEnabled,
            isSmartCallFeatureEnabled = true
        )
        if (shouldTrackEvent) trackSmartCallState(isEnabled)
    }

    private fun handleShowInternationalSmartCallToggle(isEnabled: Boolean) {
        _uiState.value = _uiState.value.copy(
            isInternationalSmartCall = isEnabled,
            isInternationalSmartCallFeatureEnabled = true
        )
    }

    /**
     * Unlike the smart call toggle, this tracks analytics on every call, including the initial
     * load and reverts after failed saves.
     */
    internal fun handleShowAnonymousCallingToggle(isEnabled: Boolean) {
        _uiState.value = _uiState.value.copy(
            isAnonymousCallingEnabled = isEnabled,
            isAnonymousCallingFeatureEnabled = true
        )
        trackAnonymousCallingState(isEnabled)
    }

    private fun hideAnonymousCallingFeature() {
        _uiState.value = _uiState.value.copy(
            isAnonymousCallingEnabled = false,
            isAnonymousCallingFeatureEnabled = false
        )
    }

    /**
     * Shared error path for the loads; the reload button it shows also blocks the top-up and
     * anonymous calling toggles.
     */
    private fun onErrorFetchingSettingsStatuses() {
        hideLoader()
        _uiState.value = _uiState.value.copy(shouldReloadPageButtonBeVisible = true)
    }

    /**
     * Also used by RefreshPage. It restarts only the top-up and account settings loads; the smart
     * call status is reloaded only through the user cache observer.
     */
    private fun fetchAllSettingsStatuses() {
        _uiState.value = _uiState.value.copy(shouldReloadPageButtonBeVisible = false)
        showLoader()
        getSmartTopUpStatus()
        getSettingsStatus()
    }

    private fun showLoader() {
        _uiState.value = _uiState.value.copy(isLoading = true)
    }

    private fun hideLoader() {
        _uiState.value = _uiState.value.copy(isLoading = false)
    }

    /**
     * Analytics actions
     *
     */

    private fun trackAnonymousCallingState(isAnonymousCallingEnabled: Boolean) {
        // The username from userManager is sent as the analytics user id.
        val phoneNumber = userManager.getUsername()
        analyticsManager.trackAnonymousCallingState(
            anonymousCallingState = isAnonymousCallingEnabled,
            userId = phoneNumber
        )
    }

    /**
     * Sends two analytics records, the state update and a SmartCallEnabled event tagged with the
     * settings screen context.
     */
    private fun trackSmartCallState(isSmartCallEnabled: Boolean) {
        val phoneNumber = userManager.getUsername()
        analyticsManager.trackSmartCallState(
            smartCallState = isSmartCallEnabled,
            userId = phoneNumber
        )
        analyticsManager.track(
            AnalyticsEvent.SmartCallEnabled(
                value = isSmartCallEnabled,
                contextType = PstnContextType.SETTINGS_SCREEN
            )
        )

    }

    /**
     * Reached through handleSmartTopUp, so it fires on loads and reverts as well as on user
     * toggles.
     */
    private fun trackAutoTopUpState(isAutoTopUpEnabled: Boolean) {
        val phoneNumber = userManager.getUsername()
        analyticsManager.trackAutoTopUpState(
            autoTopUpState = isAutoTopUpEnabled,
            userId = phoneNumber
        )
    }

    /**
     * Public API for the VM
     *
     */

    fun onSettingsScreenAction(callSettingsScreenAction: SettingsScreenAction) {
        // The single entry point for screen actions; each branch maps to one private handler.
        when (callSettingsScreenAction) {
            SettingsScreenAction.SmartCallConfirmEnableYesClicked ->
                onSmartCallConfirmEnableYesClicked()

            SettingsScreenAction.SmartCallConfirmEnableNoClicked ->
                onSmartCallConfirmEnableNoClicked()

            is SettingsScreenAction.SmartCallToggle ->
                onSmartCallToggle(callSettingsScreenAction.isChecked)

            is SettingsScreenAction.SmartTopUpToggle -> onSmartTopUpToggle()

            is SettingsScreenAction.SmartCallInfoClicked -> onSmartCallInfoClicked()
            is SettingsScreenAction.InternationalSmartCallToggle ->
                onInternationalSmartCallToggle(callSettingsScreenAction.isChecked)

            is SettingsScreenAction.AnonymousCallingToggle -> onAnonymousCallingToggle()
            is SettingsScreenAction.SmartTopUpInfoClicked -> onSmartTopUpInfoClicked()
            is SettingsScreenAction.InternationalSmartCallInfoClicked ->
                onInternationalSmartCallInfoClicked()

            SettingsScreenAction.InfoDialogButtonClicked -> onInfoDialogButtonClicked()
            SettingsScreenAction.PermissionExplanationDialogContinueClicked ->
                onPermissionExplanationDialogContinueClicked()

            SettingsScreenAction.PermissionExplanationDialogDismissed ->
                onPermissionExplanationDialogDismissed()

            SettingsScreenAction.AnonymousCallIngInfoClicked -> onAnonymousCallingInfoClicked()
            SettingsScreenAction.GoToLanguageSettings -> goToLanguageSettings()
            // Refresh hides the reload button, shows the loader and re-fetches the two remote
            // statuses.
            SettingsScreenAction.RefreshPage -> fetchAllSettingsStatuses()
        }
    }

    fun onBackClicked() {
        // Back navigation goes through the same buffered navigation channel as the other
        // navigation targets.
        sendEvent(viewModelScope, SettingsNavigationState.NavigateBack, _navigationState)
    }

    /**
     * Called after permissions are granted elsewhere; it may still navigate to the overlay
     * permission flow if that permission is missing.
     */
    fun onSmartCallPermissionsGranted() {
        checkOverlayPermissionAndEnableSmartCall()
    }

    fun onPermissionBundleReceived(result: Bundle, initial: Boolean) {
        // Bundle.getBoolean returns false when the key is absent, so a missing result is read as
        // false.
        val deviceRegistrationResult =
            result.getBoolean("international_smart_call_permission_result_key")
        // Permission state is tracked only when the result differs from the initial value, e.g.
        // initial false and result true.
        if (deviceRegistrationResult != initial) {
            analyticsManager.trackPermissionState()
        }
    }
}
