/*
 * Fetches the user's info and, on success, refreshes the locally stored call rates, smart top-up
 * details and invite reward values from it, then returns the fetched result unchanged. The
 * previously stored currency is read first and passed to both refresh helpers. Each helper
 * refetches only when the server version differs from the stored one or the currency changed. A
 * failed user fetch is returned as-is with no refresh, while failures inside the refreshes are
 * only logged and never change the returned result.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.callrates.usecase.GetCallRatesByCurrencyUseCase
import com.norvoza.domain.features.callrates.usecase.SaveAllCallRatesUseCase
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject
import timber.log.Timber

class GetUserCountryUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val getCallRatesByCurrencyUseCase: GetCallRatesByCurrencyUseCase,
    private val saveAllCallRatesUseCase: SaveAllCallRatesUseCase,
    private val getSmartTopUpDetailsUseCase: GetSmartTopUpDetailsUseCase,
    private val saveSmartTopUpDetailsUseCase: SaveSmartTopUpDetailsUseCase,
    private val preferences: Preferences,
) {

    suspend operator fun invoke(): SourceResult<UserModel> {
        // Read before the repository call, so both comparisons below use the currency stored
        // before this invocation.
        val previousUserCurrency = preferences.userCurrency
        val userInfoResult = userRepository.getUserInfo()
        return when (userInfoResult) {
            is SourceResult.Success -> {
                val userInfo = userInfoResult.data
                // Updates run even without user data, using empty values.
                val callRatesVersion = userInfo?.callRatesVersion.orEmpty()
                val smartTopUpVersion = userInfo?.smartTopUpVersion.orEmpty()
                val userCurrency = userInfo?.currency.orEmpty()
                // A missing user or flag counts as not visible, and that false is still written to
                // preferences by the smart top-up helper.
                val isSmartTopUpVisible = userInfo?.smartTopUpVisible ?: false
                updateCallRatesIfVersionDiffers(
                    callRatesVersion = callRatesVersion,
                    currency = userCurrency,
                    previousCurrency = previousUserCurrency
                )
                updateSmartTopDetailsIfVersionDiffers(
                    smartTopUpVersion = smartTopUpVersion,
                    currency = userCurrency,
                    previousCurrency = previousUserCurrency,
                    smartTopUpVisible = isSmartTopUpVisible
                )
                // Unlike the two refreshes above, invite rewards are only touched when user data
                // is present.
                userInfo?.let {
                    updateInviteRewardValues(it.inviteReward, it.inviteMultiplicationFactor)
                }
                // Returned whatever happened in the refreshes, so callers see only the user fetch
                // outcome.
                userInfoResult
            }

            is SourceResult.Error -> {
                userInfoResult
            }
        }
    }

    private suspend fun updateCallRatesIfVersionDiffers(
        callRatesVersion: String,
        currency: String,
        previousCurrency: String?
    ) {
        // Example: stored version "3" and server version "4" trigger a refetch, as does a null
        // previous currency with an empty current one, since null != "".
        val callRatesVersionDiffers = callRatesVersion != preferences.callRatesVersion
        val callRatesCurrencyHasChanged = previousCurrency != currency
        if (callRatesVersionDiffers || callRatesCurrencyHasChanged) {
            // A success with null data saves nothing and leaves the stored rates and version as
            // they were.
            when (val result = getCallRatesByCurrencyUseCase(currency)) {
                is SourceResult.Success -> {
                    result.data?.let {
                        // Entries with a null code or rate are dropped, and the saved version
                        // comes from the rates response, not from the user info.
                        saveAllCallRatesUseCase(it.version, it.rates.mapNotNull { (code, rate) -> if (code != null && rate != null) code to rate else null })
                    }
                }

                is SourceResult.Error -> Timber.e(
                    result.message,
                    result.message?.localizedMessage.orEmpty()
                )
            }
        }
    }

    private suspend fun updateSmartTopDetailsIfVersionDiffers(
        smartTopUpVersion: String,
        currency: String,
        previousCurrency: String?,
        smartTopUpVisible: Boolean
    ) {
        val previousSmartTopUpVersion = preferences.smartTopUpVersion
        // Written on every call before the version check, so visibility follows the server even
        // when details are not refetched.
        preferences.smartTopUpVisible = smartTopUpVisible
        val smartTopUpVersionDiffers = smartTopUpVersion != previousSmartTopUpVersion
        val callRatesCurrencyHasChanged = previousCurrency != currency
        if (smartTopUpVersionDiffers || callRatesCurrencyHasChanged) {
            // The currency only decides whether to refetch; it is not passed to this request.
            when (val result = getSmartTopUpDetailsUseCase()) {
                is SourceResult.Success -> {
                    result.data?.let {
                        saveSmartTopUpDetailsUseCase(
                            version = it.version,
                            topUpThreshold = it.topUpThreshold,
                            supportedPaymentTypes = it.supportedPaymentTypes
                        )
                    }
                }

                is SourceResult.Error -> Timber.e(
                    result.message,
                    result.message?.localizedMessage.orEmpty()
                )
            }
        }
    }

    private fun updateInviteRewardValues(
        inviteReward: Int?,
        inviteMultiplicationFactor: Int?
    ) {
        preferences.updateInviteReward(inviteReward)
        preferences.updateInviteRewardMultiplicationFactor(inviteMultiplicationFactor)
    }
}
