/*
 * Shows the summary screen after a call. A caller builds an Intent with the call id, number,
 * contact name and a PSTN flag, and on each resume the activity reads these back and passes them
 * to CallSummaryViewModel. The Compose UI draws the view model's uiState and sends user actions to
 * it. Separate collectors turn wrapped values in that state into an in-app review prompt, a toast
 * or an analytics call. Navigation states either open the purchase screen or set RESULT_OK with a
 * CallSummaryNavigationEvent ordinal and finish.
 */
package com.norvoza.ui.call_summary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.play.core.review.ReviewManagerFactory
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showToast
import com.norvoza.domain.features.call.model.CallSummaryModel
import com.norvoza.ui.call_summary.compose.CallSummaryScreen
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CallSummaryActivity : Hilt_CallSummaryActivity() {

    /**
     * setupObservers adds this view model to the activity's lifecycle, so it gets the activity's
     * lifecycle callbacks as well as the calls made here.
     */
    private val viewModel: CallSummaryViewModel by viewModels()

    companion object {
        // getIntent writes these keys and extractArguments reads them back. If only one side
        // changes, the read returns null, which then becomes an empty string or a null contact
        // name.
        const val ARGS_SUMMARY_CALL_ID = "args_summary_call_id"
        const val ARGS_SUMMARY_CALL_NUMBER = "args_summary_call_number"
        const val ARGS_SUMMARY_CONTACT_NAME = "args_summary_contact_name"

        // The result extra holds the Int ordinal of CallSummaryNavigationEvent, not its name, so
        // reordering that enum changes what callers decode.
        const val EXTRA_SUMMARY_CALL_EVENT = "extra_summary_call_event"

        fun getIntent(
            context: Context,
            callId: String,
            callNumber: String,
            contactName: String?,
            isPstnFlow: Boolean
        ): Intent {
            return Intent(context, CallSummaryActivity::class.java).apply {
                putExtra(ARGS_SUMMARY_CALL_ID, callId)
                putExtra(ARGS_SUMMARY_CALL_NUMBER, callNumber)
                putExtra(ARGS_SUMMARY_CONTACT_NAME, contactName)
                // This key is a literal here and again in extractArguments. Both must match, or
                // the read falls back to false.
                putExtra("args_is_pstn_flow", isPstnFlow)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        super.onCreate(savedInstanceState)
        initializeUI()
        setupObservers()
    }

    /**
     * Arguments are read on every resume, not only in onCreate, so setupCallSummaryData runs again
     * each time the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        extractArguments()
    }

    private fun initializeUI() {
        compose {
            Talk360Theme {
                // collectAsState recomposes the screen on every uiState emission, while
                // observeUiState collects the same flow separately for its side effects.
                val state by viewModel.uiState.collectAsState()
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                        .statusBarsPadding()
                ) {
                    CallSummaryScreen(
                        state = state,
                        onSendCallRating = viewModel::onSendCallRating,
                        onContinueClicked = viewModel::onContinueClicked,
                        onContactSupportClicked = viewModel::onContactSupportClicked,
                        onGoToShareClicked = viewModel::onGoToShareClicked,
                        onBuyCreditClicked = viewModel::onBuyCreditClicked,
                        onHandleChipSelected = viewModel::onQualityRatingsSelected
                    )
                }
            }
        }
    }

    private fun setupObservers() {
        lifecycle.addObserver(viewModel)
        observeUiState()
        observeNavigationState()
        observeGlobalErrors()
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each wrapped flag is read through getContentIfNotConsumed, and a null or false
                // result skips its action. Collection restarts each time the activity reaches
                // STARTED, so the latest state is read again then.
                viewModel.uiState.collect { uiState ->
                    if (uiState.shouldShowRating.getContentIfNotConsumed() == true) {
                        activateInAppRating()
                    }
                    uiState.callSummaryError.getContentIfNotConsumed()?.let {
                        // An empty error string is skipped, so no blank toast appears.
                        if (it.isNotEmpty()) {
                            showToast(it)
                        }
                    }
                    if (uiState.shouldTrackScreen.getContentIfNotConsumed() == true) {
                        trackSuccessfulCallEvent(
                            callSummary = uiState.callSummary,
                            calleeNumber = uiState.callNumber
                        )
                    }
                }
            }
        }
    }

    private fun observeNavigationState() {
        // Only BuyCreditsScreen keeps this activity open. Every other state ends it with a result
        // for the caller.
        viewModel.navigationState.observeWithLifecycle(this@CallSummaryActivity) { navigationState ->
            when (navigationState) {
                CallSummaryNavigationState.BuyCreditsScreen -> {
                    startActivity(PurchaseHostActivity.getIntent(this@CallSummaryActivity))
                }
                CallSummaryNavigationState.BringAFriendScreen -> {
                    setResultAndFinish(CallSummaryNavigationEvent.BRING_A_FRIEND)
                }
                CallSummaryNavigationState.ContactSupportScreen -> {
                    setResultAndFinish(CallSummaryNavigationEvent.CONTACT_SUPPORT)
                }
                CallSummaryNavigationState.Logout -> {
                    setResultAndFinish(CallSummaryNavigationEvent.LOGOUT)
                }
                CallSummaryNavigationState.Close -> {
                    setResultAndFinish(CallSummaryNavigationEvent.CLOSE)
                }
            }
        }
    }

    private fun observeGlobalErrors() {
        // Global errors go straight back to the view model, and a null content skips the call.
        viewModel.error.observe(this) { event ->
            event.getContentIfNotConsumed()?.let { viewModel.onGlobalErrorReceived(it) }
        }
    }

    private fun activateInAppRating() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful && !isFinishing) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                viewModel.onInAppReviewAnalyticsEvent()
                // With the Play review API, completion does not show whether the user left a
                // review, so onRatingSent runs whenever the flow finishes.
                flow.addOnCompleteListener {
                    viewModel.onRatingSent()
                }
            }
        }
    }

    private fun extractArguments() {
        val summaryCallId = intent.getStringExtra(ARGS_SUMMARY_CALL_ID)
        val isPstnFlow = intent.getBooleanExtra("args_is_pstn_flow", false)
        val summaryCallNumber = intent.getStringExtra(ARGS_SUMMARY_CALL_NUMBER)
        val contactName = intent.getStringExtra(ARGS_SUMMARY_CONTACT_NAME)
        viewModel.setIsPstnFlow(isPstnFlow)
        // A missing id or number extra becomes an empty string, while a missing contact name stays
        // null.
        viewModel.setupCallSummaryData(
            callId = summaryCallId ?: "",
            callNumber = summaryCallNumber ?: "",
            contactName = contactName
        )
    }

    private fun setResultAndFinish(summaryCallEvent: CallSummaryNavigationEvent) {
        // For example, ContactSupportScreen puts the ordinal of CONTACT_SUPPORT under
        // EXTRA_SUMMARY_CALL_EVENT, and finish then returns it to the starting activity.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_SUMMARY_CALL_EVENT, summaryCallEvent.ordinal)
        })
        finish()
    }

    /**
     * Copies fields of CallSummaryModel into the analytics call, passing callId as sipCallId and
     * callFreeSeconds as callFreeSeconds. It also adds the callee number from uiState, not from
     * the model.
     */
    private fun trackSuccessfulCallEvent(callSummary: CallSummaryModel, calleeNumber: String) {
        val duration = callSummary.duration
        val callCost = callSummary.callTotalCost
        // Country and currency are upper-cased with the default locale before tracking, so "us" is
        // sent as "US".
        val callCountry = callSummary.country.uppercase(Locale.getDefault())
        val callId = callSummary.callId
        val callCostPerMinute = callSummary.callCostPerMinute
        val callCurrency = callSummary.callCurrency.uppercase(Locale.getDefault())
        val callStartFee = callSummary.callStartFee
        val callFreeTime = callSummary.callFreeSeconds

        viewModel.onSuccessfulCallAnalyticsEvent(
            callDuration = duration,
            callCost = callCost,
            callCountry = callCountry,
            sipCallId = callId,
            calleeNumber = calleeNumber,
            callCostPerMinute = callCostPerMinute,
            callCurrency = callCurrency,
            callStartFee = callStartFee,
            callFreeSeconds = callFreeTime
        )
    }
}
