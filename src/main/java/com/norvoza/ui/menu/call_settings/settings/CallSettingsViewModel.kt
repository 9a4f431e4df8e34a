/*
 * Drives a call settings screen with two switches: smart top-up (autopay), which is loaded and
 * saved through use cases, and international smart call, which depends on permissions. Screen
 * actions come in through onCallSettingsScreenAction and are passed to private handlers. These
 * handlers update one StateFlow of UI state, send permission requests on a buffered event channel
 * and send navigation on a separate channel. The top-up status loads once at construction, while
 * the smart call state is rechecked on every onResume, so the view must register this object as a
 * lifecycle observer.
 */
package com.norvoza.ui.menu.call_settings.settings

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callsettings.usecase.GetSmartTopUpStatusUseCase
import com.norvoza.domain.features.callsettings.usecase.SaveSmartTopUpStatusUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.InternationalSmartCallManager
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.viewmodels.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class CallSettingsViewModel @Inject constructor(
    private val permissionsProvider: PermissionsProvider,
    private val analyticsManager: AnalyticsManager,
    private val getSmartTopUpStatusUseCase: GetSmartTopUpStatusUseCase,
    private val saveSmartTopUpStatusUseCase: SaveSmartTopUpStatusUseCase,
    private val internationalSmartCallManager: InternationalSmartCallManager,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    private val _uiState = MutableStateFlow(CallSettingsUiState.initial())
    val uiState: StateFlow<CallSettingsUiState> = _uiState
    /**
     * BUFFERED keeps events sent before the view starts collecting, and receiveAsFlow hands each
     * event to a single collector, so a request fires once.
     */
    private val _eventsFlow = Channel<CallSettingsEvent>(Channel.BUFFERED)
    val eventsFlow = _eventsFlow.receiveAsFlow()

    private val _navigationState = Channel<CallSettingsNavigationState>(Channel.BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    /**
     * Holds a permission request while the explanation dialog is open. It is set when permissions
     * need explaining and is consumed by the Continue handler; it is never exposed to the view.
     */
    private val _requestedPermissionsEvent = MutableStateFlow<CallSettingsEvent?>(null)

    init {
        getSmartTopUpStatus()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        trackScreenEvent()
        // Rechecked on every resume so that permission changes made outside the screen, such as in
        // system settings, show up once it comes back to the front.
        checkInternationalSmartCallFeatureState()
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(AnalyticsScreen.CALL_SETTINGS)
    }

    // The stored smart call state is switched off whenever a required permission is missing.
    private fun checkInternationalSmartCallFeatureState() {
        val internationalSmartCallStatus = internationalSmartCallManager.getInternationalSmartCallStatus()
        val hasOverlayPermissions = permissionsProvider.hasSmartCallDrawOverlayPermissions()

        // Order matters: missing smart call permissions win over everything. For example, if
        // permissions are granted and the stored status is true but overlay is missing, the third
        // branch stores false. If the stored status is false, the else branch only updates the UI
        // and writes nothing.
        when {
            !permissionsProvider.hasSmartCallPermissions() -> {
                internationalSmartCallManager.storeInternationalSmartCallState(false)
                _uiState.value = _uiState.value.copy(isInternationalSmartCall = false)
            }
            internationalSmartCallStatus && hasOverlayPermissions -> _uiState.value = _uiState.value.copy(isInternationalSmartCall = true)
            internationalSmartCallStatus && !hasOverlayPermissions -> {
                internationalSmartCallManager.storeInternationalSmartCallState(false)
                _uiState.value = _uiState.value.copy(isInternationalSmartCall = false)
            }
            else -> _uiState.value = _uiState.value.copy(isInternationalSmartCall = false)
        }
    }

    private fun getSmartTopUpStatus() {
        loadData {
            when (val result = getSmartTopUpStatusUseCase.invoke()) {
                is SourceResult.Success -> {
                    // Null data defaults both flags to false, so the switch is off and cannot be
                    // enabled. On Error only isSmartTopUp is set, and isSmartTopUpCanBeEnabled
                    // keeps its initial value.
                    handleSmartTopUp(result.data?.autopayEnabled ?: false)
                    handleShowSmartTopUpToggle(result.data?.autopayCanBeEnabled ?: false)
                }
                is SourceResult.Error -> handleSmartTopUp(false)
            }
        }
    }

    private fun setSmartTopUpStatus(autoPayEnabled: Boolean) {
        loadData {
            // On success the value returned by the source wins; on error the requested value is
            // kept, so the switch stays where the user left it.
            when (val result = saveSmartTopUpStatusUseCase.invoke(autoPayEnabled)) {
                is SourceResult.Success -> handleSmartTopUp(result.data?.autopayEnabled ?: false)
                is SourceResult.Error -> handleSmartTopUp(autoPayEnabled)
            }
        }
    }

    private fun handleSmartTopUp(autoPayEnabled: Boolean) {
        _uiState.update { it.copy(isSmartTopUp = autoPayEnabled) }
    }

    private fun handleShowSmartTopUpToggle(autopayCanBeEnabled: Boolean) {
        _uiState.update { it.copy(isSmartTopUpCanBeEnabled = autopayCanBeEnabled) }
    }

    private fun handleSmartCallPermissionExplanationIfNeeded() {
        val permissions = permissionsProvider.provideSmartCallPermissionsToExplain()

        // A non-empty list opens the explanation dialog and defers the system request until
        // Continue; an empty list requests the permissions right away.
        if (permissions.isNotEmpty()) {
            _requestedPermissionsEvent.value = CallSettingsEvent.RequestPermissions
            _uiState.update { it.copy(permissionsToExplain = permissions) }
        } else {
            requestSmartCallPermissions()
        }
    }

    private fun requestSmartCallPermissions() {
        sendEvent(viewModelScope, CallSettingsEvent.RequestPermissions, _eventsFlow)
    }

    private fun onSmartTopUpToggle() {
        // A null isSmartTopUp ignores the tap. Otherwise the UI flips first and then saves; for
        // example, true becomes false in the state and save(false) is called.
        _uiState.value.isSmartTopUp?.let {
            _uiState.update { uiState -> uiState.copy(isSmartTopUp = !it) }
            setSmartTopUpStatus(!it)
        }
    }

    private fun onInternationalSmartCallToggle(checked: Boolean) {
        if (checked) {
            if (permissionsProvider.hasSmartCallPermissions()) {
                checkOverlayPermissionAndEnableSmartCall()
            } else {
                handleSmartCallPermissionExplanationIfNeeded()
            }
        } else {
            // Switching off needs no permission check; the stored state and the UI go to false
            // together.
            internationalSmartCallManager.storeInternationalSmartCallState(false)
            _uiState.value = _uiState.value.copy(
                isInternationalSmartCall = false
            )
            analyticsManager.trackPermissionState()
        }
    }

    /**
     * Reached both from the toggle after the base permissions pass and from
     * onSmartCallPermissionsGranted. Without overlay permission it navigates instead, passing the
     * currently stored status.
     */
    private fun checkOverlayPermissionAndEnableSmartCall() {
        if (permissionsProvider.hasSmartCallDrawOverlayPermissions()) {
            internationalSmartCallManager.storeInternationalSmartCallState(true)
            _uiState.value = _uiState.value.copy(isInternationalSmartCall = true)
            analyticsManager.trackPermissionState()
        } else {
            sendEvent(
                viewModelScope,
                CallSettingsNavigationState.NavigateToSmartCallPermission(
                    internationalSmartCallManager.getInternationalSmartCallStatus()
                ),
                _navigationState
            )
        }
    }

    private fun onSmartTopUpInfoClicked() {
        _uiState.value = _uiState.value.copy(infoDialogModel = CallSettingsUiState.smartTopUpDialogData())
    }

    private fun onInternationalSmartCallInfoClicked() {
        _uiState.value = _uiState.value.copy(infoDialogModel = CallSettingsUiState.internationalSmartCallDialogData())
    }

    private fun onInfoDialogButtonClicked() {
        _uiState.value = _uiState.value.copy(infoDialogModel = null)
    }

    private fun dismissPermissionExplanationDialog() {
        _uiState.update { it.copy(permissionsToExplain = emptyList()) }
    }

    private fun onPermissionExplanationDialogDismissed() {
        dismissPermissionExplanationDialog()
    }

    private fun onPermissionExplanationDialogContinueClicked() {
        dismissPermissionExplanationDialog()
        // Continue triggers the system request only if a request was held pending, and clears it
        // first so it fires once.
        if (_requestedPermissionsEvent.value == CallSettingsEvent.RequestPermissions) {
            _requestedPermissionsEvent.value = null
            requestSmartCallPermissions()
        }
    }

    /**
     * Single entry point from the view; each action maps to exactly one private handler.
     */
    fun onCallSettingsScreenAction(callSettingsScreenAction: CallSettingsScreenAction) {
        when (callSettingsScreenAction) {
            is CallSettingsScreenAction.SmartTopUpToggle -> onSmartTopUpToggle()
            is CallSettingsScreenAction.InternationalSmartCallToggle -> onInternationalSmartCallToggle(callSettingsScreenAction.isChecked)
            is CallSettingsScreenAction.SmartTopUpInfoClicked -> onSmartTopUpInfoClicked()
            is CallSettingsScreenAction.InternationalSmartCallInfoClicked -> onInternationalSmartCallInfoClicked()
            CallSettingsScreenAction.InfoDialogButtonClicked -> onInfoDialogButtonClicked()
            CallSettingsScreenAction.PermissionExplanationDialogContinueClicked -> onPermissionExplanationDialogContinueClicked()
            CallSettingsScreenAction.PermissionExplanationDialogDismissed -> onPermissionExplanationDialogDismissed()
        }
    }

    fun onBackClicked() {
        sendEvent(viewModelScope, CallSettingsNavigationState.NavigateBack, _navigationState)
    }

    /**
     * A grant from the system dialog still has to pass the overlay check before smart call is
     * stored as enabled.
     */
    fun onSmartCallPermissionsGranted() {
        checkOverlayPermissionAndEnableSmartCall()
    }

    fun onPermissionBundleReceived(result: Bundle, initial: Boolean) {
        // Bundle.getBoolean returns false when the key is missing. Analytics fire only on a
        // change; for example, initial false and result true is tracked, while false and false is
        // not.
        val state = result.getBoolean("international_smart_call_permission_result_key")
        if (state != initial) {
            analyticsManager.trackPermissionState()
        }
    }
}
