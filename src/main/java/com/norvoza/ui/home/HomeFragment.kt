package com.norvoza.ui.home

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.github.jksiezni.permissive.PermissionsResultListener
import com.github.jksiezni.permissive.Permissive
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.animateStartActivity
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.lifecycle.PermissionLifecycleObserver
import com.norvoza.core.utils.IntercomUtils
import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.ui.call.navigation.CallNavigator
import com.norvoza.ui.contact_details.ContactDetailsActivity
import com.norvoza.ui.home.compose.HomeScreen
import com.norvoza.ui.main.MainActivity
import com.norvoza.ui.main.MainViewModel
import com.norvoza.ui.marketplace.MarketplaceHostActivity
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostActivity
import com.norvoza.ui.marketplace.mobile_topup.host.MobileTopUpHostStartPage
import com.norvoza.ui.menu.settings.host.SettingsHostActivity
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import com.norvoza.ui.rate_finder.RateFinderHostActivity
import com.norvoza.ui.smart_call_intro.SmartCallIntroActivity
import com.norvoza.ui.webview.activity.WebViewHostActivity
import com.norvoza.ui.webview.activity.WebViewHostStartPage
import com.norvoza.viewmodels.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UnreadConversationCountListener
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), UnreadConversationCountListener, PermissionsResultListener {

    @Inject lateinit var callNavigator: CallNavigator

    private val viewModel: HomeViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Lazy because requireActivity() fails before the fragment is attached. The first access is in
     * onCreate, once an activity exists. The class name is used as the registry key.
     */
    private val permissionLifecycleObserver by lazy {
        PermissionLifecycleObserver(
            requireActivity().activityResultRegistry,
            HomeFragment::class.java.name,
            requireActivity()
        )
    }

    /**
     * remember(viewModel) keeps one onAction reference across recompositions, so HomeScreen is not
     * handed a new lambda each time uiState changes.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = compose {
        val uiState by viewModel.uiState.collectAsState()
        HomeScreen(
            state = uiState,
            onHomeScreenAction = remember(viewModel) { viewModel::onHomeScreenAction }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLifecycleObservers()
        observeEventsFlow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationState()
        setupViewModelObservers()
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached only between onResume and onPause, so unread counts are pushed
        // only while this screen is in front.
        registerIntercomUnreadMessageCountReceiver()
    }

    override fun onPause() {
        super.onPause()
        unregisterIntercomUnreadMessageCountReceiver()
    }

    override fun onCountUpdate(newCount: Int) {
        viewModel.onIntercomMessageCountUpdated(newCount)
    }

    /**
     * The granted and refused lists are ignored; only the fact that a result arrived is tracked.
     */
    override fun onPermissionsResult(grantedPermissions: Array<out String>, refusedPermissions: Array<out String>) {
        viewModel.onTrackPermissionsAnalyticsEvent()
    }

    /**
     * Removal mirrors registration in onResume and runs on every pause.
     */
    private fun unregisterIntercomUnreadMessageCountReceiver() {
        // Failures while removing the listener are only logged.
        try {
            Intercom.client().removeUnreadConversationCountListener(this)
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    private fun registerIntercomUnreadMessageCountReceiver() {
        Intercom.client().addUnreadConversationCountListener(this)
    }

    private fun setupViewModelObservers() = with(userViewModel) {
        // getContentIfNotConsumed passes each hash on only once, so a LiveData redelivery after
        // the view is recreated does not start Intercom again.
        intercomHash.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotConsumed()?.let { hash ->
                viewModel.onIntercomHashReceived(hash)
            }
        }
    }

    private fun setupLifecycleObservers() {
        // Added in onCreate so the permission observer sees the lifecycle from the start. It is
        // added before the view model, so it receives each lifecycle event first.
        lifecycle.addObserver(permissionLifecycleObserver)
        lifecycle.addObserver(viewModel)
    }

    private fun observeEventsFlow() = with(viewModel) {
        // Collected against the fragment's own lifecycle from CREATED, not the view's. Events can
        // therefore arrive while no view exists or the view is hidden. Handlers that need the
        // screen check isAdded or isVisible themselves.
        eventsFlow.observeWithLifecycle(this@HomeFragment as LifecycleOwner, Lifecycle.State.CREATED) { eventToHandle ->
            handleEvent(eventToHandle)
        }
    }

    private fun handleEvent(eventToHandle: HomeEvent) {
        Do exhaustive when (eventToHandle) {
            HomeEvent.RequestNotificationPermissions -> requestPushNotificationsPermissions()
            is HomeEvent.RequestCallPermissionsAndStartCall -> requestPermissionsAndCallNumber(
                eventToHandle.phoneNumber,
                eventToHandle.contactName
            )

            is HomeEvent.StartIntercom -> {
                // A StartIntercom event that arrives while the fragment is detached or hidden is
                // dropped, not queued.
                if (!isAdded || !isVisible) return
                IntercomUtils.startIntercom(
                    eventToHandle.intercomHash,
                    eventToHandle.userId,
                    {
                        if (eventToHandle.showIntercomScreen) {
                            IntercomUtils.showIntercom(eventToHandle.intercomSpace)
                        }
                    },
                    {
                        // The second callback refetches the hash through both view models. A new
                        // hash comes back through the intercomHash observer in
                        // setupViewModelObservers.
                        viewModel.onIntercomFetchHash()
                        userViewModel.fetchIntercomHash()
                    }
                )
            }
            is HomeEvent.RequestCallLogPermissions -> permissionLifecycleObserver.requestCallLogPermissions { isPermissionsGranted ->
                viewModel.onCallLogPermissionsResult(
                    permissionsGranted = isPermissionsGranted,
                    isInitialPermissionRequest = eventToHandle.isInitialPermissionRequest
                )
            }

            is HomeEvent.RequestCallLogAndNotificationPermissions -> permissionLifecycleObserver.requestCallLogWithNotificationPermissions { isPermissionsGranted ->
                viewModel.onCallLogPermissionsResult(
                    permissionsGranted = isPermissionsGranted,
                    isInitialPermissionRequest = eventToHandle.isInitialPermissionRequest
                )
            }
            is HomeEvent.RequestContactsPermissions -> permissionLifecycleObserver.requestContactPermissions { isPermissionsGranted ->
                viewModel.onCallLogPermissionsResult(
                    permissionsGranted = isPermissionsGranted,
                    isInitialPermissionRequest = eventToHandle.isInitialPermissionRequest
                )
            }

            is HomeEvent.RequestContactsAndNotificationPermissions -> permissionLifecycleObserver.requestContactsWithNotificationPermissions { isPermissionsGranted ->
                viewModel.onCallLogPermissionsResult(
                    permissionsGranted = isPermissionsGranted,
                    isInitialPermissionRequest = eventToHandle.isInitialPermissionRequest
                )
            }
            is HomeEvent.ShowCallHistoryDetailModal -> mainViewModel.onCallHistoryItemSelected(
                eventToHandle.selectedCall
            )

        }
    }

    private fun requestPushNotificationsPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33). Below that
            // nothing is requested, onPermissionsResult is not called, and the analytics event is
            // not tracked.
            Permissive.Request(Manifest.permission.POST_NOTIFICATIONS)
                .whenPermissionsResultReceived(this)
                .execute(requireActivity())
        }
    }

    private fun requestPermissionsAndCallNumber(phoneNumber: String, contactName: String?) {
        // A call request made while the fragment is hidden is dropped. A denial is ignored, so no
        // call starts and nothing is shown.
        if (!isVisible) return
        permissionLifecycleObserver.requestCallPermissions(permissionsCallback = { isPermissionsGranted ->
            if (isPermissionsGranted) {
                viewModel.onCallPermissionsGranted(
                    phoneNumber = phoneNumber,
                    contactName = contactName
                )
            }
        }, analyticsCallback = {
            // No-op
        })
    }

    private fun observeNavigationState() {
        // Also observed from onViewCreated against the fragment lifecycle at CREATED. A recreated
        // view adds another collector for the same flow.
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.CREATED) { navigationState ->
            Do exhaustive when (navigationState) {
                HomeNavigationState.BuyCreditsScreen -> {
                    navigateToBuyCredits()
                }

                // Assumes the host activity is MainActivity; any other host throws
                // ClassCastException.
                HomeNavigationState.ContactsScreen -> {
                    (requireActivity() as MainActivity).navigateToContacts(openKeyboard = true)
                }

                HomeNavigationState.RedeemVoucherScreen -> {
                    navigateToRedeemVoucher()
                }

                HomeNavigationState.RatesScreen -> {
                    navigateToRates()
                }

                HomeNavigationState.MultiZonalRateFinderScreen -> {
                    navigateToMultiZonalRateFinderScreen()
                }

                HomeNavigationState.BringAFriendScreen -> {
                    navigateToBringAFriend()
                }

                HomeNavigationState.ReferralScreen -> {
                    navigateToReferrals()
                }

                HomeNavigationState.MarketplaceScreen -> {
                    navigateToMarketplace()
                }

                HomeNavigationState.ContactSelectorScreen -> {
                    navigateToContactSelector()
                    // The listener is registered on the parent manager right after navigating and
                    // is tied to this fragment's lifecycle. Registering again for the same key
                    // replaces the earlier listener. A missing phone number or contact name
                    // arrives as an empty string.
                    parentFragmentManager.setFragmentResultListener(
                        /*requestKey =*/ "contact_selector_request_key",
                        /*lifecycleOwner =*/ this
                    ) { _, bundle ->
                        val phoneNumber = bundle.getString("phone_number_result_key") ?: ""
                        val contactName = bundle.getString("contact_name_result_key") ?: ""
                        viewModel.onContactSelected(
                            phoneNumber = phoneNumber,
                            contactName = contactName
                        )
                    }
                }

                HomeNavigationState.MobileTopUpIntroScreen -> {
                    // When navigating to mobile top up intro,
                    // we are not passing in any phone number or contact name
                    navigateToMobileTopUpIntroScreen()
                }

                is HomeNavigationState.InCallScreen -> {
                    navigateToInCall(navigationState.phoneNumber, navigationState.contactName)
                }

                is HomeNavigationState.ContactDetailsScreen -> {
                    val contactModel = navigationState.contactModel
                    navigateToContactDetail(contactModel)
                }

                is HomeNavigationState.SettingsScreen -> {
                    navigateToSettings(navigationState.shouldVisitCallSettingCarousel)
                }

                is HomeNavigationState.SmartCallIntroScreen -> {
                    navigateToSmartCallIntro()
                }

                is HomeNavigationState.SmartCallPromotionScreen -> {
                    // The promotion state opens the same intro screen as SmartCallIntroScreen.
                    navigateToSmartCallIntro()
                }

                is HomeNavigationState.ExternalUrl -> {
                    navigateToExternalUrl(navigationState.url)
                }

                is HomeNavigationState.MobileTopUpProductsScreen -> {
                    navigateToMobileTopUpProductsScreen(navigationState)
                }

                is HomeNavigationState.PstnCallScreen -> {
                    // Same call launch as navigateToInCall, but built from a session and without
                    // the isAdded check.
                    val callIntent = callNavigator.getCallIntent(requireContext(), navigationState.session)
                    requireActivity().animateStartActivity(callIntent)
                }
            }
        }
    }

    private fun navigateToMobileTopUpProductsScreen(navigationState: HomeNavigationState.MobileTopUpProductsScreen) {
        val intent = MobileTopUpHostActivity.getIntent(
            context = requireActivity(),
            startNavPage = MobileTopUpHostStartPage.Products(
                phoneNumber = navigationState.phoneNumber,
                contactName = navigationState.contactName
            )
        )
        startActivity(intent)
    }

    private fun navigateToSmartCallIntro() {
        val intent = SmartCallIntroActivity.getIntent(requireActivity())
        requireActivity().startActivity(intent)
    }

    private fun navigateToMultiZonalRateFinderScreen() {
        val intent = RateFinderHostActivity.getIntent(requireActivity())
        startActivity(intent)
    }

    private fun navigateToBuyCredits() {
        val intent = PurchaseHostActivity.getIntent(requireActivity())
        startActivity(intent)
    }

    private fun navigateToContactDetail(contactModel: ContactModel) {
        val intent = ContactDetailsActivity.getIntent(requireActivity(), contactModel)
        // Started from the activity with request code 1, so the result reaches the activity's
        // onActivityResult, not this fragment.
        requireActivity().startActivityForResult(intent, 1)
    }

    private fun navigateToRates() {
        val intent = WebViewHostActivity.getIntent(requireActivity(), WebViewHostStartPage.RATES)
        startActivity(intent)
    }

    private fun navigateToReferrals() {
        val intent = WebViewHostActivity.getIntent(requireActivity(), WebViewHostStartPage.AFFILIATE)
        startActivity(intent)
    }

    private fun navigateToBringAFriend() {
        val intent = WebViewHostActivity.getIntent(requireActivity(), WebViewHostStartPage.BRING_A_FRIEND)
        startActivity(intent)
    }

    private fun navigateToMarketplace() {
        val intent = MarketplaceHostActivity.getIntent(requireActivity())
        // Request code 11 is delivered to the activity, not this fragment, as with the contact
        // details screen.
        requireActivity().startActivityForResult(intent, 11)
    }

    private fun navigateToContactSelector() {
        findNavController().navigateSafe(R.id.action_home_to_contact_selector)
    }

    private fun navigateToMobileTopUpIntroScreen() {
        val intent = MobileTopUpHostActivity.getIntent(requireActivity(), MobileTopUpHostStartPage.Intro)
        startActivity(intent)
    }

    private fun navigateToInCall(phoneNumber: String, contactName: String?) {
        // requireContext() and requireActivity() throw once the fragment is detached, so the call
        // is skipped instead.
        if (!isAdded) return
        val callIntent = callNavigator.getCallIntent(
            context = requireContext(),
            phoneNumber = phoneNumber,
            contactName = contactName
        )
        requireActivity().animateStartActivity(callIntent)
    }

    private fun navigateToRedeemVoucher() {
        val intent = WebViewHostActivity.getIntent(requireActivity(), WebViewHostStartPage.REDEEM_VOUCHER)
        startActivity(intent)
    }

    /**
     * The flag is passed to the settings screen as is.
     */
    private fun navigateToSettings(hasVisitedCallSettingsCarousel: Boolean) {
        val intent = SettingsHostActivity.getIntent(requireActivity(), hasVisitedCallSettingsCarousel)
        requireActivity().startActivity(intent)
    }

    private fun navigateToExternalUrl(url: String) {
        // Guards startActivity, which throws when the fragment is not attached.
        if (!isAdded) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // If no installed app can open the URL, the exception is logged and nothing opens.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

}
