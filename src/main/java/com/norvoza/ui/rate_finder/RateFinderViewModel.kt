/*
 * Drives a rate finder screen. It picks a country and fetches that country's call rates, then
 * turns them into a short summary and a full list, both held in one state flow that the screen
 * observes. The country comes from the last saved choice, or otherwise from the most frequent
 * country among contacts. A picker result replaces either one. The user type and the balance are
 * mirrored from cache flows that start being collected in `init`. Navigation is sent as one-shot
 * events through a channel, so events are consumed rather than replayed. Two jobs are kept so that
 * a newer country lookup or rate fetch can cancel an older one.
 */
package com.norvoza.ui.rate_finder

import android.os.Build
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.purchase.mapper.BalanceDataMapper
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.FrequentCallContactManager
import com.norvoza.domain.manager.RatesManager
import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.multizonal.model.CallRateCountryModel
import com.norvoza.shared.domain.multizonal.model.CallRateType
import com.norvoza.shared.domain.multizonal.model.RateEntryModel
import com.norvoza.ui.compose.components.AccountCreditsViewState
import com.norvoza.ui.purchase.add_credits.CallingRatesModel
import com.norvoza.ui.purchase.add_credits.CallingRatesModel.Companion.getIconResId
import com.norvoza.ui.purchase.add_credits.CallingRatesModel.Companion.getTypeResId
import com.norvoza.viewmodels.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class RateFinderViewModel @Inject constructor(
    resourcesProvider: ResourcesProvider,
    private val userCache: CacheManager<UserModel>,
    private val balanceCache: CacheManager<BalanceModel>,
    internal val preferences: Preferences,
    private val ratesManager: RatesManager,
    private val frequentCallContactManager: FrequentCallContactManager,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * All screen state lives here and each change goes through `update`, which applies the copy
     * atomically, so concurrent collectors cannot lose each other's fields.
     */
    private val _uiState: MutableStateFlow<RateFinderUiState> = MutableStateFlow(RateFinderUiState.initial())
    val uiState: StateFlow<RateFinderUiState> = _uiState.asStateFlow()

    /**
     * The buffered channel keeps events sent while no one is collecting, and `receiveAsFlow` hands
     * each event to a single collector only once.
     */
    private val _navigationState: Channel<RateFinderNavigationState> = Channel(Channel.BUFFERED)
    val navigationState: Flow<RateFinderNavigationState> = _navigationState.receiveAsFlow()

    private val balanceFlow: SharedFlow<BalanceModel?> = balanceCache.cache
    private val userFlow: SharedFlow<UserModel?> = userCache.cache

    /**
     * Held so that `fetchRatesForCountry` can cancel a running fetch before starting another.
     */
    private var ratesJob: Job? = null
    /**
     * Held so that a country chosen in the picker can cancel a slower contacts-based lookup that
     * could otherwise overwrite the choice.
     */
    private var countryLookupJob: Job? = null

    init {
        observeUserData()
        observeBalanceData()
        // The user country is read from preferences once, at creation; `updateBalanceData` reads
        // the preference directly rather than this copy.
        _uiState.update { it.copy(userCountry = preferences.userCountry) }
        loadDefaultCountry()
        getDefaultSelectedCountry()
    }

    /**
     * Three actions only emit navigation events; a rate tap changes the selection inside the
     * state.
     */
    fun onRateFinderScreenAction(action: RateFinderScreenActions) {
        when (action) {
            RateFinderScreenActions.BuyCreditsClicked -> {
                navigateTo(RateFinderNavigationState.BuyCreditsScreen)
            }

            RateFinderScreenActions.CountrySelectorClicked -> {
                navigateTo(RateFinderNavigationState.CountrySelectorScreen)
            }

            RateFinderScreenActions.BackClicked -> {
                navigateTo(RateFinderNavigationState.NavigateBack)
            }

            is RateFinderScreenActions.RateClicked -> {
                updateSelectedRate(action.rate, action.selectedIndex)
            }
        }
    }

    /**
     * Suppresses the warning for the untyped `getParcelable` call, which is still needed below API
     * 33.
     */
    @Suppress("DEPRECATION")
    fun onCountryBundleReceived(result: Bundle) {
        // From API 33 the typed overload is used. Below it the value is safe-cast, so a missing
        // key or a different type yields null and the bundle is ignored.
        val selectedCountryDomainModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result.getParcelable("country_picker_result_key", CountryDomainModel::class.java)
        } else {
            result.getParcelable("country_picker_result_key") as? CountryDomainModel
        }

        // The choice is saved so that it becomes the default next time, and the contacts lookup is
        // cancelled first so it cannot replace the choice afterwards.
        selectedCountryDomainModel?.let { model ->
            countryLookupJob?.cancel()
            preferences.lastSelectedCountry = model
            updateSelectedCountry(model)
        }
    }

    /**
     * Null users are skipped, so the credits view state keeps whatever value it had before.
     */
    private fun observeUserData() {
        viewModelScope.launch {
            userFlow.collect { user ->
                if (user != null) {
                    val state = if (user.companyCaller) {
                        AccountCreditsViewState.BUSINESS
                    } else {
                        AccountCreditsViewState.INDIVIDUAL
                    }

                    _uiState.update { it.copy(accountCreditsViewState = state) }
                }
            }
        }
    }

    /**
     * A null balance still reaches `updateBalanceData`, which swaps in default parameters; only
     * non-null balances update the free-minutes preference.
     */
    private fun observeBalanceData() {
        viewModelScope.launch {
            balanceFlow.collect {
                it?.let {
                    preferences.updateUserHasFreeMinutesPreference(it)
                }
                updateBalanceData(it)
            }
        }
    }

    private fun loadDefaultCountry() {
        preferences.lastSelectedCountry?.let { model ->
            updateSelectedCountry(model)
        }
    }

    /**
     * The contacts-based lookup runs only when no country has been saved.
     */
    private fun getDefaultSelectedCountry() {
        preferences.lastSelectedCountry?.let {
            updateSelectedCountry(it)
        } ?: run {
            getMostCalledInternationalCountry()
        }
    }

    /**
     * If the manager returns null, no country is selected and the state stays as it was.
     */
    private fun getMostCalledInternationalCountry() {
        countryLookupJob = viewModelScope.launch {
            frequentCallContactManager.getMostFrequentCountryFromContacts()?.let {
                updateSelectedCountry(it)
            }
        }
    }

    /**
     * Clears the previous country's rates and selection before fetching, so the screen never shows
     * old rates under the new country.
     */
    private fun updateSelectedCountry(country: CountryDomainModel) {
        _uiState.update {
            it.copy(countryDomainModel = country, selectedRate = null, selectedRateIndex = null, multiZonalRatesList = null, isRatesLoading = true)
        }

        fetchRatesForCountry(country)
    }

    /**
     * Cancelling the previous job means a response for an earlier country cannot arrive after, and
     * overwrite, the response for a later one.
     */
    private fun fetchRatesForCountry(selectedCountryDomainModel: CountryDomainModel) {
        val countryCode = selectedCountryDomainModel.countryCode

        ratesJob?.cancel()
        ratesJob = viewModelScope.launch {
            _uiState.update { it.copy(isRatesLoading = true) }

            when (val result = ratesManager.getCountryRates(countryCode)) {
                is SourceResult.Success -> {
                    val payload = result.data as CallRateCountryModel
                    onMultiZonalRatesReceived(payload)
                    _uiState.update { it.copy(isRatesLoading = false) }
                }

                is SourceResult.Error -> {
                    Timber.e(result.message, result.message.localizedMessage)
                    _uiState.update {
                        it.copy(
                            multiZonalRates = emptyList(),
                            isRatesLoading = false,
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds two views. The summary holds at most two cards, mobile then landline, each showing
     * that type's lowest rate; a type with no rates is dropped. The full list joins the mobile,
     * landline and premium rows in that order, and each type's rows are sorted on their own.
     */
    private fun onMultiZonalRatesReceived(multiZonalRatesModel: CallRateCountryModel?) {
        // A null payload leaves both lists unchanged, but the caller still turns off loading.
        multiZonalRatesModel ?: return

        val mobileRates = multiZonalRatesModel.mobile

        val mobiles = createRateList(
            rates = mobileRates,
            iconResId = multiZonalRatesModel.getIconResId(CallRateType.MOBILE),
            stringResId = multiZonalRatesModel.getTypeResId(CallRateType.MOBILE),
        )

        val landLineRates = multiZonalRatesModel.landline

        val landlines = createRateList(
            rates = landLineRates,
            iconResId = multiZonalRatesModel.getIconResId(CallRateType.LANDLINE),
            stringResId = multiZonalRatesModel.getTypeResId(CallRateType.LANDLINE),
        )

        val premiumRates = multiZonalRatesModel.premium

        val premiums = createRateList(
            rates = premiumRates,
            iconResId = multiZonalRatesModel.getIconResId(CallRateType.PREMIUM),
            stringResId = multiZonalRatesModel.getTypeResId(CallRateType.PREMIUM),
        )

        _uiState.update {
            it.copy(
                multiZonalRates = listOfNotNull(
                    createMinimalRateModel(
                        rates = mobileRates,
                        icon = multiZonalRatesModel.getIconResId(CallRateType.MOBILE),
                        labelRes = multiZonalRatesModel.getTypeResId(CallRateType.MOBILE),
                    ),
                    createMinimalRateModel(
                        rates = landLineRates,
                        icon = multiZonalRatesModel.getIconResId(CallRateType.LANDLINE),
                        labelRes = multiZonalRatesModel.getTypeResId(CallRateType.LANDLINE),
                    ),
                ),
                multiZonalRatesList = mobiles + landlines + premiums,
            )
        }
    }

    /**
     * Toggles the selection. If index 2 is selected, tapping 2 clears it, while tapping 3 moves
     * the selection to 3.
     */
    private fun updateSelectedRate(rate: CallingRatesListModel, index: Int) {
        _uiState.update {
            if (it.selectedRateIndex == null || it.selectedRateIndex != index) {
                it.copy(
                    selectedRate = CallingRatesModel(
                        minRate = rate.minRate,
                        title = rate.title,
                        iconResId = rate.iconResId,
                        typeResId = rate.typeResId,
                        hasMultipleRates = rate.hasMultipleRates,
                    ),
                    selectedRateIndex = index,
                )
            } else {
                it.copy(selectedRate = null, selectedRateIndex = null)
            }
        }
    }

    /**
     * Returns without any update while the user country is unknown, so balance data appears only
     * once the country has been stored.
     */
    internal fun updateBalanceData(balance: BalanceModel?) {
        val userCountry = preferences.userCountry ?: return

        val balanceParameters = balance?.let {
            BalanceDataMapper.balanceModelToBalanceParameters(
                it,
                userCountry,
                resourcesProvider.getString(R.string.call_balance_template),
                resourcesProvider.getString(R.string.call_balance_with_seconds_template),
            )
        } ?: BalanceParametersModel.defaultBalanceParameters()

        _uiState.update { it.copy(balanceParametersModel = balanceParameters, balanceModel = balance) }
    }

    /**
     * Returns null for a null or empty list, which lets `listOfNotNull` drop the card.
     * `hasMultipleRates` counts entries rather than distinct values, so rates 0.1 and 0.1 still
     * give true.
     */
    private fun createMinimalRateModel(rates: List<RateEntryModel>?, icon: Int, labelRes: Int): CallingRatesModel? {
        val minRate = rates?.minOfOrNull { it.rate } ?: return null

        return CallingRatesModel(
            minRate = minRate,
            hasMultipleRates = rates.size > 1,
            iconResId = icon,
            typeResId = labelRes,
        )
    }

    /**
     * Produces one row for each entry that names a network, plus at most one row that merges all
     * entries without a network.
     */
    private fun createRateList(rates: List<RateEntryModel>?, @DrawableRes iconResId: Int, @StringRes stringResId: Int): List<CallingRatesListModel> {
        if (rates.isNullOrEmpty()) return emptyList()

        // Capitalises only the first character of the label, for example turning "mobile" into
        // "Mobile".
        val type = resourcesProvider.getString(stringResId).replaceFirstChar { it.titlecase() }

        // Entries whose network is null or empty count as unnamed and are merged into the single
        // summary row.
        val unnamedRates = rates.filter { it.network.isNullOrEmpty() }
        val namedRates = rates.filter { !it.network.isNullOrEmpty() }

        // The rows of this type are sorted ascending by `minRate`, so the merged row can end up
        // between the named rows.
        return buildList {
            namedRates.forEach { rate ->
                add(
                    CallingRatesListModel(
                        minRate = rate.rate,
                        hasMultipleRates = false,
                        title = "${type} - ${rate.network}",
                        typeResId = stringResId,
                        iconResId = iconResId,
                    ),
                )
            }

            // The merged row shows the lowest unnamed rate, and it is skipped when every entry
            // names a network. `hasMultipleRates` needs more than one unnamed entry whose rates
            // differ. For example, 0.05 and 0.08 give a row at 0.05 with the flag true, while 0.05
            // and 0.05 give false.
            unnamedRates.minOfOrNull { it.rate }?.let { mainRate ->
                val hasMultipleRates = unnamedRates.size > 1 && unnamedRates.maxOfOrNull { it.rate } != mainRate
                val baseTitle = buildString {
                    append(type)
                    // The "others" suffix is added only when named rows exist as well, so that the
                    // merged row can be told apart from them.
                    if (unnamedRates.isNotEmpty() && namedRates.isNotEmpty()) {
                        append(" - " + resourcesProvider.getString(R.string.rate_finder_others))
                    }
                }
                add(
                    CallingRatesListModel(
                        minRate = mainRate,
                        hasMultipleRates = hasMultipleRates,
                        title = baseTitle,
                        typeResId = stringResId,
                        iconResId = iconResId,
                    ),
                )
            }
        }.sortedBy { it.minRate }
    }

    private fun navigateTo(state: RateFinderNavigationState) {
        viewModelScope.sendEvent(state, _navigationState)
    }
}
