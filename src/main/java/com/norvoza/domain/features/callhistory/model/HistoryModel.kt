/*
 * Holds one call-history entry and derives display text from it on first access: the duration as
 * clock text, the date as relative time in the default locale, and the rate for details. The
 * companion builds random sample entries and turns a call's total cost into a per-minute rate
 * string.
 */
package com.norvoza.domain.features.callhistory.model

import com.norvoza.core.extensions.getFormattedCost
import com.norvoza.core.utils.CallPriceUtils
import com.norvoza.domain.features.contacts.model.NumberWithType
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.random.Random
import org.ocpsoft.prettytime.PrettyTime

data class HistoryModel(
    val _id: Int = 0,
    val display: String? = null,
    val msisdn: String = "",
    val callId: String?,
    val dateTime: Date?,
    val number: String?,
    val duration: Int,
    val costFormatted: String?,
    val rateFormatted: String?,
    val cost: String?,
    val error: String?,
    val hasBackendInfo: Boolean = true,
    var rate: String? = null,
    var countryFlagPath: String? = null,
    var isLastCall: Boolean = false,
    var numberWithType: NumberWithType? = null,
) {
    /**
     * Cached on first read. 3725 gives hr 1, min 2, sec 5, so "01:02:05"; 125 gives "02:05"; 45
     * gives "00:45"; zero or a negative duration falls through to its plain number, such as "0".
     */
    val formattedDuration: String by lazy {
        val hr: Int
        val min: Int
        val sec = duration % 60

        if (duration >= 3600) {
            hr = duration / 3600
            min = duration % 3600 / 60
            String.format("%02d:%02d:%02d", hr, min, sec)
        } else if (duration >= 60) {
            // Duration is below 3600 here, so this equals duration / 60.
            min = duration % 3600 / 60
            String.format("%02d:%02d", min, sec)
        } else if (duration > 0) {
            String.format("00:%02d", sec)
        } else {
            duration.toString()
        }
    }

    /**
     * Empty string when dateTime is null.
     */
    val formattedDate: String by lazy {
        dateTime?.let {
            val p = PrettyTime(Locale.getDefault())
            p.format(dateTime)
        }.orEmpty()
    }

    /**
     * Prefers rate and falls back to rateFormatted when rate is null or empty; computed once, so
     * later assignments to rate are not picked up.
     */
    val formattedRateForDetails: String? by lazy {
        if (rate.isNullOrEmpty()) rateFormatted else rate
    }

    companion object {
        fun preview(sequence: Int = 1): HistoryModel {
            return HistoryModel(
                    _id = sequence,
                    callId = "call-id-$sequence",
                    dateTime = Calendar.getInstance().apply {
                        // Moves the time back 1 to 9 hours, since the upper bound of nextInt is
                        // exclusive.
                        add(Calendar.HOUR, Random.nextInt(1, 10) * -1)
                    }.time,
                    number = "+313246",
                    duration = Random.nextInt(100, 1000),
                    costFormatted = "R " + Random.nextInt(10, 250).toString(),
                    rateFormatted = "R " + Random.nextInt(10, 250).toString(),
                    cost = "R " + Random.nextInt(10, 250).toString(),
                    error = null,
                    rate = "R " + Random.nextInt(10, 250).toString()
            )
        }

        fun previews(size: Int): List<HistoryModel> {
            // Ids run from 1 to size; a size of 0 or less yields an empty list.
            return (1..size).map { preview(it) }
        }

        fun getRateFormatted(userCountry: String?, cost: String?, costCurrency: String?, duration: Int): String? {
            val minutesDuration = CallPriceUtils.getRoundedMinutes(duration)
            val startingRate = (cost?.toDouble() ?: 0.0) / minutesDuration.toDouble()
            return getFormattedCost(userCountry, startingRate.toString(), costCurrency)
        }
    }
}
