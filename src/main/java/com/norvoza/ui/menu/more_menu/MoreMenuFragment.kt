/*
 * Shows the More menu as a Compose screen driven by MoreMenuViewModel's uiState, and turns the
 * view model's navigation states into navigation-graph moves or activity launches. Setup follows
 * the fragment lifecycle: onCreate attaches the view model as a lifecycle observer and starts
 * collecting its one-off events, and onViewCreated wires errors, testing panel flags and the
 * Intercom hash into it. onResume and onPause pair up registration of a local "update_balance"
 * broadcast receiver and an Intercom unread-count listener. Data flows back into the view model
 * from several sources: balance broadcasts call refreshUserData, unread counts go to
 * onIntercomMessageCountUpdated, and picked contacts go to onContactSelected.
 */
package com.norvoza.ui.menu.more_menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController

import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showSlowInternetDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.core.utils.IntercomUtils
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.network.ApiConstants
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostActivity
import com.norvoza.ui.menu.more_menu.compose.MoreMenuScreen
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostStartPage
import com.norvoza.ui.menu.settings.host.SettingsHostActivity
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import com.norvoza.ui.rate_finder.RateFinderHostActivity
import com.norvoza.ui.testing_panel.TestingPanelViewModel
import com.norvoza.ui.webview.activity.WebViewHostActivity
import com.norvoza.ui.webview.activity.WebViewHostStartPage
import com.norvoza.viewmodels.UserViewModel

import dagger.hilt.android.AndroidEntryPoint

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.UnreadConversationCountListener

/**
 * The "More" menu tab.
 * This is the container and coordinator for the More menu feature.
 */
@AndroidEntryPoint
class MoreMenuFragment : Hilt_MoreMenuFragment(), UnreadConversationCountListener {

  /**
   * Scoped to this fragment, so it is recreated with the fragment and is the one every observer
   * and callback below talks to.
   */
  private val viewModel by viewModels<MoreMenuViewModel>()
  /**
   * Also fragment-scoped via viewModels, so it is not the activity's UserViewModel instance; it
   * supplies the Intercom hash consumed in setupViewModelObservers.
   */
  private val userViewModel by viewModels<UserViewModel>()
  /**
   * Activity-scoped, so flag updates made elsewhere in the same activity reach this fragment.
   */
  private val testingPanelViewModel by activityViewModels<TestingPanelViewModel>()

  /**
   * Receives only while registered between onResume and onPause, so a balance broadcast sent while
   * the fragment is paused does not trigger a refresh here.
   */
  private val updateBalanceBroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      viewModel.refreshUserData()
    }
  }

  // ================================
  // FRAGMENT LIFECYCLE
  // ================================

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = compose {
    // Each new uiState emission recomposes MoreMenuScreen; clicks go straight back to the view
    // model, which decides the resulting navigation state or event.
    val uiState by viewModel.uiState.collectAsState()

    Talk360Theme {
      MoreMenuScreen(
                state = uiState,
                onMenuItemClicked = viewModel::onMenuItemClicked,
                onIntercomTabClicked = viewModel::onIntercomTabClicked
      )
    }
  }

  /**
   * Runs before onCreateView, so the view model is already observing the lifecycle and events are
   * being collected before the view exists.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupLifecycleObservers()
    observeEventsFlow()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupObservers()
    setupTestingPanelFlags()
  }

  /**
   * Each onResume registers both listeners once and the matching onPause removes them, keeping
   * registrations balanced across repeated resume and pause cycles.
   */
  override fun onResume() {
    super.onResume()
    registerBalanceBroadcastReceiver()
    registerIntercomUnreadMessageCountReceiver()
  }

  override fun onPause() {
    super.onPause()
    unregisterBalanceBroadcastReceiver()
    unregisterIntercomUnreadMessageCountReceiver()
  }

  private fun setupTestingPanelFlags() {
  }

  // ================================
  // INTERCOM INTEGRATION
  // ================================

  override fun onCountUpdate(newCount: Int) {
    // Called by the Intercom client while this fragment is registered as a listener; the count is
    // passed on unchanged.
    viewModel.onIntercomMessageCountUpdated(newCount)
  }

  // ================================
  // OBSERVERS SETUP
  // ================================

  /**
   * Sets up observers for ViewModel state and events.
   * Call this in onViewCreated().
   */
  private fun setupObservers() {
    setupViewModelObservers()
    observeNavigationState()
  }

  /**
   * Observes navigation state and handles navigation actions.
   */
  private fun observeNavigationState() {
    // Bound to the view lifecycle, so navigation handling is torn down with the view and set up
    // again in the next onViewCreated.
    viewModel.navigationState.observeWithLifecycle(
      viewLifecycleOwner,
      Lifecycle.State.CREATED
    ) { navigationState ->
      Do.run {
        when (navigationState) {
          MoreMenuNavigationState.ContactSelectorScreen -> {
            findNavController().navigateSafe(R.id.action_menu_to_contact_selector)

            // Registered on each trip to the contact selector with this fragment as lifecycle
            // owner; a new registration for the same key replaces the previous one. A missing
            // phone number or name arrives as an empty string.
            parentFragmentManager.setFragmentResultListener(
              "contact_selector_request_key",
              this@MoreMenuFragment
            ) { _, bundle ->
              val phoneNumber = bundle.getString("phone_number_result_key") ?: ""
              val contactName = bundle.getString("contact_name_result_key") ?: ""
              viewModel.onContactSelected(phoneNumber, contactName)
            }
          }

          MoreMenuNavigationState.MobileTopUpIntroScreen -> {
            startActivity(
              MobileTopUpHostActivity.getIntent(
                requireActivity(),
                MobileTopUpHostStartPage.Intro
              )
            )
          }

          is MoreMenuNavigationState.MobileTopUpProductsScreen -> {
            startActivity(
              MobileTopUpHostActivity.getIntent(
                requireActivity(),
                MobileTopUpHostStartPage.Products(
                  navigationState.phoneNumber,
                  navigationState.contactName
                )
              )
            )
          }

          MoreMenuNavigationState.PurchaseHistoryScreen -> {
            requireActivity().startActivity(
              MobileTopUpHostActivity.getIntent(
                requireActivity(),
                MobileTopUpHostStartPage.PurchaseHistory
              )
            )
          }

          MoreMenuNavigationState.BuyCreditsScreen -> {
            requireActivity().startActivity(
              PurchaseHostActivity.getIntent(requireActivity())
            )
          }

          MoreMenuNavigationState.RatesScreen -> {
            // All WebView launches in this block use request code 2, so a result cannot tell which
            // page was opened from the code alone.
            startActivityForResult(
              WebViewHostActivity.getIntent(
                requireActivity(),
                WebViewHostStartPage.RATES
              ),
              2
            )
          }

          MoreMenuNavigationState.RateFinderScreen -> {
            requireActivity().startActivity(
              RateFinderHostActivity.getIntent(requireActivity())
            )
          }

          is MoreMenuNavigationState.ShareCreditsScreen -> {
            // First visit goes to the intro: with hasUserVisitedShareCreditIntro false,
            // SHARE_CREDITS_INTRO is opened; once it is true, SHARE_CREDITS opens directly.
            startActivityForResult(
              WebViewHostActivity.getIntent(
                requireActivity(),
                if (navigationState.hasUserVisitedShareCreditIntro) {
                  WebViewHostStartPage.SHARE_CREDITS
                } else {
                  WebViewHostStartPage.SHARE_CREDITS_INTRO
                }
              ),
              2
            )
          }

          MoreMenuNavigationState.BringAFriendScreen -> {
            startActivityForResult(
              WebViewHostActivity.getIntent(
                requireActivity(),
                WebViewHostStartPage.BRING_A_FRIEND
              ),
              2
            )
          }

          MoreMenuNavigationState.RedeemVoucherScreen -> {
            startActivityForResult(
              WebViewHostActivity.getIntent(
                requireActivity(),
                WebViewHostStartPage.REDEEM_VOUCHER
              ),
              2
            )
          }

          MoreMenuNavigationState.ReferralCodeScreen -> {
            startActivityForResult(
              WebViewHostActivity.getIntent(
                requireActivity(),
                WebViewHostStartPage.AFFILIATE
              ),
              2
            )
          }

          MoreMenuNavigationState.YourAccountScreen -> {
            startActivityForResult(
              WebViewHostActivity.getIntent(
                requireActivity(),
                WebViewHostStartPage.ACCOUNT
              ),
              2
            )
          }

          MoreMenuNavigationState.SettingsScreen -> {
            requireActivity().startActivity(
              SettingsHostActivity.getIntent(requireActivity())
            )
          }
        }
      }
    }
  }

  private fun setupViewModelObservers() {
    // Each error is handled once through getContentIfNotConsumed, and the view model is told
    // before the user sees anything. An unauthorized status logs out even when the fragment is
    // hidden; any other status is shown only when isVisible.
    viewModel.error.observe(viewLifecycleOwner) { exception ->
      exception.getContentIfNotConsumed()?.let { apiException ->
        viewModel.onErrorReceived()

        // Handle logout and slow internet. Show toast to everything else
        when (apiException.statusCode) {
          ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED -> requireContext().logout()

          else -> if (isVisible) {
            // No-network errors are recognised by comparing the localized message with the
            // api_err_no_network string, so a change to either text would send such errors to the
            // toast branch.
            if (apiException.getLocalizedMessage() == getString(R.string.api_err_no_network)) {
              requireActivity().showSlowInternetDialog(apiException.getLocalizedMessage())
            } else {
              requireContext().showToast(apiException.getLocalizedMessage())
            }
          }
        }
      }
    }

    // Bound to viewLifecycleOwner at CREATED.
    testingPanelViewModel.testingPanelFlagUpdates.observeWithLifecycle(
      viewLifecycleOwner,
      Lifecycle.State.CREATED
    ) { viewModel.onTestingPanelFlagUpdated(it) }

    // A hash is forwarded at most once; this is where a hash requested from startIntercom's second
    // callback comes back into the view model.
    userViewModel.intercomHash.observe(viewLifecycleOwner) {
      it.getContentIfNotConsumed()?.let { intercomHash ->
        viewModel.onIntercomHashReceived(intercomHash)
      }
    }
  }

  /**
   * Sets up lifecycle observers for the ViewModel.
   */
  private fun setupLifecycleObservers() {
    // Requires MoreMenuViewModel to be a LifecycleObserver; it then receives the fragment's
    // lifecycle callbacks directly.
    lifecycle.addObserver(viewModel)
  }

  /**
   * Observes side effect events from the ViewModel.
   */
  private fun observeEventsFlow() {
    // Collected against the fragment's own lifecycle, not the view's, because it is started in
    // onCreate before any view lifecycle exists.
    viewModel.eventsFlow.observeWithLifecycle(
      this as LifecycleOwner,
      Lifecycle.State.CREATED
    ) { event ->
      handleEvent(event)
    }
  }

  /**
   * Handles side effect events.
   */
  private fun handleEvent(event: MoreMenuEvent) {
    Do.run {
      when (event) {
        // Intercom
        is MoreMenuEvent.StartIntercom -> startIntercom(
          event.intercomHash,
          event.userId,
          event.showIntercomScreen,
          event.intercomSpace
        )
      }
    }
  }

  // ================================
  // HELPER METHODS
  // ================================

  private fun startIntercom(
    intercomHash: String,
    userId: String,
    showIntercomScreen: Boolean,
    intercomSpace: IntercomSpace
  ) {
    // If the fragment is detached or hidden, the StartIntercom event is dropped without starting
    // Intercom or retrying.
    if (isAdded && isVisible) {
      IntercomUtils.startIntercom(
        intercomHash,
        userId,
        {
          // Opens the requested Intercom space only when the event asked for it, so a start meant
          // only to log the user in shows no screen.
          if (showIntercomScreen) {
            IntercomUtils.showIntercom(intercomSpace)
          }
        },
        {
          // Notifies the view model first, then asks UserViewModel for a new hash, which returns
          // through the intercomHash observer and onIntercomHashReceived.
          viewModel.onIntercomFetchHash()
          userViewModel.fetchIntercomHash()
        }
      )
    }
  }

  private fun unregisterIntercomUnreadMessageCountReceiver() {
    // Any exception is logged through captureSilencedExceptions and swallowed, so onPause still
    // goes on to finish; registration in onResume has no such guard.
    try {
      Intercom.client().removeUnreadConversationCountListener(this)
    } catch (e: Exception) {
      LogUtils.captureSilencedExceptions(e)
    }
  }

  private fun registerIntercomUnreadMessageCountReceiver() {
    Intercom.client().addUnreadConversationCountListener(this)
  }

  private fun registerBalanceBroadcastReceiver() {
    // Uses the application context so the same LocalBroadcastManager instance is reached for both
    // register and unregister, and only intents with action "update_balance" are matched.
    LocalBroadcastManager.getInstance(requireContext().applicationContext)
      .registerReceiver(
        updateBalanceBroadcastReceiver,
        IntentFilter("update_balance")
      )
  }

  private fun unregisterBalanceBroadcastReceiver() {
    // Wrapped so that a failure while unregistering is logged instead of crashing onPause.
    try {
      LocalBroadcastManager.getInstance(requireContext().applicationContext)
        .unregisterReceiver(updateBalanceBroadcastReceiver)
    } catch (e: Exception) {
      LogUtils.captureSilencedExceptions(e)
    }
  }
}
