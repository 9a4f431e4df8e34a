/*
 * Backs the language selector screen: it holds UI state with the supported languages and the
 * selected country, and sends one-off navigation events through a channel. The hosting lifecycle
 * must register it as an observer. On each resume it logs a screen view and then checks whether
 * the app's locale country still matches the selected country.
 */
package com.norvoza.ui.menu.language

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class ChangeLanguageViewModel @Inject constructor(
    resourcesProvider: ResourcesProvider,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {
    private val _uiState = MutableStateFlow(ChangeLanguageUiState.initial())
    val uiState: StateFlow<ChangeLanguageUiState> = _uiState
    /**
     * Buffered, so events sent before the screen collects are kept until read; receiveAsFlow gives
     * each event to only one collector.
     */
    private val _navigationState = Channel<ChangeLanguageNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<ChangeLanguageNavigationState> = _navigationState.receiveAsFlow()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        trackScreenEvent()
        handleLanguageChanges()
    }

    private fun trackScreenEvent() =
        analyticsManager.trackScreen(AnalyticsScreen.LANGUAGE_SELECTOR)

    private fun trackChangeLanguageClickEvent() =
        analyticsManager.track(AnalyticsEvent.ClickChangeLanguageCTAButton)

    private fun handleLanguageChanges() {
        // The selection stays null until setupCountry passes a country, so no restart check runs
        // before that or after a null setup.
        if (_uiState.value.selectedLanguage == null) return

        val actualLanguage = resourcesProvider.getDeviceOrInAppLocale() ?: return

        // For example, a locale country "DE" against a selected code "FR" sends RestartApp on this
        // resume.
        if (actualLanguage.country != _uiState.value.selectedLanguage?.countryCode) {
            sendEvent(viewModelScope, ChangeLanguageNavigationState.RestartApp, _navigationState)
        }
    }

    fun setupCountry(countryDomainModel: CountryDomainModel?) {
        val newLanguages = resourcesProvider.getSupportedLanguages()
        // With a null country the list keeps its provider order, and the selection is cleared.
        countryDomainModel?.let { country ->
            val indexOfSelectedCountry = newLanguages.indexOfFirst { it.countryCode.lowercase() == country.countryCode.lowercase() }
            if (indexOfSelectedCountry >= 0) {
                // The list from getSupportedLanguages must be mutable. For example, codes [us, fr,
                // de] with country "FR" give index 1 and become [fr, us, de]; with no match (index
                // -1) the order is unchanged.
                val selectedLanguage = newLanguages.removeAt(indexOfSelectedCountry)
                newLanguages.add(0, selectedLanguage)
            }
        }

        _uiState.update {
            it.copy(selectedLanguage = countryDomainModel, languages = newLanguages)
        }
    }

    fun onBackClicked() = sendEvent(viewModelScope, ChangeLanguageNavigationState.NavigateBack, _navigationState)

    fun onChangeLanguageClicked() {
        trackChangeLanguageClickEvent()
        sendEvent(viewModelScope, ChangeLanguageNavigationState.NavigateToChangeLanguage, _navigationState)
    }
}
