/*
 * Shows the summary screen after a call and turns its one-shot events into actions. Arguments
 * packed by newInstance are read in onCreate and handed to CallSummaryViewModel, whose uiState
 * drives a Compose screen whose user actions call view-model methods directly. While the view is
 * at least STARTED, two collectors run: navigationState either opens another activity or only
 * finishes the host, and uiState triggers the Play in-app review, an error toast and a
 * successful-call analytics event.
 */
package com.norvoza.ui.call.call_summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.play.core.review.ReviewManagerFactory
import com.norvoza.core.extensions.showToast
import com.norvoza.domain.features.call.model.CallSummaryModel
import com.norvoza.ui.call_summary.CallSummaryNavigationState
import com.norvoza.ui.call_summary.CallSummaryViewModel
import com.norvoza.ui.call_summary.compose.CallSummaryScreen
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import com.norvoza.ui.webview.activity.WebViewHostActivity
import com.norvoza.ui.webview.activity.WebViewHostStartPage
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CallSummaryFragment : Hilt_CallSummaryFragment() {

    /**
     * Scoped to the fragment through viewModels(), so the same instance survives configuration
     * changes and receives setup again on each onCreate.
     */
    private val viewModel: CallSummaryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws when the fragment was not built through newInstance; a missing
        // call id becomes an empty string, while number and contact name stay nullable.
        val callId = requireArguments().getString(ARGS_SUMMARY_CALL_ID) ?: ""
        val callNumber = requireArguments().getString(ARGS_SUMMARY_CALL_NUMBER)
        val contactName = requireArguments().getString(ARGS_SUMMARY_CONTACT_NAME)

        // This literal key must match the one written in newInstance; an absent flag reads as
        // false.
        val isPstnFlow = requireArguments().getBoolean("args_is_pstn_flow", false)
        viewModel.setIsPstnFlow(isPstnFlow)
        viewModel.setupCallSummaryData(callId, callNumber, contactName)
    }

    companion object {
        fun newInstance(
            callId: String,
            callNumber: String?,
            contactName: String?,
            isPstnFlow: Boolean
        ): CallSummaryFragment {
            // bundleOf stores null values as they are, so a null number or name is read back as
            // null in onCreate.
            val args = bundleOf(
                ARGS_SUMMARY_CALL_ID to callId,
                ARGS_SUMMARY_CALL_NUMBER to callNumber,
                ARGS_SUMMARY_CONTACT_NAME to contactName,
                "args_is_pstn_flow" to isPstnFlow,
            )

            return CallSummaryFragment().apply { arguments = args }
        }

        const val ARGS_SUMMARY_CALL_ID = "args_summary_call_id"
        const val ARGS_SUMMARY_CALL_NUMBER = "args_summary_call_number"
        const val ARGS_SUMMARY_CONTACT_NAME = "args_summary_contact_name"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Talk360Theme {
                    // collectAsState recomposes the screen on every new uiState emission.
                    val uiState by viewModel.uiState.collectAsState()

                    CallSummaryScreen(
                        state = uiState,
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on the fragment lifecycle, not the view lifecycle; adding an observer that is
        // already registered has no effect, so a recreated view does not register it twice.
        lifecycle.addObserver(viewModel)

        observeNavigation()
        observeUiState()
    }

    private fun observeNavigation() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched when it
            // comes back, so no navigation runs while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationState.collect { state ->
                    when (state) {
                        CallSummaryNavigationState.Close -> {
                            // Pops this fragment and then finishes the host activity as well.
                            parentFragmentManager.popBackStack()
                            requireActivity().finish()
                        }
                        CallSummaryNavigationState.BuyCreditsScreen -> {
                            // Each forward destination starts its activity first and then finishes
                            // the host, so going back from it does not return to the summary.
                            startActivity(PurchaseHostActivity.getIntent(requireContext()))
                            requireActivity().finish()
                        }
                        CallSummaryNavigationState.BringAFriendScreen -> {
                            startActivity(
                                WebViewHostActivity.getIntent(
                                    requireContext(),
                                    WebViewHostStartPage.BRING_A_FRIEND
                                )
                            )
                            requireActivity().finish()
                        }
                        // Contact support and logout only close the host activity; no new screen
                        // is opened here.
                        CallSummaryNavigationState.ContactSupportScreen -> {
                            requireActivity().finish()
                        }
                        CallSummaryNavigationState.Logout -> {
                            requireActivity().finish()
                        }
                    }
                }
            }
        }
    }



    private fun observeUiState() {
        // Like navigation, this collector runs on the view lifecycle, so it stops when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.shouldShowRating.getContentIfNotConsumed() == true) {
                        activateInAppRating()
                    }
                    val error = state.callSummaryError.getContentIfNotConsumed()
                    // isAdded guards requireActivity, which would throw once the fragment is
                    // detached; a null or empty error shows nothing.
                    if (!error.isNullOrEmpty() && isAdded) {
                        requireActivity().showToast(error)
                    }
                    if (state.shouldTrackScreen.getContentIfNotConsumed() == true) {
                        trackSuccessfulCallEvent(state.callSummary, state.callNumber)
                    }
                }
            }
        }
    }

    /**
     * Country and currency are uppercased with the default locale before being passed on; any
     * exception while building or sending the event is logged and swallowed, so tracking never
     * breaks the screen.
     */
    private fun trackSuccessfulCallEvent(callSummary: CallSummaryModel, calleeNumber: String) {
        try {
            viewModel.onSuccessfulCallAnalyticsEvent(
                callDuration = callSummary.duration,
                callCost = callSummary.callTotalCost,
                callCountry = callSummary.country.uppercase(Locale.getDefault()),
                sipCallId = callSummary.callId,
                calleeNumber = calleeNumber,
                callCostPerMinute = callSummary.callCostPerMinute,
                callCurrency = callSummary.callCurrency.uppercase(Locale.getDefault()),
                callStartFee = callSummary.callStartFee,
                callFreeSeconds = callSummary.callFreeSeconds
            )
        } catch (e: Exception) {
            Timber.e(e, e.localizedMessage)
        }
    }

    private fun activateInAppRating() {
        // The try covers only synchronous failures in creating the manager or starting the
        // request; code inside the completion listeners runs later and is outside it.
        try {
            val reviewManager = ReviewManagerFactory.create(requireActivity())

            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful && isAdded) {
                    val reviewInfo = task.result
                    val flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
                    viewModel.onInAppReviewAnalyticsEvent()
                    // The flow completes whether or not Play actually showed the dialog, so
                    // onRatingSent fires on completion rather than on a confirmed rating.
                    flow.addOnCompleteListener {
                        viewModel.onRatingSent()
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, e.localizedMessage)
        }
    }
}
