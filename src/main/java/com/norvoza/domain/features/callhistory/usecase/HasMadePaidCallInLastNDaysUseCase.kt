/*
 * Answers whether any stored call within the last given number of days had a positive cost. It
 * takes the first list the repository emits for FetchLimit.All, compares each call's date with a
 * cutoff and parses its cost string. Any exception is logged and yields false.
 */
package com.norvoza.domain.features.callhistory.usecase

import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.features.callhistory.model.FetchLimit
import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull

/**
 * UseCase to check if the user has made any payable calls (cost > 0) within the last [days] days.
 */
class HasMadePaidCallInLastNDaysUseCase @Inject constructor(
    private val callHistoryRepository: CallHistoryRepository
) {
    suspend operator fun invoke(days: Int): Boolean {
        return try {
            // For days = 7 the offset is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms before now,
            // computed in Long so large day counts do not overflow Int.
            val getThresholdTimestamp = { daysAgo: Int ->
                System.currentTimeMillis() -
                        (daysAgo.toLong() * HOURS_IN_DAY * MINUTES_IN_HOUR * SECONDS_IN_MINUTE * MILLIS_IN_SECOND)
            }
            val threshold = getThresholdTimestamp(days)

            val calls = callHistoryRepository.getRecentCallsFromDb(FetchLimit.All).firstOrNull().orEmpty()
            calls.any { call ->
                val isRecent = (call.dateTime?.time ?: 0L) >= threshold
                // A cost such as "0.00" or non-numeric text parses to zero or null and counts as
                // unpaid.
                val isPaid =
                    call.cost?.isNotEmpty() == true && ((call.cost.toDoubleOrNull() ?: 0.0) > 0.0)

                isRecent && isPaid
            }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            false
        }
    }

    companion object {
        private const val MILLIS_IN_SECOND = 1000L
        private const val SECONDS_IN_MINUTE = 60
        private const val MINUTES_IN_HOUR = 60
        private const val HOURS_IN_DAY = 24
    }
}
