/*
 * Backs the country picker screen: it fetches the supported countries once when created, keeps
 * that full list aside and publishes a filtered copy as the user types. Screen state goes out
 * through a state flow, and navigation commands go out through a buffered channel.
 */
package com.norvoza.ui.country_picker

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norvoza.core.extensions.sendEvent
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.manager.RatesManager
import com.norvoza.shared.data.model.base.SourceResult

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class CountryPickerViewModel @Inject constructor(private val ratesManager: RatesManager) :
    ViewModel(), DefaultLifecycleObserver {

    private val _uiState: MutableStateFlow<CountryPickerUiState> =
        MutableStateFlow(CountryPickerUiState.initial())
    val uiState: StateFlow<CountryPickerUiState> = _uiState

    private var searchJob: Job? = null

    /**
     * Buffered so sends need not wait for a collector, and receiveAsFlow hands each command to
     * only one collector.
     */
    private val _navigationState: Channel<CountryPickerNavigationState> = Channel(Channel.BUFFERED)
    val navigationState: Flow<CountryPickerNavigationState> = _navigationState.receiveAsFlow()

    /**
     * Unfiltered list from the last successful load. Every search filters this list, so an empty
     * query restores all countries, and it stays empty until the fetch succeeds.
     */
    private val _countries: MutableStateFlow<List<CountryDomainModel>> =
        MutableStateFlow(emptyList())

    init {
        loadCountries()
    }

    private fun loadCountries() {
        viewModelScope.launch {
            val result: SourceResult<List<CountryDomainModel>?> =
                ratesManager.getSupportedCountries()
            // An error is only logged, and the state is left as it was.
            when (result) {
                is SourceResult.Success -> {
                    // A success with null data returns without changes, leaving the screen in the
                    // loading state.
                    val dataResult = result.data ?: return@launch
                    _countries.emit(dataResult)
                    // Replaces the whole state, so any query typed before loading finished is
                    // reset to empty.
                    _uiState.emit(
                        CountryPickerUiState(
                            isLoading = false,
                            countries = dataResult,
                            query = "",
                        )
                    )
                }

                is SourceResult.Error -> Timber.e(result.message, result.message.localizedMessage)
            }
        }
    }

    private fun search(query: String) {
        val countries = _countries.value
        val filteredCountries = if (query.isEmpty()) {
            countries
        } else {
            // Keeps a country if the query appears, ignoring case, in its code or name: "n" keeps
            // Netherlands and Nigeria but drops South Africa.
            countries.filter { country ->
                //Country code, e.g. NG for Nigeria
                isMatch(query, country.countryCode) ||
                        //Country name e.g. "Nigeria"
                        isMatch(query, country.countryName)
            }
        }
        // Only the list and the query change here, and isLoading is left as it was.
        _uiState.update {
            it.copy(
                countries = filteredCountries,
                query = query,
            )
        }
    }

    private fun isMatch(query: String, target: String?) =
        target != null && target.contains(query, ignoreCase = true)

    fun onQueryEntered(query: String) {
        // Cancels a pending search. Search never suspends, so one that has already started runs to
        // completion.
        searchJob?.cancel()
        searchJob = viewModelScope.launch { search(query) }
    }

    /**
     * Each handler here only queues a navigation command for the screen to act on.
     */
    fun onCountryItemSelected(item: CountryDomainModel) {
        viewModelScope.sendEvent(
            CountryPickerNavigationState.SetResultAndNavigateBack(item),
            _navigationState
        )
    }

    fun onBackClicked() {
        viewModelScope.sendEvent(CountryPickerNavigationState.NavigateBack, _navigationState)
    }

    fun onCloseClicked() {
        viewModelScope.sendEvent(CountryPickerNavigationState.FinishActivity, _navigationState)
    }
}
