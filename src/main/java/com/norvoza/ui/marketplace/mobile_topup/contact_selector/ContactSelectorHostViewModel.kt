/*
 * Backs a two-tab screen for picking a phone number, either from the device contacts or by typing
 * a number under a chosen country. On each resume it checks the contacts permission and then does
 * one of three things: asks the view through startLoading to read device contacts, rebuilds the
 * list from the contacts cache, or clears everything. The view returns the contacts it read
 * through onContactListReceived, which refreshes the cache and rebuilds the list. Screen input
 * arrives as ContactSelectorHostScreenAction values. Lasting state is published through uiState,
 * while one-off navigation and permission requests go through buffered channels.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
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
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.FrequentCallContactManager
import com.norvoza.manager.contacts.ContactsCacheManager
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.viewmodels.BaseViewModel
import com.norvoza.viewmodels.Event
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The lifecycle callbacks below run only after this object is added as an observer of a
 * LifecycleOwner, so the screen must register it for the loading to start.
 */
class ContactSelectorHostViewModel @Inject constructor(
    private val contactsCacheManager: ContactsCacheManager,
    private val frequentCallContactManager: FrequentCallContactManager,
    private val permissionsProvider: PermissionsProvider,
    private val libPhoneNumberManager: LibPhoneNumberManager,
    private val preferences: Preferences,
    private val analyticsManager: AnalyticsManager,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * These indices follow the order of the tabs list built in onCreate: contacts first, then
     * manual entry.
     */
    companion object {
        private const val TAB_POSITION_CONTACT_LIST = 0
        private const val TAB_POSITION_ENTER_PHONE_NUMBER = 1
    }

    private val _uiState = MutableStateFlow(ContactSelectorHostUiState.initial())

    /**
     * A buffered channel exposed with receiveAsFlow hands each navigation event to a single
     * collector. Events sent before anyone collects wait in the buffer instead of being replayed
     * to later collectors.
     */
    private val _navigationState = Channel<ContactSelectorHostNavigationState>(Channel.BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    private val _eventsFlow = Channel<ContactSelectorHostEvent>(Channel.BUFFERED)
    val eventsFlow = _eventsFlow.receiveAsFlow()

    /**
     * Posting true asks the view to read the device contacts and return them through
     * onContactListReceived.
     */
    private val _startLoading = MutableLiveData<Event<Boolean>>(Event(false))
    val startLoading: LiveData<Event<Boolean>> get() = _startLoading

    /**
     * Keeps the latest search rebuild so that a newer query can cancel it before it publishes an
     * older result.
     */
    private var queryJob: Job? = null

    /**
     * Records that a permission request is waiting behind the explanation dialog. Only the
     * dialog's continue action consumes it.
     */
    private val _requestedPermissionsEvent = MutableStateFlow<ContactSelectorHostEvent?>(null)
    private var shouldShowKeyboard = false
    val uiState: StateFlow<ContactSelectorHostUiState> get() = _uiState

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // selectedCountry is filled from frequentCallContactManager's result at creation, and
        // onCountryBundleReceived replaces it later.
        _uiState.update {
            it.copy(
                tabs = listOf(
                    R.string.marketplace_contacts_tab_title,
                    R.string.marketplace_enter_phone_number_tab_title,
                ),
                selectedCountry = frequentCallContactManager.getMostCalledContact()
            )
        }
        analyticsManager.track(AnalyticsEvent.MarketplaceContactSelectorScreenView)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        _uiState.update { it.copy(loading = true) }
        checkPermissionAndStartLoading()
    }

    private fun isContactPermissionGranted(): Boolean =
        permissionsProvider.isContactPermissionsGranted()

    /**
     * Runs on every resume, so returning from the system settings screen picks up a permission
     * granted there.
     */
    private fun checkPermissionAndStartLoading() {
        val isContactPermissionGranted = isContactPermissionGranted()

        _uiState.update { it.copy(loading = true) }

        viewModelScope.launch {
            when {
                // The permission is granted but nothing is cached yet. The list is published with
                // only the user's own entry when a phone number is stored, loading stays on
                // because hideLoading is false, and the view is asked to fetch the contacts.
                isContactPermissionGranted && !contactsCacheManager.containsContacts() -> {
                    updateContactListState(emptyList(), _uiState.value.query, false)
                    _startLoading.postValue(Event(true))
                }

                // Cached contacts are shown right away, and loading ends once the cache read
                // finishes.
                isContactPermissionGranted && contactsCacheManager.containsContacts() -> {
                    updateKeyboardFlagState()
                    loadCacheContacts()
                }

                isContactPermissionGranted -> {
                    _startLoading.postValue(Event(true))
                }

                else -> {
                    // Without the permission the cache is cleared, so contacts read earlier do not
                    // stay visible after access is revoked.
                    contactsCacheManager.resetContacts()
                    _uiState.update {
                        it.copy(
                            contacts = emptyList(),
                            loading = false,
                            hasContacts = false,
                            isContactsPermissionGranted = false
                        )
                    }
                }
            }
        }
    }

    private fun updateKeyboardFlagState() {
        _uiState.update { it.copy(shouldShowKeyboard = shouldShowKeyboard) }
    }

    private fun loadCacheContacts() {
        viewModelScope.launch {
            val cacheContactList = contactsCacheManager.getContacts()
            updateContactListState(cacheContactList, _uiState.value.query, true)
        }
    }

    /**
     * Filters by query, decorates each contact through the cache manager, then sorts. hideLoading
     * decides whether the loading indicator remains visible afterwards.
     */
    private fun updateContactListState(
        contactModels: List<ContactModel>,
        query: String,
        hideLoading: Boolean
    ) {
        val normalizeContactList = ContactsUtils.getFilteredList(query, contactModels)
        val contactListWithFlagAndNumber =
            contactsCacheManager.addFlagAndNumberTypeIconToAllContacts(
                normalizeContactList
            )
        // Names starting with a letter come first, then case-insensitive by name
        val sortedContactList = contactListWithFlagAndNumber.sortedWith(
            compareBy<ContactModel> { contact ->
                val firstChar = contact.name.firstOrNull()
                // The key is false for names that start with a letter and for empty names, and
                // false sorts before true. For example, "bob", "#1" and "Alice" come out as
                // "Alice", "bob", "#1".
                firstChar != null && !firstChar.isLetter()
            }.thenBy { it.name.lowercase(Locale.ROOT) }
        )
        // The user's own entry is put first only when a phone number is stored. It skips both the
        // query filter and the sort, so hasContacts stays true even when a search matches no
        // contacts.
        val myContactPhoneNumber = preferences.phoneNumber.orEmpty()
        val userInfoModel = contactsCacheManager.getUserContact(myContactPhoneNumber)
        val finalList = mutableListOf<ContactModel>()
        if (myContactPhoneNumber.isNotBlank()) finalList.add(userInfoModel)
        finalList.addAll(sortedContactList)
        _uiState.update {
            it.copy(
                loading = !hideLoading,
                contacts = finalList,
                query = query,
                hasContacts = finalList.isNotEmpty(),
                isContactsPermissionGranted = isContactPermissionGranted()
            )
        }
    }

    /**
     * With calling code "44" and input "7700900123", "+447700900123" is validated, and on success
     * "447700900123" is returned without the plus sign and with an empty name. When no country is
     * selected, only "+" and the typed digits are validated.
     */
    private fun onContinueClicked() {
        val phoneNumber = _uiState.value.phoneNumber ?: ""
        val selectedCountry = _uiState.value.selectedCountry
        val countryCallingCode = selectedCountry?.countryCallingCode ?: ""
        val fullNumber = "+$countryCallingCode$phoneNumber"
        when (val result = libPhoneNumberManager.isValidPhoneNumber(fullNumber)) {
            is SourceResult.Success -> {
                // data is compared with true so that a null result counts as invalid.
                if (result.data == true) {
                    sendEvent(
                        viewModelScope,
                        ContactSelectorHostNavigationState.SetResultAndNavigateBack(
                            "$countryCallingCode$phoneNumber",
                            ""
                        ),
                        _navigationState
                    )
                } else {
                    showPhoneNumberError()
                }
            }

            is SourceResult.Error -> {
                showPhoneNumberError()
            }
        }
    }

    private fun showPhoneNumberError() {
        _uiState.update { it.copy(isPhoneNumberValid = false) }
    }

    /**
     * Any edit clears the error shown by showPhoneNumberError until the next continue.
     */
    private fun onTextFieldValueChanged(phoneNumber: String) {
        _uiState.update {
            it.copy(
                phoneNumber = phoneNumber,
                isPhoneNumberValid = true
            )
        }
    }

    private fun onSearchQueryChanged(query: String) {
        // While a load is running, only the query is stored. The running load reads
        // _uiState.value.query after its cache read, so it applies the latest text.
        if (_uiState.value.loading) {
            _uiState.update { it.copy(query = query) }
            return
        } else {
            _uiState.update { it.copy(loading = true, query = query) }
        }
        // Only the most recent search job may publish, so a slower earlier rebuild cannot
        // overwrite a newer result.
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            val cacheContactList = contactsCacheManager.getContacts()
            updateContactListState(cacheContactList, _uiState.value.query, true)
        }
    }

    private fun handleContactListPermissionExplanationIfNeeded() {
        // Check for go to settings permissions
        val contactListPermissionsToExplain =
            permissionsProvider.provideContactListPermissionsToExplain()
        // When some permissions need an explanation, the request is deferred: the pending flag is
        // set and the dialog is shown. Otherwise the request goes out at once through eventsFlow.
        if (contactListPermissionsToExplain.isNotEmpty()) {
            _requestedPermissionsEvent.value =
                ContactSelectorHostEvent.RequestContactListPermissions
            // Show permission explanation
            _uiState.update {
                it.copy(permissionsToExplain = contactListPermissionsToExplain)
            }
        } else {
            requestContactListPermissions()
        }
    }

    private fun requestContactListPermissions() {
        sendEvent(
            viewModelScope,
            ContactSelectorHostEvent.RequestContactListPermissions,
            _eventsFlow
        )
    }

    private fun dismissPermissionExplanationDialog() {
        _uiState.update { it.copy(permissionsToExplain = emptyList()) }
    }

    private fun onTabSelected(index: Int) {
        when (index) {
            TAB_POSITION_CONTACT_LIST -> analyticsManager.track(AnalyticsEvent.MarketplaceContactSelectorScreenView)
            TAB_POSITION_ENTER_PHONE_NUMBER -> analyticsManager.track(AnalyticsEvent.MarketplaceEnterPhoneNumberScreenView)
        }
    }

    fun onCountrySelectorClicked() {
        sendEvent(
            viewModelScope,
            ContactSelectorHostNavigationState.CountrySelectorScreen,
            _navigationState
        )
    }

    fun onBackClicked() {
        sendEvent(
            viewModelScope,
            ContactSelectorHostNavigationState.NavigateBack,
            _navigationState
        )
    }

    fun onContactListScreenAction(contactListScreenAction: ContactSelectorHostScreenAction) {
        when (contactListScreenAction) {
            is ContactSelectorHostScreenAction.SearchQueryChanged -> onSearchQueryChanged(
                contactListScreenAction.query
            )

            is ContactSelectorHostScreenAction.ContactClicked -> {
                val contact = contactListScreenAction.contact

                // A contact with no numbers cannot be returned, so the click is ignored.
                if (contact.numbers.isEmpty()) return

                // Several numbers open the number selector dialog through
                // multiplePhoneNumberContact. A single number is returned at once together with
                // the contact name.
                if (contact.numbers.size > 1) {
                    analyticsManager.track(AnalyticsEvent.MarketplaceMultipleNumberSelectionDialogView)
                    _uiState.update {
                        it.copy(multiplePhoneNumberContact = contact)
                    }
                } else {
                    sendEvent(
                        viewModelScope,
                        ContactSelectorHostNavigationState.SetResultAndNavigateBack(
                            phoneNumber = contact.numbers.firstOrNull()?.phone.orEmpty(),
                            name = contact.name,
                        ),
                        _navigationState
                    )
                }
            }

            // The dialog is closed first. The request is sent only if a deferred one is pending,
            // and the flag is cleared before sending so a repeated continue does not request
            // twice.
            ContactSelectorHostScreenAction.PermissionExplanationDialogContinueClicked -> {
                dismissPermissionExplanationDialog()
                if (_requestedPermissionsEvent.value is ContactSelectorHostEvent.RequestContactListPermissions) {
                    _requestedPermissionsEvent.value = null
                    requestContactListPermissions()
                }
            }

            ContactSelectorHostScreenAction.PermissionExplanationDialogDismissed -> {
                dismissPermissionExplanationDialog()
            }

            ContactSelectorHostScreenAction.GoToSettingsClicked -> {
                handleContactListPermissionExplanationIfNeeded()
            }

            ContactSelectorHostScreenAction.ContinueClicked -> onContinueClicked()

            ContactSelectorHostScreenAction.CountrySelectorClicked -> onCountrySelectorClicked()

            is ContactSelectorHostScreenAction.EnterPhoneTextChanged -> onTextFieldValueChanged(
                contactListScreenAction.text
            )

            is ContactSelectorHostScreenAction.TabSelected -> onTabSelected(contactListScreenAction.index)

            // Closing the number selector clears the contact, which hides the dialog.
            ContactSelectorHostScreenAction.PhoneNumberSelectorDialogDismissed -> {
                _uiState.update {
                    it.copy(
                        multiplePhoneNumberContact = null
                    )
                }
            }
        }
    }

    /**
     * API 33 and above use the typed getParcelable, while older versions read an untyped value. In
     * both cases the as? cast gives null for a missing or foreign value, and then the selected
     * country is left unchanged.
     */
    fun onCountryBundleReceived(result: Bundle) {
        val countryResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result.getParcelable(
                "country_picker_result_key",
                CountryDomainModel::class.java
            )
        } else {
            result.getParcelable<Parcelable>("country_picker_result_key")
        } as? CountryDomainModel

        countryResult?.let { country ->
            val countryCallingCode =
                libPhoneNumberManager.getCountryCallingCodeForRegion(country.countryCode)
            _uiState.update {
                it.copy(
                    selectedCountry = country.copy(
                        countryCallingCode = countryCallingCode
                    ),
                )
            }
        }
    }

    fun onContactListReceived(contactModels: List<ContactModel>) {
        // Duplicate numbers are removed before comparing with the cache. The list is rebuilt only
        // when shouldUpdateContacts reports a change, through loadCacheContacts in the update
        // callback; otherwise nothing is republished from here.
        val cleanContactList = contactsCacheManager.removeDuplicateNumbers(contactModels)
        viewModelScope.launch {
            val shouldUpdate = contactsCacheManager.shouldUpdateContacts(cleanContactList)
            if (shouldUpdate) {
                updateKeyboardFlagState()
                contactsCacheManager.updateContacts(cleanContactList, false) {
                    loadCacheContacts()
                }
            }
        }
    }
}
