/*
 * Holds everything the call summary screen shows in one immutable value: the balance parameters,
 * the call summary model, and display strings for flag, cost, number, title and contact. The
 * rating prompt, the error message and screen tracking are each wrapped in Event rather than held
 * as plain values. Being a data class, a changed state is made with copy, keeping every other
 * field as is. Two factories build ready-made instances: a blank starting state and a filled
 * sample for previews.
 */
package com.norvoza.ui.call_summary

import com.norvoza.domain.features.call.model.CallSummaryModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.viewmodels.Event
import java.util.Date

/** UI model for the CallSummaryScreen */
data class CallSummaryUiState(
    val balanceParametersModel: BalanceParametersModel,
    val shouldShowRating: Event<Boolean>,
    val callSummary: CallSummaryModel,
    val callSummaryError: Event<String>,
    val shouldTrackScreen: Event<Boolean>,
    val countryFlag: String,
    val totalCost: String,
    val callNumber: String,
    val bringAFriendTitle: String,
    val contactName: String?,
    val dateTime: Date?,
) {
    /**
     * The factories live in the companion so a state can be built before any instance exists, as
     * when a holder needs its first value.
     */
    companion object {
        /**
         * Starting state before any summary loads: blank strings, CallSummaryModel.Empty, and
         * Events wrapping false or an empty message. contactName starts as an empty string, not
         * null, so a null check alone will not treat it as absent.
         */
        fun initial(): CallSummaryUiState {
            return CallSummaryUiState(
                balanceParametersModel = BalanceParametersModel(false, ""),
                shouldShowRating = Event(false),
                callSummary = CallSummaryModel.Empty,
                callSummaryError = Event(""),
                shouldTrackScreen = Event(false),
                countryFlag = "",
                totalCost = "",
                callNumber = "",
                bringAFriendTitle = "",
                contactName = "",
                dateTime = null,
            )
        }

        /**
         * Fills every field with sample values, including a countryFlag given as an asset SVG URI;
         * dateTime stays null, so previews only show the absent-date case.
         */
        fun preview(): CallSummaryUiState {
            // The sample number and cost strings appear both inside the positional
            // CallSummaryModel arguments and in callNumber and totalCost, keeping the two sources
            // in agreement.
            return CallSummaryUiState(
                balanceParametersModel = BalanceParametersModel(true, "$0,10"),
                shouldShowRating = Event(false),
                callSummary =
                    CallSummaryModel(
                        "123456789",
                        "NL",
                        "$0,10",
                        "$0,10",
                        0,
                        true,
                        false,
                        false,
                        0.0,
                        0.0,
                        0,
                        0.0,
                        "",
                    ),
                callSummaryError = Event(""),
                shouldTrackScreen = Event(false),
                countryFlag = "file:///android_asset/flag_nl.svg",
                totalCost = "$0,10",
                callNumber = "123456789",
                bringAFriendTitle = "Bring a Friend",
                contactName = "John Doe",
                dateTime = null,
            )
        }
    }
}
