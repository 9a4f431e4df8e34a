/*
 * Drives the smart call permission screen by re-checking the draw-overlay permission on every
 * resume. Once the permission is granted, it stores the international smart call state as enabled
 * and emits a result-and-back command. Otherwise, from the second resume on, the UI state switches
 * to the restricted variant, and the primary button then routes to app settings instead of phone
 * settings. UI state is exposed as a StateFlow, while navigation flows through a buffered channel
 * read as a flow. The counter and checks run only once the view model is added as an observer to a
 * lifecycle.
 */
package com.norvoza.ui.menu.settings.permission_request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.InternationalSmartCallManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Counts how often the screen was resumed. From the second opening on, the restricted state is shown
 * and the primary button leads to the app settings instead of the phone settings.
 */
class SmartCallPermissionViewModel @Inject constructor(
    private val permissionsProvider: PermissionsProvider,
    private val analyticsManager: AnalyticsManager,
    private val internationalSmartCallManager: InternationalSmartCallManager,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider = resourcesProvider), DefaultLifecycleObserver {

    private val _uiState = MutableStateFlow(SmartCallPermissionUiState.initial())
    val uiState: StateFlow<SmartCallPermissionUiState>
        get() = _uiState

    /**
     * A buffered channel holds commands sent while nothing is collecting, and receiveAsFlow hands
     * each command to only one collector.
     */
    private val _navigationState = Channel<SmartCallPermissionNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<SmartCallPermissionNavigationState> = _navigationState.receiveAsFlow()

    /**
     * This is a plain field, not saved state, so the count starts again at 0 whenever the view
     * model is recreated.
     */
    private var permissionScreenOpenings = 0

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Incrementing before the check makes the first resume count 1, which is not restricted,
        // and the second count 2, which is restricted.
        permissionScreenOpenings++
        checkPermissions()
    }

    private fun checkPermissions() {
        when {
            // A granted permission is checked first, so returning from settings with it granted
            // always sends the result true, whatever the counter says.
            permissionsProvider.hasSmartCallDrawOverlayPermissions() -> {
                internationalSmartCallManager.storeInternationalSmartCallState(true)
                sendEvent(
                    coroutineScope = viewModelScope,
                    data = SmartCallPermissionNavigationState.SetResultAndNavigateBack(true),
                    channel = _navigationState,
                )
            }

            // On a first resume without the permission, neither branch matches and the UI state
            // stays unchanged. Nothing ever resets it after it turns restricted.
            isRestrictedPermissionsCase() -> {
                _uiState.value = SmartCallPermissionUiState.restricted()
            }
        }
    }

    // The screen was opened more than once without the permission being granted
    private fun isRestrictedPermissionsCase() = permissionScreenOpenings > 1

    private fun goToPhoneSettings() {
        // This event is tracked on every phone-settings navigation, whether it comes from the
        // primary or the secondary button.
        analyticsManager.track(AnalyticsEvent.MarketplaceEnterPhoneNumberButtonClick)
        sendEvent(
            coroutineScope = viewModelScope,
            data = SmartCallPermissionNavigationState.NavigateToPhoneSettings,
            channel = _navigationState,
        )
    }

    private fun goToAppSettings() {
        sendEvent(
            coroutineScope = viewModelScope,
            data = SmartCallPermissionNavigationState.NavigateToAppSettings,
            channel = _navigationState,
        )
    }

    fun onBackClicked() {
        sendEvent(
            coroutineScope = viewModelScope,
            data = SmartCallPermissionNavigationState.NavigateBack,
            channel = _navigationState,
        )
    }

    /**
     * The button reads the same counter as checkPermissions, so its target follows the shown
     * state: phone settings on the first opening and app settings from the second onward.
     */
    fun onPrimaryButtonClicked() {
        if (isRestrictedPermissionsCase()) {
            goToAppSettings()
        } else {
            goToPhoneSettings()
        }
    }

    /**
     * Unlike the primary button, this one ignores the counter and always leads to phone settings.
     */
    fun onSecondaryButtonClicked() {
        goToPhoneSettings()
    }
}
