package com.norvoza.manager.recents

import com.google.android.gms.common.api.ApiException
import com.norvoza.core.extensions.toDate
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.ContactsUtils
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callhistory.mapper.HistoryDataMapper
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.call.model.CallInfoModel
import com.norvoza.domain.features.call.usecase.GetCallInfoByIdsUseCase
import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.callhistory.usecase.UpdateSuccessfulRecentCallsUseCase
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.home.usecase.GetRecentCallHistoryUseCase
import com.norvoza.domain.manager.CallHistoryDataManager
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.domain.manager.RatesManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Singleton
class CallHistoryDataManagerImpl @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val getRecentCallHistoryUseCase: GetRecentCallHistoryUseCase,
    private val permissionsProvider: PermissionsProvider,
    private val contactDataManager: ContactDataManager,
    private val updateSuccessfulRecentCallsUseCase: UpdateSuccessfulRecentCallsUseCase,
    private val getCallInfoByIdsUseCase: GetCallInfoByIdsUseCase,
    private val resourcesProvider: ResourcesProvider,
    private val preferences: Preferences,
    private val ratesManager: RatesManager,
) : CallHistoryDataManager {

    /**
     * Holds only the listener and limit of the latest getCallHistory call. The reload after a
     * backend update uses them.
     */
    private var listener: CallHistoryListener? = null
    private var fetchLimit: FetchLimit = FetchLimit.All

    /**
     * Loads call history with rates.
     *
     * @param list The list of history models to load call history for.
     * @return The list of history models with rates.
     */
    override suspend fun loadCallHistoryWithRates(list: List<HistoryModel>): List<HistoryModel> {
        // Each entry is copied, and rate is set on the copy even when no rates were found.
        return list.map { historyModel ->
            val countryCodes = mutableListOf<String>()

            // Get pair of mobile and landline rates from phone number.
            val callRates: CallRateModel? = historyModel.number?.let { number ->
                ratesManager.getPhoneNumberRates(number, historyModel.isLastCall)
            }
            // Null when there is no number, no rate model, or neither a mobile nor a landline
            // rate.
            val ratesPair =
                if (callRates != null && (callRates.mobile != null || callRates.landline != null)) {
                    // A null code becomes an empty string, so no flag path is set for that entry.
                    countryCodes.add(callRates.code.orEmpty())
                    Pair(callRates.mobile, callRates.landline)
                } else {
                    null
                }

            // Get the first country code associated with the phone number.
            val countryIsoCode = countryCodes.firstOrNull().orEmpty()

            // Update rate and country flag associated in history model.
            historyModel.copy().apply {
                // The formatted rate depends on the user's country preference, read as an empty
                // string when unset.
                rate = ContactsUtils.getCallHistoryFormattedRate(preferences.userCountry.orEmpty(), ratesPair)
                if (countryIsoCode.isNotEmpty()) {
                    // Set the country flag path based on the country ISO code.
                    countryFlagPath = resourcesProvider.getCountryFlagResourcePath(countryIsoCode)
                }
            }
        }
    }

    override fun getCallHistory(
        fetchLimit: FetchLimit,
        shouldUpdateInfo: Boolean,
        listener: CallHistoryListener,
    ) {
        // These are stored before loading starts, so the later reload in handleCallInfoSuccess
        // sees the same listener and limit.
        this.listener = listener
        this.fetchLimit = fetchLimit
        loadRecentCallsFromDb(fetchLimit, shouldUpdateInfo)
    }

    /**
     * Returns the last call history model from the most recent contact number.
     *
     * This function fetches the most recent contact phone number and its call date.
     * If a most recent contact exists, it retrieves the contact's
     * details and converts it into a [HistoryModel].
     *
     * If no valid contact details are found, a placeholder record is created.
     *
     * @return The last call [HistoryModel] if a contact is found, or `null` if no contact exists.
     */
    override fun getLastCallHistoryModel(): HistoryModel? {
        // Fetch the most recent contact number and its call date.
        val mostRecentContactNumber = contactDataManager.fetchMostRecentContactNumber()?.first
        val mostRecentContactDateInMilliseconds = contactDataManager.fetchMostRecentContactNumber()?.second

        // Returns null only when there is no recent number. Otherwise a model is always returned,
        // falling back to a placeholder.
        return mostRecentContactNumber?.let { phoneNumber ->
            // Attempt to retrieve contact details and create a history model.
            getLastCallContactDetails(phoneNumber, mostRecentContactDateInMilliseconds)
                ?: createPlaceholderHistoryModel(phoneNumber, mostRecentContactDateInMilliseconds)
        }
    }

    /**
     * Only the first emission of the flow is returned, so later database changes are not seen.
     */
    override suspend fun loadFrequentContactCallHistory(limit: FetchLimit): List<HistoryModel> {
        return getRecentCallHistoryUseCase.invoke(limit).first()
    }

    private fun loadRecentCallsFromDb(
        fetchLimit: FetchLimit,
        shouldUpdateInfo: Boolean,
    ) {
        // Launches the coroutine on the specified background dispatcher to avoid blocking.
        CoroutineScope(ioDispatcher).launch {
            // The listener is read when the work finishes. If getCallHistory was called again
            // meanwhile, the newer listener gets this result too.
            try {
                // Fetches recent call history from the local database.
                val recentCallHistory = getRecentCallHistoryUseCase.invoke(fetchLimit).first()

                // Sync recent calls with device contacts
                val syncedRecentCalls = syncRecentCallsWithContacts(recentCallHistory)

                // Fetch and store backend call information if needed.
                fetchAndStoreCallInformationIfNeeded(shouldUpdateInfo, syncedRecentCalls)

                // Notify the listener with the successful list of synced recent calls.
                listener?.onCallHistorySuccess(syncedRecentCalls)
            } catch (exception: Exception) {
                // Notify the listener about the failure.
                listener?.onCallHistoryError(exception)
            }
        }
    }

    /**
     * Creates a placeholder HistoryModel when contact details are not found.
     *
     * @param phoneNumber The phone number to create a placeholder model for.
     * @param dateInMilliseconds The date of the last call in milliseconds.
     * @return A HistoryModel with minimal information.
     */
    private fun createPlaceholderHistoryModel(
        phoneNumber: String,
        dateInMilliseconds: Long?,
    ): HistoryModel {
        // The placeholder has hasBackendInfo false, so it is never chosen for a backend fetch, and
        // isLastCall true.
        return HistoryModel(
            _id = Int.MAX_VALUE,
            display = "",
            callId = null,
            dateTime = dateInMilliseconds?.toDate(),
            number = phoneNumber,
            duration = 0,
            costFormatted = "",
            rateFormatted = null,
            cost = "",
            error = null,
            hasBackendInfo = false,
            isLastCall = true,
        )
    }

    /**
     * Retrieves contact details for the last call and converts them into a HistoryModel.
     *
     * @param phoneNumber The phone number to retrieve contact details for.
     * @param dateInMilliseconds The date of the last call in milliseconds.
     * @return A [HistoryModel] if contact details are found, or `null` otherwise.
     */
    private fun getLastCallContactDetails(
        phoneNumber: String,
        dateInMilliseconds: Long?,
    ): HistoryModel? {
        // Attempt to retrieve contact details associated with the phone number.
        val contactModel = contactDataManager.getContactDetails(
            phoneNumber,
            true,
            dateInMilliseconds,
        )

        // Convert the ContactModel into a HistoryModel if contact details are found.
        return contactModel?.let {
            HistoryDataMapper.contactModelToHistoryModel(it)
        }
    }

    /**
     * Synchronizes the recent calls loaded from the local database with contacts.
     *
     * @param calls The list of recent calls loaded from the local database.
     * @return A list of [HistoryModel] with updated display name and number with type.
     */
    private fun syncRecentCallsWithContacts(calls: List<HistoryModel>): List<HistoryModel> {
        // Check if contact permissions are granted
        val isContactPermissionsGranted = permissionsProvider.isContactPermissionsGranted()

        // Synchronize recent calls with the local contacts if permissions are granted.
        return calls.map { historyModel ->
            // Check if the display name is not already set
            if (historyModel.display != null) {
                // Entries that already have a display name skip the contact lookup and keep
                // numberWithType unchanged.
                return@map historyModel
            }

            // Attempt to synchronize the history model with contact details
            val contactModel =
                if (isContactPermissionsGranted) {
                    // A null number is looked up as an empty string.
                    contactDataManager.getContactDetails(historyModel.number.orEmpty(), false)
                } else {
                    // Without contact permission, display and numberWithType are set to null on
                    // the copy.
                    null
                }

            // Update the history model with contact information if available.
            historyModel.copy(
                display = contactModel?.name,
                numberWithType = contactModel?.numbers?.firstOrNull(),
            )
        }
    }

    /**
     * Fetches and stores backend call information if needed.
     *
     * @param shouldUpdateInfo Indicates whether to update the call information.
     * @param successfulRecentCalls The list of successfully retrieved recent calls.
     */
    private fun fetchAndStoreCallInformationIfNeeded(
        shouldUpdateInfo: Boolean,
        successfulRecentCalls: List<HistoryModel>,
    ) {
        // With false, the list is passed to the listener as loaded, with no backend update.
        if (!shouldUpdateInfo) return

        // Only calls with backend info and no formatted cost are selected. Entries with a null
        // callId are dropped, and an empty result makes no backend request.
        val callIds = successfulRecentCalls.filter { call ->
            // Keeps calls that have backend information but no formatted cost yet.
            call.hasBackendInfo && call.costFormatted == null
        }.mapNotNull { call ->
            // Returns the call identification strings for these entries and filter out any null values
            call.callId
        }

        // Checks if there are any call IDs to fetch information for.
        if (callIds.isNotEmpty()) {
            // Handles the fetching of call IDs from the backend.
            handleFetchingCallIdFromBackend(callIds)
        }
    }

    /**
     * Handles the fetching of call information from the backend API.
     *
     * @param callIds The list of call IDs to fetch information for.
     */
    private fun handleFetchingCallIdFromBackend(callIds: List<String>) {
        // Launches a coroutine using the CoroutineScope with the provided IO dispatcher.
        CoroutineScope(ioDispatcher).launch {
            // Failures here are only logged. The listener has already received the list, so it is
            // not told about them.
            try {
                fetchAndUpdateCallInfo(callIds)
            } catch (e: Exception) {
                // Capture silenced exceptions for debugging purposes.
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * Updates call information in the local database based on the provided call IDs.
     *
     * This function retrieves call information from the backend service and processes the result.
     */
    private suspend fun fetchAndUpdateCallInfo(callIds: List<String>) {
        // A Success with null data updates nothing and skips the reload.
        when (val result = getCallInfoByIdsUseCase.invoke(callIds)) {
            is SourceResult.Success -> result.data?.let { handleCallInfoSuccess(it) }
            is SourceResult.Error -> LogUtils.captureSilencedExceptions(result.message)
        }
    }

    /**
     * Handle the success case of call info update.
     *
     * @param callInfo The list of CallInfoModel objects containing the call information.
     */
    private suspend fun handleCallInfoSuccess(callInfo: List<CallInfoModel>) {
        // Only ApiException is caught here; any other failure propagates to the catch in
        // handleFetchingCallIdFromBackend. The reload after the updates passes false, so it never
        // starts another backend fetch and the fetch, update and reload cycle runs at most once
        // per getCallHistory call. It reuses the stored fetchLimit and listener.
        try {
            // Iterate over each CallInfoModel object and update the corresponding data in the database.
            callInfo.apply {
                // A call the backend reports as not found is stored with duration 0. Its cost is
                // still stored as the text of totalCosts.
                forEach { model ->
                    updateSuccessfulRecentCallsUseCase(
                        callId = model.callId,
                        cost = model.totalCosts.toString(),
                        duration = model.duration.takeIf { model.isFound } ?: 0,
                        currency = model.currency,
                    )
                }
            }

            // Load recent calls again after all updates are completed.
            loadRecentCallsFromDb(fetchLimit, false)
        } catch (exception: ApiException) {
            // If an API exception occurs, capture it silently for logging purposes.
            LogUtils.captureSilencedExceptions(exception)
        }
    }
}
