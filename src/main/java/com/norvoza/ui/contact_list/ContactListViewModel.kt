/*
 * Drives the contact list screen as a lifecycle-aware view model. On each resume it makes sure the
 * user country is known, then observes the cached user and balance data and loads contacts,
 * favorites and per-number rates into one ContactListUiState. Contacts and favorites pass through
 * getContactListWithRates and then updateContactListState, which filters by the current query,
 * groups the result and publishes it, while one-off UI requests go out through the buffered event
 * and navigation channels. The screen must register the view model as a lifecycle observer,
 * because onCreate fetches the favorites feature flag and onResume starts all loading. Mutable
 * fields such as showDeviceFavorites, currentContactModel and shouldShowKeyboard carry state
 * between loading callbacks, permission prompts and later call or share navigation.
 */
package com.norvoza.ui.contact_list

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.ContactsUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.usecase.CheckFavoritesFeatureFlagUseCase
import com.norvoza.domain.features.purchase.mapper.BalanceDataMapper
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.ContactsPermissionManager
import com.norvoza.domain.manager.FrequentCallContactManager
import com.norvoza.domain.manager.RatesManager
import com.norvoza.domain.manager.model.UserFavoriteType
import com.norvoza.manager.contacts.ContactsCacheManager
import com.norvoza.manager.contacts.FavoriteContactCacheManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.compose.components.AccountCreditsViewState
import com.norvoza.viewmodels.BaseViewModel
import com.norvoza.viewmodels.Event
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Constructor parameters without val are used only during construction: the two cache managers are
 * read into cachedUserData and cachedBalanceData, and resourcesProvider goes to BaseViewModel,
 * whose member of that name onBalanceDataReceived uses.
 */
@HiltViewModel
class ContactListViewModel@Inject constructor(
    private val checkFavoritesFeatureFlagUseCase: CheckFavoritesFeatureFlagUseCase,
    private val contactsCacheManager: ContactsCacheManager,
    private val preferences: Preferences,
    resourcesProvider: ResourcesProvider,
    private val favoriteContactCacheManager: FavoriteContactCacheManager,
    private val frequentCallContactManager: FrequentCallContactManager,
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val analyticsManager: AnalyticsManager,
    private val permissionsProvider: PermissionsProvider,
    private val ratesManager: RatesManager,
    private val contactsPermissionManager: ContactsPermissionManager,
    userDataCacheManager: CacheManager<UserModel>,
    balanceDataCacheManager: CacheManager<BalanceModel>,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Single screen state; every writer goes through update, so coroutines on the main and IO
     * dispatchers merge their changes atomically instead of overwriting each other.
     */
    private val _uiState = MutableStateFlow(ContactListUiState.initial())
    val uiState: StateFlow<ContactListUiState> = _uiState.asStateFlow()

    /**
     * Buffered channels carry one-shot events: receiveAsFlow gives each event to a single
     * collector, and events sent while nobody collects wait in the buffer.
     */
    private val _eventsFlow = Channel<ContactListEvent>(Channel.BUFFERED)
    val eventsFlow: Flow<ContactListEvent> = _eventsFlow.receiveAsFlow()

    private val _navigationState = Channel<ContactListNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<ContactListNavigationState> = _navigationState.receiveAsFlow()

    /**
     * Starts as Event(false) and is posted Event(true) once loading starts with permission
     * granted; postValue lets callbacks running on IO threads set it.
     */
    private val _startLoading = MutableLiveData(Event(false))
    val startLoading: LiveData<Event<Boolean>> = _startLoading
    private val cachedUserData = userDataCacheManager.cache
    private val cachedBalanceData = balanceDataCacheManager.cache

    /**
     * Remembers which permission request the explanation dialog stands for, so the Continue action
     * knows whether to request call or contact permissions; it is cleared once used.
     */
    private val _requestedPermissionsEvent = MutableStateFlow<ContactListEvent?>(null)
    /**
     * Kept so that a new run can cancel the previous one and only one collector or rate load is
     * active at a time.
     */
    private var loadRatesJob: Job? = null
    private var userDataJob: Job? = null
    private var balanceDataJob: Job? = null

    /**
     * Contact chosen for a call, held across the permission explanation and request so that
     * onCallPermissionsGranted can build the in-call navigation.
     */
    private var currentContactModel: ContactModel? = null
    private var queryJob: Job? = null

    private var shouldShowKeyboard: Boolean = false
    /**
     * Null until the use case answers; after that, getFavoritesFeatureFlag replies from this value
     * without calling the use case again.
     */
    private var showDeviceFavoritesFeatureFlag: Boolean? = null
    private var answeredCallCountry: String? = null
    /**
     * True when the user has no favorites and the device favorites feature is on; it picks which
     * favorites list getCurrentFavoriteList returns.
     */
    private var showDeviceFavorites: Boolean = false
    /**
     * When true, clicking a favorite opens the share credits dialog instead of starting a call; it
     * is reset on destroy and after either dialog action.
     */
    private var showShareCreditsDialogForFavoriteContacts: Boolean = false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Fetching the flag at creation means later loads usually find it cached.
        getFavoritesFeatureFlag()
    }

    /**
     * Runs on every resume, so the permission prompt check, screen tracking and a full reload
     * repeat each time the screen comes back.
     */
    override fun onResume(owner: LifecycleOwner) {
        handleContactListPermissionExplanationIfNeeded()
        trackScreenEvent()
        if (preferences.userCountry != null) {
            setupAndStartLoading()
        } else {
            // With no stored country, the country is fetched first; if that fails, only the error
            // is logged and loading does not start.
            fetchUserCountry { setupAndStartLoading() }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Resetting on stop keeps a later resume from reopening the keyboard unless
        // setOpenKeyboardFlag is called again.
        resetKeyboardFlag()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        setShareCreditsDialogForFavoriteContacts(false)
    }

    private fun getFavoritesFeatureFlag(onFlagReceived: ((Boolean) -> Unit)? = null) {
        // With a cached flag the callback runs synchronously, and the return leaves the function
        // so no fetch is launched.
        showDeviceFavoritesFeatureFlag?.let { onFlagReceived?.invoke(it); return }

        viewModelScope.launch {
            showDeviceFavoritesFeatureFlag = checkFavoritesFeatureFlagUseCase()
            // Comparing with true turns a null flag into false.
            _uiState.update { it.copy(showDeviceFavoritesFeature = showDeviceFavoritesFeatureFlag == true) }
            onFlagReceived?.invoke(showDeviceFavoritesFeatureFlag == true)
        }
    }
    private fun resetKeyboardFlag() {
        shouldShowKeyboard = false
        _uiState.update { it.copy(shouldShowKeyboard = false) }
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(AnalyticsScreen.CONTACTS)
    }

    /**
     * Sets up the view model and starts loading.
     */
    private fun setupAndStartLoading() {
        // orEmpty covers a fetched country that came back null, which is then stored as null.
        _uiState.update { it.copy(countryCode = preferences.userCountry.orEmpty()) }
        // Both observers and the load restart on every resume; the cancel in each observer keeps a
        // single collector alive.
        observeUserDataCache()
        observeBalanceDataCache()
        checkPermissionAndStartLoading()
    }

    private fun fetchUserCountry(callback: () -> Unit) {
        loadData {
            when (val result = getUserCountryUseCase()) {
                is SourceResult.Success -> {
                    // Stored even when the result has no country, so the value may stay null and
                    // the next resume fetches again.
                    preferences.userCountry = result.data?.country
                    callback()
                }
                is SourceResult.Error -> Timber.e(result.message, result.message.localizedMessage)
            }
        }
    }

    /**
     * Observes the user data cache.
     */
    private fun observeUserDataCache() {
        // Cancels the collector from the previous resume before starting a new one.
        userDataJob?.cancel()
        userDataJob = viewModelScope.launch {
            cachedUserData.collect { onUserDataReceived(it) }
        }
    }

    /**
     * Observes the balance cache.
     */
    private fun observeBalanceDataCache() {
        balanceDataJob?.cancel()
        balanceDataJob = viewModelScope.launch {
            cachedBalanceData.collect { onBalanceDataReceived(it) }
        }
    }

    private fun checkPermissionAndStartLoading() {
        // Permission is read once, before the coroutine, so all three branches below act on the
        // same value.
        val isPermissionsGranted = isContactPermissionGranted()
        _uiState.update { it.copy(loading = true) }
        viewModelScope.launch {
            // Read before the branch, so the favorites and rate steps use this snapshot even if
            // the cache changes meanwhile.
            val allContacts = contactsCacheManager.getContacts()
            // With permission but an empty cache, only Event(true) is posted and loading stays
            // set; contacts then come in through onContactListReceived, which updates the cache
            // and calls loadRates.
            if (isPermissionsGranted && contactsCacheManager.containsContacts()) {
                updateKeyboardFlagState()
                // The callback receives the favorites with their rates already filled in.
                getFavoritesFeatureFlag { isFavoritesFeatureEnabled ->
                    loadFavoriteContactsAndRates(
                        allContacts,
                        syncContacts = false,
                        showDeviceFavoritesFeature = isFavoritesFeatureEnabled
                    ) { favorites ->
                        showDeviceFavorites = favorites.isEmpty() && isFavoritesFeatureEnabled
                        // Example: with no favorites and the flag on, device favorites are loaded
                        // and loadRates then reloads everything. With three favorites, those three
                        // plus the cached contacts are shown at once, with loading false.
                        if (showDeviceFavorites) {
                            loadDeviceFavoriteContactsAndRates(allContacts, false) {
                                loadRates(allContacts)
                            }
                            // With showDeviceFavorites true, getCurrentFavoriteList reads the
                            // device favorites cache for the count.
                            analyticsManager.track(AnalyticsEvent.UserFavouritesType(UserFavoriteType.SYNCED.value))
                            trackFavoritesSyncCount(getCurrentFavoriteList().size)
                        } else {
                            updateContactListState(favorites + allContacts, loading = false, query = _uiState.value.query)
                        }
                        // Posted in both branches, after the favorites callback has run.
                        _startLoading.postValue(Event(true))
                    }
                }
            } else if (isPermissionsGranted) {
                _startLoading.postValue(Event(true))
            } else {
                // Without permission, the cached contacts are cleared and an empty,
                // permission-less state is shown.
                contactsCacheManager.resetContacts()
                _uiState.update {
                    it.copy(
                        hasContacts = false,
                        contacts = emptyMap(),
                        isContactsPermissionGranted = false,
                        loading = false
                    )
                }
            }
        }

    }

    /**
     * Loads favorite contacts and their rates.
     * @param contactModels list of all contacts.
     * @param syncContacts boolean to check if contacts are to be synced.
     * @param callback receives the favorite contacts.
     */
    private fun loadFavoriteContactsAndRates(
        contactModels: List<ContactModel>,
        syncContacts: Boolean,
        showDeviceFavoritesFeature: Boolean,
        callback: (favoritesContactModels : List<ContactModel>) -> Unit
    ){
        // After syncing, the method calls itself with syncContacts false, so the second pass only
        // loads.
        if (syncContacts) {
            favoriteContactCacheManager.syncFavoriteContacts(contactModels) {
                loadFavoriteContactsAndRates(contactModels,false,showDeviceFavoritesFeature, callback)
            }
        } else {
            loadFavoriteContacts(showDeviceFavoritesFeature, callback)
        }
    }

    /**
     * Loads device favorite contacts and their rates.
     * @param contactModels list of all contacts.
     * @param syncContacts boolean to check if contacts are to be synced.
     * @param callback receives the device favorite contacts.
     */
    private fun loadDeviceFavoriteContactsAndRates(
        contactModels: List<ContactModel>,
        syncContacts: Boolean,
        callback: (favoritesContactModels : List<ContactModel>) -> Unit
    ){
        if (syncContacts) {
            favoriteContactCacheManager.syncDeviceFavoriteContacts(contactModels) {
                loadDeviceFavoriteContactsAndRates(contactModels,false, callback)
            }
        } else {
            loadDeviceFavoriteContacts(callback)
        }
    }

    /**
     * Loads the device favorite contacts with their rates.
     */
    private fun loadDeviceFavoriteContacts(
        callback: (favoritesContactModels: List<ContactModel>) -> Unit
    ) {
        viewModelScope.launch {
            // take(1) uses only the first emission, so collect ends and later cache changes do not
            // reload; flowOn moves the upstream work to IO.
            favoriteContactCacheManager.loadDeviceFavoriteContacts(isContactPermissionGranted())
                .flowOn(Dispatchers.IO)
                .take(1)
                .collect { favorites ->
                    loadDeviceFavoriteRates(favorites) { updatedFavorites ->
                        updateContactListState(updatedFavorites, true, _uiState.value.query)
                        // Runs on an IO thread after the state has been set with loading still
                        // true.
                        callback(updatedFavorites)
                    }
                }
        }
    }

    /**
     * Loads latest contact rates for favorites.
     */
    private fun loadDeviceFavoriteRates(
        list: List<ContactModel>,
        block: (favorites: List<ContactModel>) -> Unit
    ) {
        // The block runs on an IO thread in viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            // Rates are computed here, so the block always receives copies that carry rates.
            block(getContactListWithRates(list))
        }
    }

    /**
     * Loads the favorite contacts with their rates.
     */
    private fun loadFavoriteContacts(
        showDeviceFavoritesFeature: Boolean,
        callback: (favoritesContactModels: List<ContactModel>) -> Unit
    ) {
        viewModelScope.launch {
            // As with device favorites, only the first emission is used and the upstream work runs
            // on IO.
            favoriteContactCacheManager.loadFavoriteContacts(isContactPermissionGranted())
                .flowOn(Dispatchers.IO)
                .take(1)
                .collect { list ->
                    loadFavoriteRates(list) { updatedFavorites ->
                        showDeviceFavorites = updatedFavorites.isEmpty() && showDeviceFavoritesFeature
                        updateContactListState(
                            if (showDeviceFavorites) emptyList() else updatedFavorites,
                            true,
                            _uiState.value.query
                        )
                        callback(updatedFavorites)
                    }
                }
        }
    }

    /**
     * Read again on each call, so a permission change is picked up by the next load or state
     * update.
     */
    private fun isContactPermissionGranted() = permissionsProvider.isContactPermissionsGranted()

    /**
     * Loads latest contact rates for favorites.
     */
    private fun loadFavoriteRates(
        list: List<ContactModel>,
        block: (favorites: List<ContactModel>) -> Unit
    ) {
        // The block runs on an IO thread in viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            // Rates are computed here, so the block always receives copies that carry rates.
            block(getContactListWithRates(list))
        }
    }

    /**
     * Returns copies of the given contacts with the rates, flags and number type icons of their numbers.
     */
    private suspend fun getContactListWithRates(contactModels: List<ContactModel>): List<ContactModel> =
        contactModels.map { contact ->
            val ratesPerMin = ArrayList<Pair<Double?, Double?>?>()
            // Gets an entry only for numbers that have a rate, so its indices can differ from
            // those of numbers and ratesPerMin.
            val flags = ArrayList<String>()
            var numberTypeIcons = contact.numberTypeIcons
            // Example: numbers [A, B], where A has premium 1.2 and mobile 0.5 and B has no rate.
            // This gives ratesPerMin [(1.2, 0.5), null], one flag for A, and the premium icon
            // because A is first.
            for (index in 0 until contact.numbers.size) {
                val rate = ratesManager.getPhoneNumberRates(contact.numbers[index].phone)
                var ratePair: Pair<Double?, Double?>? = null
                if (rate != null) {
                    // A null country code is added as an empty string, keeping one flag per rated
                    // number.
                    flags.add(rate.code ?: "")
                    if (rate.premium != null) {
                        // A premium rate on the first number replaces the number type icons
                        if (index == 0) {
                            numberTypeIcons = listOf(R.drawable.ic_premium)
                        }
                        // A premium rate pairs premium with mobile; otherwise the pair is mobile
                        // with landline, and it stays null when neither exists.
                        ratePair = Pair(rate.premium, rate.mobile)
                    } else if (rate.mobile != null || rate.landline != null) {
                        ratePair = Pair(rate.mobile, rate.landline)
                    }
                }
                // Exactly one entry per number, null when there is no rate, so ratesPerMin lines
                // up with numbers.
                ratesPerMin.add(index, ratePair)
            }
            // The new icons, rates and flags are set on the result of copy(), not on the contact
            // that was passed in.
            contact.copy().also {
                it.numberTypeIcons = numberTypeIcons
                it.ratesPerMin = ratesPerMin
                it.flags = flags
            }
        }

    /**
     * Loads latest contact rates.
     */
    @Synchronized
    private fun loadRates(list: List<ContactModel>) {
        // Cancelling the previous run means only the newest list reaches the state and the cache.
        loadRatesJob?.cancel()
        loadRatesJob = viewModelScope.launch {
            // CancellationException is rethrown, so a run cancelled by a newer loadRates is not
            // logged as a failure. When that happens the also step is skipped and loading is left
            // to the newer run.
            runCatching {
                // Show the contacts while their rates are loading
                withContext(Dispatchers.IO) { updateContactListState(list, true, _uiState.value.query) }

                // Compute rates for regular contacts off the main thread
                val regularWithRates: List<ContactModel> =
                    withContext(Dispatchers.IO) { getContactListWithRates(list) }

                // Compute rates for favorites
                val favoritesWithRates: List<ContactModel> =
                    withContext(Dispatchers.IO) { getContactListWithRates(getCurrentFavoriteList()) }

                // Favorites come first, then regular contacts. The query is read from the state at
                // this moment, so a search typed during loading is applied here.
                updateContactListState(
                    favoritesWithRates + regularWithRates,
                    false,
                    _uiState.value.query
                )

                // Cache the contacts with their rates
                withContext(Dispatchers.IO) { contactsCacheManager.updateContacts(regularWithRates, false) {} }
            }.onFailure { if (it is CancellationException) throw it; Timber.e(it, "Failed to load rates") }
                .also { _uiState.update { s -> s.copy(loading = false) } }
        }
    }

    /**
     * Returns favorite contact or device favorite contacts list based on flag.
     */
    private fun getCurrentFavoriteList(): List<ContactModel> {
        // Switches on showDeviceFavorites, which the favorites loaders set.
        return if (showDeviceFavorites) {
            favoriteContactCacheManager.getDeviceFavoriteContacts()
        } else {
            favoriteContactCacheManager.getFavoriteContacts()
        }
    }

    /**
     * Returns favorite contacts + contact list.
     */
    private suspend fun getCurrentContactList() =
        getCurrentFavoriteList() + contactsCacheManager.getContacts()

    /**
     * Updates contact list.
     */
    private fun updateContactListState(contactModels: List<ContactModel>, loading: Boolean, query: String) {
        // Filters by the query, then adds flags and icons, then groups by key. hasContacts is
        // taken from the unfiltered list, so a search with no matches still reports contacts as
        // available.
        val filteredList = ContactsUtils.getFilteredList(query, contactModels)
        val filteredListWithFlagAndIcon = contactsCacheManager.addFlagAndNumberTypeIconToAllContacts(filteredList)
        val updatedMap = ContactsUtils.groupContactsByKey(filteredListWithFlagAndIcon)

        _uiState.update { state ->
            val isContactsAvailable = contactModels.isNotEmpty()
            // Permission is read on every update, so the state follows a change made outside the
            // app.
            val hasPermission = isContactPermissionGranted()
            state.copy(
                contacts = updatedMap,
                loading = loading,
                query = query,
                hasContacts = isContactsAvailable,
                isContactsPermissionGranted = hasPermission
            )
        }
    }

    /**
     * Processes the user data received from the cache.
     * @param data The user data model received from the cache, or null if no data is available.
     */
    private fun onUserDataReceived(data: UserModel?) {
        // Null data is ignored, so the last currency and credits view stay as they were.
        data ?: return
        // companyCaller selects BUSINESS; any other user gets INDIVIDUAL.
        _uiState.update { it.copy(userCurrency = data.currency, accountCreditsViewState = if (data.companyCaller)
            AccountCreditsViewState.BUSINESS else AccountCreditsViewState.INDIVIDUAL
        )
        }
    }

    private fun onBalanceDataReceived(data: BalanceModel?) {
        // Balance updates are skipped while the country is unknown because the mapper needs it;
        // null data gives the default balance parameters.
        if (preferences.userCountry == null) return
        preferences.updateUserHasFreeMinutesPreference(data)
        _uiState.update { it.copy(balanceParametersModel = data?.let { it ->
            BalanceDataMapper.balanceModelToBalanceParameters(
                it,
                preferences.userCountry,
                resourcesProvider.getString(R.string.call_balance_template),
                resourcesProvider.getString(R.string.call_balance_with_seconds_template)) } ?: BalanceParametersModel.defaultBalanceParameters()
            )
        }
    }

    /**
     * Updates the keyboard flag state in the UI.
     */
    private fun updateKeyboardFlagState(){
        // Pushes the stored flag into the state; it is called before loading favorites and when
        // new contacts are cached.
        _uiState.update { it.copy(shouldShowKeyboard = shouldShowKeyboard) }
    }

    /**
     * Handles contact list permission explanation if needed.
     * @param force A boolean flag indicating whether to force the display of the permission explanation.
     */
    private fun handleContactListPermissionExplanationIfNeeded(force: Boolean = false) {
        // force bypasses shouldPrompt; both branches record the prompt as shown, so the prompt is
        // not repeated until shouldPrompt allows it.
        if (contactsPermissionManager.shouldPrompt() || force) {
            val explanation: List<String> =
                permissionsProvider.provideContactListPermissionsToExplain()

            if (explanation.isNotEmpty()) {
                // We have rationale to show → remember the requested permissions and show the dialog
                _requestedPermissionsEvent.value = ContactListEvent.RequestContactListPermissions
                _uiState.update { it.copy(permissionsToExplain = explanation) }
                // Mark that we have shown the pre-permission UI
                contactsPermissionManager.onPromptShown()

            } else {
                // No rationale to show → directly request the permissions
                // and DO NOT show the dialog
                requestContactListPermissions()

                // Still remember that we prompted
                contactsPermissionManager.onPromptShown()
            }
        }
    }

    /**
     * Handles the call permission explanation.
     */
    private fun handleCallPermissionExplanationIfNeeded() {
        // With smart call enabled, the permission flow is skipped and navigation goes straight to
        // the call.
        if (preferences.isSmartCallEnabled) {
            onCallPermissionsGranted()
        } else {
            val explanations: List<String> = permissionsProvider.provideCallPermissionsToExplain()
            if (explanations.isNotEmpty()) {
                // Same pattern as the contact prompt: explain first when there is rationale,
                // otherwise request directly.
                _requestedPermissionsEvent.value = ContactListEvent.RequestCallPermissions
                _uiState.update { it.copy(permissionsToExplain = explanations) }
            } else {
                requestCallPermissions()
            }
        }
    }

    /**
     * Dismisses the permission explanation dialog.
     */
    private fun dismissPermissionExplanationDialog() {
        // An empty list leaves nothing to explain; the remembered request in
        // _requestedPermissionsEvent is kept.
        _uiState.update { it.copy(permissionsToExplain = emptyList()) }
    }

    /**
     * Send the call permissions request to UI.
     */
    private fun requestCallPermissions() {
        viewModelScope.sendEvent(ContactListEvent.RequestCallPermissions, _eventsFlow)
    }

    /**
     * Send default contact permissions request to UI.
     */
    private fun requestContactListPermissions() {
        viewModelScope.sendEvent(ContactListEvent.RequestContactListPermissions, _eventsFlow)
    }

    /**
     * Handles filter contact list.
     */
    private fun onSearchQueryChanged(query: String) {
        // While a load runs, only the query is stored; that load reads the query from the state
        // when it publishes, so the filter still applies.
        if (uiState.value.loading) {
            _uiState.update { it.copy(query = query) }
            return
        }
        _uiState.update { it.copy(loading = true, query = query) }
        // Cancels the previous search, so fast typing publishes only the last query.
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            val contactList = getCurrentContactList()
            updateContactListState(contactList, false, _uiState.value.query)
        }
    }

    /**
     * Directly navigates to buy credits screen.
     */
    private fun onBuyCreditButtonClicked(){
        viewModelScope.sendEvent(ContactListNavigationState.BuyCreditsScreen, _navigationState)
    }

    /**
     * Handles the click event on a contact.
     */
    private fun onContactClicked(contactModel: ContactModel) {
        // Checked in order: a device favorite with the flag on opens details, a favorite either
        // opens the share dialog or starts the call flow, and anything else opens details. A
        // favorite without numbers falls through to details.
        if ((showDeviceFavoritesFeatureFlag == true) && contactModel.isDeviceFavorite && contactModel.numbers.isNotEmpty()) {
            viewModelScope.sendEvent(
                ContactListNavigationState.ContactDetailsScreen(contactModel),
                _navigationState
            )
            analyticsManager.track(AnalyticsEvent.ClickContactsFavouritesSection)
        }
        else if (contactModel.isFavorite && contactModel.numbers.isNotEmpty()) {
            if(showShareCreditsDialogForFavoriteContacts){
                viewModelScope.sendEvent(ContactListEvent.ShowShareCreditDialog(contactModel), _eventsFlow)
            }
            else {
                // Stored so onCallPermissionsGranted can navigate to this contact once permission
                // is settled.
                currentContactModel = contactModel
                handleCallPermissionExplanationIfNeeded()
            }
            analyticsManager.track(AnalyticsEvent.ClickContactsFavouritesSection)
        } else {
            viewModelScope.sendEvent(
                ContactListNavigationState.ContactDetailsScreen(contactModel),
                _navigationState
            )
            analyticsManager.track(AnalyticsEvent.ClickContactsScreenContactSection)
        }
    }

    /**
     * Forces the contact list permission explanation.
     */
    private fun onGoToSettingsClicked() {
        handleContactListPermissionExplanationIfNeeded(true)
    }

    /**
     * Tracks favorite contacts count.
     */
    private fun trackFavoritesSyncCount(favoritesSyncedCount: Int){
        analyticsManager.track(AnalyticsEvent.UserFavouritesCount(favoritesSyncedCount))
    }

    /**
     * Caches the received contacts and starts the sync adapter when contacts exist.
     * @param contactModels list of contacts.
     */
    fun onContactListReceived(contactModels: List<ContactModel>) {
        // Duplicate numbers are removed before the cache comparison, while
        // saveUserPreferredDestination below receives the list as given.
        val distinctContactList = contactsCacheManager.removeDuplicateNumbers(contactModels)
        // Launched in a standalone IO scope rather than viewModelScope, so its lifetime is not
        // tied to the view model.
        CoroutineScope(Dispatchers.IO).launch{
            // Cache, keyboard and rates work only when shouldUpdateContacts reports a change for
            // the deduplicated list.
            if (contactsCacheManager.shouldUpdateContacts(distinctContactList)) {
                frequentCallContactManager.saveUserPreferredDestination(contactModels, answeredCallCountry)
                updateKeyboardFlagState()
                contactsCacheManager.updateContacts(distinctContactList,false){
                     // Runs in the cache update callback, so rates are computed for the contacts
                     // just stored.
                     loadRates(contactsCacheManager.getContacts())
                }
            }
            // This check runs after the cache update above.
            if (contactsCacheManager.containsContacts()) {
                // Sent whether or not the cache was updated in this call, as long as it holds
                // contacts.
                viewModelScope.sendEvent(ContactListEvent.StartSyncAdapter, _eventsFlow)
            }
        }
    }

    /**
     * Sets the flag to indicate whether to show the Share Credits dialog for favorite contacts.
     * @param show A boolean flag indicating whether to show the dialog.
     */
    fun setShareCreditsDialogForFavoriteContacts(show: Boolean) {
        // Read by onContactClicked when a favorite is clicked.
        showShareCreditsDialogForFavoriteContacts = show
    }

    /**
     * Tracks the current state of the call permission.
     */
    fun onCallPermissionsAnalyticsEvent(){
        // Delegates the reporting of the current permission state to the analytics manager.
        analyticsManager.trackPermissionState()
    }

    companion object {
        /**
         * Dialog action indexes matched in onShareCreditDialogActionClicked.
         */
        private const val ACTION_INDEX_CALL = 0
        private const val ACTION_INDEX_SHARE = 1
    }

    fun onShareCreditDialogActionClicked(
        index: Int,
        contactModel: ContactModel
    ) {
        // Both actions clear the share dialog flag; an index other than 0 or 1 does nothing.
        when (index) {
            ACTION_INDEX_CALL -> {
                setShareCreditsDialogForFavoriteContacts(false)
                currentContactModel = contactModel
                handleCallPermissionExplanationIfNeeded()
            }
            ACTION_INDEX_SHARE -> {
                setShareCreditsDialogForFavoriteContacts(false)
                viewModelScope.sendEvent(
                    ContactListNavigationState.ShareCreditScreen(contactModel.firstNumber),
                    _navigationState
                )
            }
        }
    }

    fun onCallPermissionsGranted(){
        // With no stored contact, the in-call screen receives null for both number and name.
        viewModelScope.sendEvent(
            ContactListNavigationState.InCallScreen(currentContactModel?.firstNumber, currentContactModel?.name),
            _navigationState
        )
    }

    /**
     * Tracks whether keyboard should open or not.
     */
    fun setOpenKeyboardFlag(flag: Boolean) {
        // Only stored here; it reaches the UI state at the next updateKeyboardFlagState call.
        shouldShowKeyboard = flag
    }

    /**
     * Handles user action on activity ui.
     */
    fun onContactListScreenAction(contactListScreenAction: ContactListScreenAction){
        // Single entry point for screen actions, routed to the private handlers above.
        when(contactListScreenAction){
            ContactListScreenAction.GoToSettingsClicked -> onGoToSettingsClicked()
            is ContactListScreenAction.ContactClicked -> onContactClicked(contactListScreenAction.contact)
            ContactListScreenAction.BuyCreditClicked -> onBuyCreditButtonClicked()
            is ContactListScreenAction.SearchQueryChanged -> onSearchQueryChanged(contactListScreenAction.query)
            ContactListScreenAction.PermissionExplanationDialogContinueClicked -> {
                dismissPermissionExplanationDialog()
                // Sends the request that opened the dialog and clears it, so a second Continue
                // does nothing.
                when (_requestedPermissionsEvent.value) {
                    ContactListEvent.RequestCallPermissions -> {
                        _requestedPermissionsEvent.value = null
                        requestCallPermissions()
                    }

                    ContactListEvent.RequestContactListPermissions -> {
                        _requestedPermissionsEvent.value = null
                        requestContactListPermissions()
                    }

                    else -> {}
                }
            }
            // Dismissing clears the explanation but keeps the remembered request.
            ContactListScreenAction.PermissionExplanationDialogDismissed -> dismissPermissionExplanationDialog()
        }
    }
}
