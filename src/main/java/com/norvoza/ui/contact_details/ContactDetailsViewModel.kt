/*
 * Backs the contact details screen: the host passes in the contact and per-minute rates through
 * onViewModelReady, and lifecycle callbacks then build and refresh a single ContactDetailsUiState
 * flow. One-off work goes out through two buffered channels: eventsFlow carries actions the screen
 * must perform, and navigationState carries destinations. onCreate seeds the state and starts
 * watching stored favorites, while onResume re-reads the contact's numbers and may push a call
 * summary flagged earlier by onInCallActivityEventReceived. User input arrives through
 * onContactDetailsScreenAction and is dispatched to the calling, favorites, credit sharing and
 * mobile top-up flows. A cached user model, observed from construction, decides whether the top-up
 * card shows.
 */
package com.norvoza.ui.contact_details

import dagger.hilt.android.lifecycle.HiltViewModel
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.removeSpaces
import com.norvoza.core.extensions.removeSpacesAndHyphens
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.NetworkProvider
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.FavoriteModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import com.norvoza.domain.features.contacts.usecase.AddToFavoritesUseCase
import com.norvoza.domain.features.contacts.usecase.CheckFavoritesFeatureFlagUseCase
import com.norvoza.domain.features.contacts.usecase.DeleteFromFavoritesUseCase
import com.norvoza.domain.features.contacts.usecase.GetFavoriteFromDbUseCase
import com.norvoza.domain.features.marketplace.CheckMarketplaceFeatureFlagUseCase
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.call_summary.CallSummaryNavigationEvent
import com.norvoza.viewmodels.BaseViewModel
import com.norvoza.webrtc.CallManager
import io.intercom.android.sdk.IntercomSpace
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Acts as a lifecycle observer, so onCreate and onResume run only once the screen registers it.
 * onViewModelReady has to come before onCreate, because initializeState copies the contact, photo
 * and rates into the state only at that point.
 */
@HiltViewModel
class ContactDetailsViewModel @Inject constructor(
    private val preferences: Preferences,
    private val getFavoriteFromDbUseCase: GetFavoriteFromDbUseCase,
    private val deleteFromFavoritesUseCase: DeleteFromFavoritesUseCase,
    private val addToFavoritesUseCase: AddToFavoritesUseCase,
    private val checkFavoritesFeatureFlagUseCase: CheckFavoritesFeatureFlagUseCase,
    private val checkMarketplaceFeatureFlagUseCase: CheckMarketplaceFeatureFlagUseCase,
    private val contactDataManager: ContactDataManager,
    private val analyticsManager: AnalyticsManager,
    private val permissionsProvider: PermissionsProvider,
    private val networkProvider: NetworkProvider,
    private val callManager: CallManager,
    private val contactsRepository: ContactsRepository,
    private val userDataCacheManager: CacheManager<UserModel>,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider),
    DefaultLifecycleObserver {

    /**
     * Set only by onViewModelReady. While null, resume skips the number refresh, favorite clicks
     * do nothing and MobileTopUpClicked is ignored.
     */
    private var contactModel: ContactModel? = null
    private var contactPhoto: Bitmap? = null
    /**
     * Starts as the contact's own numbers and is replaced by the type-merged list after each
     * resume. Credit sharing reads it by index.
     */
    private var numbers: List<NumberWithType>? = null
    private var numberWithType: NumberWithType? = null
    private var ratesPerMin: List<Double?>? = null
    private var currentPhoneNumber: String? = null
    private var lastCalledNumber: String? = null
    /**
     * Set from the in-call result bundle and read on resume. It stays true while offline, and is
     * cleared after a summary attempt even when the call id or number is missing.
     */
    private var needToShowCallSummary: Boolean = false
    private var shouldShowIntercom: Boolean = false
    private var shouldShowMarketplaceFeatureCard: Boolean = false

    /**
     * Keeps the last computed favorites flag so initializeState can copy it into the state.
     */
    private var isDeviceFavoriteFeatureEnabled = false
    private val _uiState = MutableStateFlow(ContactDetailsUiState.initial())
    val uiState: StateFlow<ContactDetailsUiState> = _uiState.asStateFlow()

    /**
     * Buffered so that events sent before the screen collects are kept. receiveAsFlow hands each
     * event to a single collector.
     */
    private val _eventsFlow = Channel<ContactDetailsEvent>(Channel.BUFFERED)
    val eventsFlow = _eventsFlow.receiveAsFlow()

    private val _navigationState = Channel<ContactDetailsNavigationState>(Channel.BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    /**
     * Remembers which permission request the explanation dialog interrupted, so the Continue
     * action can replay it.
     */
    private val _requestedPermissionsEvent = MutableStateFlow<ContactDetailsEvent?>(null)

    private val cachedUserData = userDataCacheManager.cache

    /**
     * Started from init and runs for the life of the view model. Null cache values are skipped,
     * and each non-null user triggers a fresh flag check.
     */
    private fun observeUserDataCache() {
        viewModelScope.launch {
            cachedUserData.collect {
                it?.let {
                    onUserDataReceived(it)
                }
            }
        }
    }

    private fun onUserDataReceived(data: UserModel) {
        loadData {
            // The top-up card shows only when both the user's marketplace field and this flag are
            // true. For example, hasMarketplace true with the flag false gives false.
            shouldShowMarketplaceFeatureCard = checkMarketplaceFeatureFlagUseCase()
            _uiState.update {
                it.copy(
                    isMobileTopUpFeatureEnabled = data.hasMarketplace && shouldShowMarketplaceFeatureCard
                )
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The qualified super call selects the DefaultLifecycleObserver implementation among the
        // supertypes.
        super<DefaultLifecycleObserver>.onCreate(owner)
        initializeState()
        syncDeviceFavoritesFeatureFlag()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        trackScreenEvent()
        // Merges number types from contactDataManager again every time the screen returns, not
        // only on first display.
        contactModel?.let(::getContactNumbers)
        setupNavigationState()
    }

    private fun setupNavigationState() {
        if (needToShowCallSummary) {
            showCallSummary()
        }
    }

    private fun syncDeviceFavoritesFeatureFlag() {
        // Without a stored username the favorites flag is never computed and stays false.
        val username = preferences.username ?: return
        viewModelScope.launch {
            contactsRepository.getAllFavorites(username).collect {
                // Recomputed on each emission of the favorites list. It is enabled only when the
                // flag is on and the list is empty, so storing the first favorite turns it off.
                isDeviceFavoriteFeatureEnabled = checkFavoritesFeatureFlagUseCase()
                    && it.isEmpty()
                _uiState.update {
                    it.copy(
                        isDeviceFavoriteFeatureEnabled = isDeviceFavoriteFeatureEnabled,
                        isFavorite = { phoneNumber ->
                            getContactIdIfAny(phoneNumber) != -1
                        }
                    )
                }
            }
        }
    }

    private fun showCallSummary() {
        // Returning here leaves needToShowCallSummary set, so the next resume tries again.
        if (!networkProvider.isOnline()) return
        try {
            val callId = callManager.sipCallID
            lastCalledNumber = callManager.lastCalledNumber
            lastCalledNumber?.let {
                // Navigation needs both a non-empty SIP call id and a non-empty last called
                // number.
                if (!callId.isNullOrEmpty() && it.isNotEmpty()) {
                    sendEvent(
                        viewModelScope,
                        ContactDetailsNavigationState.CallSummaryScreen(
                            callId = callId,
                            callNumber = it,
                            contactName = contactModel?.name
                        ),
                        _navigationState
                    )
                } else {
                    Timber.e("Call Id does not exist")
                }
            } ?: Timber.e("Last called number does not exist")
            needToShowCallSummary = false
        } catch (ex: IllegalStateException) {
            // An IllegalStateException thrown anywhere in the try block is reported silently and
            // leaves the flag unchanged.
            LogUtils.captureSilencedExceptions(ex)
        }
    }

    private fun handleCallPermissionExplanationIfNeeded(requestEvent: ContactDetailsEvent) {
        // With smart call enabled, both the explanation and the permission request are skipped and
        // the call starts straight away.
        if (preferences.isSmartCallEnabled) {
            onCallPermissionsGranted()
            return
        }

        val explanationResId = permissionsProvider.provideCallPermissionsToExplain()
        // A non-empty list means some permissions need explaining first. The request is parked and
        // replayed from the dialog's Continue action.
        if (explanationResId.isNotEmpty()) {
            _requestedPermissionsEvent.value = requestEvent
            _uiState.update {
                it.copy(permissionsToExplain = explanationResId)
            }
        } else {
            // Nothing needs explaining, so the permission request goes to the screen at once.
            sendEvent(viewModelScope, requestEvent, _eventsFlow)
        }
    }

    private fun dismissPermissionExplanationDialog() {
        _uiState.update {
            it.copy(permissionsToExplain = emptyList())
        }
    }

    private fun requestCallPermissions() {
        sendEvent(viewModelScope, ContactDetailsEvent.RequestCallPermissions, _eventsFlow)
    }

    private fun requestCallPermissionsInitially() {
        sendEvent(viewModelScope, ContactDetailsEvent.RequestCallPermissionsInitially, _eventsFlow)
    }

    private fun trackScreenEvent() {
        analyticsManager.trackScreen(AnalyticsScreen.CONTACT_DETAILS)
    }

    private fun initializeState() {
        // Triggers a cache refresh, whose result reaches onUserDataReceived through the collector
        // started in init.
        userDataCacheManager.fetchAndUpdateCache()
        _uiState.update {
            it.copy(
                contactModel = contactModel,
                contactPhoto = contactPhoto,
                rates = ratesPerMin,
                countryCode = preferences.userCountry ?: "",
                currencyCode = preferences.userCurrency ?: "",
                isDeviceFavoriteFeatureEnabled = isDeviceFavoriteFeatureEnabled,
                isFavorite = { phoneNumber ->
                    getContactIdIfAny(phoneNumber) != -1
                }
            )
        }
    }

    private fun getContactNumbers(contactModel: ContactModel) {
        viewModelScope.launch {
            // Fetches the numbers stored for this contact id. It keeps the contact's own list but
            // takes the types from the fetched list.
            contactDataManager.getContactNumbers(contactModel._id)
                .let { updatedNumbers ->
                    updateContactNumbersWithTypes(contactModel.numbers, updatedNumbers)
                }
                .also { result ->
                    numbers = result
                    _uiState.update {
                        it.copy(
                            numbers = result
                        )
                    }
                }
        }
    }

    private fun updateContactNumbersWithTypes(
        existingNumbers: List<NumberWithType>,
        updatedNumbers: List<NumberWithType>
    ): List<NumberWithType> {
        // Keyed by the fetched phone strings as they are, while lookups strip spaces and hyphens
        // from the existing numbers. For example, an existing "555 12-34" matches a fetched
        // "5551234" and takes its type, and any unmatched number gets an empty type.
        val existingNumbersMap = updatedNumbers.associateBy { it.phone }
        return existingNumbers.map { number ->
            val type = existingNumbersMap[number.phone.removeSpacesAndHyphens()]?.type ?: ""
            number.copy(type = type)
        }
    }

    private fun addToFavorites(contact: ContactModel, type: NumberWithType) {
        viewModelScope.launch {
            // The favorite id is the contact id converted with toInt, so a contact id that is not
            // a decimal integer raises NumberFormatException inside this coroutine.
            addToFavoritesUseCase(
                FavoriteModel(
                    id = contact._id.toInt(),
                    contactId = contact._id,
                    number = type.phone.removeSpaces(),
                    name = contact.name,
                    numberType = type.type,
                    userId = preferences.username
                )
            )
        }
    }

    // Blocks until the lookup on the IO dispatcher finishes; -1 when the number is not stored
    internal fun getContactIdIfAny(number: String): Int {
        var result: Int? = null
        runBlocking {
            val job = CoroutineScope(Dispatchers.IO).launch {
                // An error result and a stored id of 0 or null both map to -1, so callers only
                // need to compare against -1.
                result = when (val sourceResult = getFavoriteFromDbUseCase(number.removeSpaces(), preferences.username!!)) {
                    is SourceResult.Success -> sourceResult.data?.takeIf { it != 0 } ?: -1
                    is SourceResult.Error -> -1
                }
            }
            // join keeps runBlocking, and with it the calling thread, waiting until the IO lookup
            // completes.
            job.join()
        }
        return result ?: -1
    }

    private fun handleMobileTopUpNavigation(contact: ContactModel) {
        // A contact with no numbers produces no dialog and no navigation.
        if (contact.numbers.isEmpty()) {
            return
        }
        // With several numbers, the picker is shown by storing the contact in the state.
        // PhoneNumberSelectorDialogDismissed clears it again.
        if (contact.numbers.size > 1) {
            _uiState.update {
                it.copy(multiplePhoneNumberContact = contact)
            }
        } else {
            // With exactly one number, any open picker is closed and navigation goes straight to
            // top-up with that number.
            hideMultiplePhoneNumberDialog()
            val singleNumber = contact.numbers.first()
            sendEvent(
                viewModelScope,
                ContactDetailsNavigationState.MobileTopUpScreen(
                    phoneNumber = singleNumber.phone,
                    contactName = contact.name
                ),
                _navigationState
            )
        }
    }

    private fun hideMultiplePhoneNumberDialog() {
        _uiState.update {
            it.copy(multiplePhoneNumberContact = null)
        }
    }

    /**
     * State is copied from these fields only in initializeState, so later calls do not reach the
     * UI until something else updates it. A null contact gives an empty number list and no photo,
     * and the photo is read on the calling thread.
     */
    fun onViewModelReady(contactModel: ContactModel?, ratesPerMin: List<Double?>?) {
        this.contactModel = contactModel
        this.ratesPerMin = ratesPerMin
        this.numbers = contactModel?.numbers ?: emptyList()
        contactPhoto = contactModel?._id?.let { contactDataManager.retrieveContactPhoto(it) }
    }

    fun onSelectPhoneNumberClicked(number: NumberWithType) {
        // Stored so onCallPermissionsGranted, which may run only after the permission result,
        // knows which number to dial.
        this.currentPhoneNumber = number.phone
        this.numberWithType = number
        handleCallPermissionExplanationIfNeeded(ContactDetailsEvent.RequestCallPermissions)
    }

    /**
     * Reached directly when smart call is enabled, and publicly callable from outside.
     * currentPhoneNumber is still null if no number was selected first.
     */
    fun onCallPermissionsGranted() {
        analyticsManager.track(AnalyticsEvent.ClickContactDetailScreenContact)
        sendEvent(
            viewModelScope,
            ContactDetailsNavigationState.InCallScreen(
                currentPhoneNumber = currentPhoneNumber,
                contactName = contactModel?.name
            ),
            _navigationState
        )
    }

    /**
     * isFavorite is the requested new state: true adds the number and false removes it.
     */
    fun onFavoriteClicked(isFavorite: Boolean, number: NumberWithType) {
        contactModel?.let {
            if (isFavorite) {
                addToFavorites(it, number)
            } else {
                deleteFromFavorites(it._id, number.phone)
            }
        }
    }

    fun onBackClicked() {
        sendEvent(viewModelScope, ContactDetailsNavigationState.SetOkResultAndNavigateBack, _navigationState)
    }

    fun onShareCreditClicked() {
        val hasUserVisitedShareCreditIntro = preferences.hasUserVisitedShareCreditIntro
        when {
            // With more than one number, the user picks from a dialog of labelled entries such as
            // "Mobile: 555 1234". The type from contactDataManager is used unless it is null or
            // empty, in which case the stored type is used.
            numbers != null && numbers!!.size > 1 -> {
                val numbersWithType = numbers!!.mapIndexed { i, it ->
                    val type = contactModel?.run { contactDataManager.getContactPhoneType(this._id,  numbers!![i].phone) }
                        ?.takeIf { it.isNotEmpty() } ?: numbers!![i].type
                    "$type: ${numbers!![i].phone}"
                }

                sendEvent(
                    viewModelScope,
                    ContactDetailsEvent.ShowShareCreditDialog(numbersWithType.filterNotNull()),
                    _eventsFlow
                )
            }

            // With exactly one number, credit is shared to it directly. A null or empty list does
            // nothing.
            !numbers.isNullOrEmpty() -> {
                sendEvent(
                    viewModelScope,
                    ContactDetailsNavigationState.SetSharedCreditsResultAndNavigateBack(
                        numbers!![0].phone,
                        hasUserVisitedShareCreditIntro
                    ),
                    _navigationState
                )
            }
        }
    }

    /**
     * index is the position chosen in the dialog built by onShareCreditClicked and must be within
     * numbers, otherwise the list access throws.
     */
    fun onShareDialogContactSelected(index: Int) {
        val hasUserVisitedShareCreditIntro = preferences.hasUserVisitedShareCreditIntro
        numbers?.let {
            sendEvent(
                viewModelScope,
                ContactDetailsNavigationState.SetSharedCreditsResultAndNavigateBack(
                    it[index].phone,
                    hasUserVisitedShareCreditIntro
                ),
                _navigationState
            )
        }
    }

    fun onCallPermissionsAnalyticsEvent() {
        analyticsManager.trackPermissionState()
    }

    fun onContactDetailsScreenAction(contactDetailsScreenAction: ContactDetailsScreenAction) {
        when (contactDetailsScreenAction) {
            ContactDetailsScreenAction.BackClicked -> onBackClicked()

            ContactDetailsScreenAction.ShareCreditClicked -> onShareCreditClicked()

            // The action is ignored when no contact has been loaded.
            ContactDetailsScreenAction.MobileTopUpClicked -> handleMobileTopUpNavigation(contactModel ?: return)

            ContactDetailsScreenAction.PermissionExplanationDialogDismissed -> dismissPermissionExplanationDialog()

            ContactDetailsScreenAction.PermissionExplanationDialogContinueClicked -> {
                dismissPermissionExplanationDialog()
                // Only the two known request events are replayed. Each is cleared before the
                // request is sent, so a second Continue does nothing.
                when (_requestedPermissionsEvent.value) {
                    ContactDetailsEvent.RequestCallPermissions -> {
                        _requestedPermissionsEvent.value = null
                        requestCallPermissions()
                    }
                    ContactDetailsEvent.RequestCallPermissionsInitially -> {
                        _requestedPermissionsEvent.value = null
                        requestCallPermissionsInitially()
                    }
                    else -> Unit
                }
            }

            ContactDetailsScreenAction.PhoneNumberSelectorDialogDismissed -> hideMultiplePhoneNumberDialog()
            is ContactDetailsScreenAction.ContactClicked -> handleMobileTopUpNavigation(contactDetailsScreenAction.contact)
            is ContactDetailsScreenAction.FavoriteClicked -> onFavoriteClicked(contactDetailsScreenAction.isFavorite, contactDetailsScreenAction.numberWithType)
            is ContactDetailsScreenAction.SelectPhoneNumberClicked -> onSelectPhoneNumberClicked(contactDetailsScreenAction.numberWithType)
        }
    }

    /**
     * Spaces are stripped to match how addToFavorites stores numbers. The username is asserted
     * non-null inside the coroutine.
     */
    fun deleteFromFavorites(contactId: String, phoneNumber: String) {
        viewModelScope.launch {
            deleteFromFavoritesUseCase(
                contactId,
                phoneNumber.removeSpaces(),
                preferences.username!!
            )
        }
    }

    fun onCallSummaryEvent(event: CallSummaryNavigationEvent) {
        when (event) {
            // Summary events other than these three are ignored.
            CallSummaryNavigationEvent.CONTACT_SUPPORT -> navigateToIntercomScreen()
            CallSummaryNavigationEvent.BRING_A_FRIEND -> {
                sendEvent(
                    viewModelScope,
                    ContactDetailsNavigationState.BringAFriendScreen,
                    _navigationState
                )
            }
            CallSummaryNavigationEvent.LOGOUT -> {
                sendEvent(
                    viewModelScope,
                    ContactDetailsEvent.Logout,
                    _eventsFlow
                )
            }
            else -> Unit
        }
    }

    private fun navigateToIntercomScreen(intercomSpace: IntercomSpace? = null) {
        try {
            // With a cached hash, the Intercom screen opens now. Without one, the screen is asked
            // to fetch it and shouldShowIntercom records that a request is pending.
            preferences.intercomHash?.let {
                shouldShowIntercom = false
                sendEvent(
                    viewModelScope,
                    ContactDetailsNavigationState.IntercomScreen(it, intercomSpace, preferences.username, preferences.isIntercomRegistered),
                    _navigationState
                )
            } ?: run {
                shouldShowIntercom = true
                sendEvent(
                    viewModelScope,
                    ContactDetailsEvent.FetchIntercomHash,
                    _eventsFlow
                )
            }
        } catch (ex: IllegalStateException) {
            LogUtils.captureSilencedExceptions(ex)
        }
    }

    fun onFetchIntercomHash() {
        // Clearing the hash makes the next support request ask the screen for a fresh one.
        preferences.intercomHash = null
    }

    fun onInCallActivityEventReceived(bundle: Bundle) {
        // The show-summary key takes priority. A bundle carrying it only updates the flag, which
        // the next resume reads, and a call id is forwarded with the current flag only when that
        // key is absent.
        if (bundle.containsKey("showCallSummaryContactDetails")) {
            needToShowCallSummary = bundle.getBoolean("showCallSummaryContactDetails")
        } else if (bundle.containsKey("callSummaryDataCallId")) {
            sendEvent(
                viewModelScope,
                ContactDetailsEvent.SetupCallSummaryData(bundle.getString("callSummaryDataCallId"), needToShowCallSummary),
                _eventsFlow
            )
        }
    }

    /**
     * Observation of the user cache starts at construction, before any lifecycle callback runs.
     */
    init {
        observeUserDataCache()
    }
}
