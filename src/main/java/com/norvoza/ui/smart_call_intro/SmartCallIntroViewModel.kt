/*
 * Drives the smart call intro screen: on creation it logs the screen view and keeps
 * canEnableSmartCall in uiState tied to the cached user data. Enable opens a confirm dialog. Yes
 * records analytics, turns on the smart call preference and asks to go back, while No records the
 * deferral and also goes back. Navigation is exposed as a separate nullable StateFlow that stays
 * null until a click sets a destination.
 */
package com.norvoza.ui.smart_call_intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.manager.user.UserManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.shared.analytics.PstnContextType

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

@HiltViewModel
class SmartCallIntroViewModel @Inject constructor(
    private val preferences: Preferences,
    private val analyticsManager: AnalyticsManager,
    private val userManager: UserManager,
    userDataCacheManager: CacheManager<UserModel>
) : ViewModel() {

    /**
     * Single holder of screen state; both the click handlers and the eligibility collector write
     * into it.
     */
    private val _uiState = MutableStateFlow(SmartCallIntroUiState.initial())
    val uiState: StateFlow<SmartCallIntroUiState> = _uiState.asStateFlow()
    private val _navigationState = MutableStateFlow<SmartCallIntroNavigationState?>(null)
    val navigationState: StateFlow<SmartCallIntroNavigationState?> = _navigationState.asStateFlow()
    private val cachedUserData = userDataCacheManager.cache

    init {
        trackScreenView()
        checkSmartCallEligibility()
    }

    /**
     * Reports the enabled state together with the current username, then tracks a SmartCallEnabled
     * event tagged with the intro screen context.
     */
    private fun setEnableStateInUserProperties() {
        val username = userManager.getUsername()
        analyticsManager.trackSmartCallState(true, username)

        analyticsManager.track(
            AnalyticsEvent.SmartCallEnabled(
                true,
                PstnContextType.INTRO_SCREEN
            )
        )
    }

    fun onBackClicked() {
        _navigationState.update { SmartCallIntroNavigationState.NavigateBack }
    }

    fun onEnableClicked() {
        analyticsManager.track(AnalyticsEvent.SmartCallIntroEnableClicked)
        _uiState.update { it.copy(showSmartCallConfirmEnableDialog = true) }
    }

    /**
     * The dialog is hidden and the preference saved before NavigateBack is emitted, so the flag is
     * already stored when the screen reacts to the navigation.
     */
    fun onSmartCallConfirmEnableYesClicked() {
        _uiState.update { it.copy(showSmartCallConfirmEnableDialog = false) }
        setEnableStateInUserProperties()
        preferences.isSmartCallEnabled = true
        _navigationState.update { SmartCallIntroNavigationState.NavigateBack }
    }

    fun onSmartCallConfirmEnableNoClicked() {
        analyticsManager.track(
            AnalyticsEvent.SmartCallConfirmEnableLaterClicked(PstnContextType.INTRO_SCREEN)
        )
        _uiState.update { it.copy(showSmartCallConfirmEnableDialog = false) }
        _navigationState.update { SmartCallIntroNavigationState.NavigateBack }
    }

    fun onGoToSettingsClicked() {
        analyticsManager.track(AnalyticsEvent.SmartCallIntroGoToSettingsClicked)
        _navigationState.update { SmartCallIntroNavigationState.NavigateToSettings }
    }

    private fun trackScreenView() {
        analyticsManager.trackScreen(AnalyticsScreen.SMART_CALL_INTRO)
    }

    private fun checkSmartCallEligibility() {
        // Smart call can be enabled only when the cached user data says so
        val combinedFlow =
            cachedUserData.combine(_uiState) { userData, currentState ->
                val canEnableSmartCall = userData?.hasSmartCall ?: false
                currentState.copy(canEnableSmartCall = canEnableSmartCall)
            }

        // Writing into _uiState feeds the combine again, but StateFlow drops a value equal to the
        // current one, so each change settles after one pass. Later changes such as the dialog
        // flag also rerun the combine with the latest user data. The collector runs until
        // viewModelScope is cancelled.
        viewModelScope.launch { combinedFlow.collect { newState -> _uiState.value = newState } }
    }
}
