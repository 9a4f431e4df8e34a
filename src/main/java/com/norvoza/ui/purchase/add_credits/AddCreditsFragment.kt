/*
 * Runs the credit purchase screen by passing user actions, arguments and billing callbacks to
 * AddCreditsViewModel, then rendering the events and navigation states it emits. Arguments are
 * read in onCreate and again once the view exists. The billing manager is bound to the activity in
 * onCreateView, and the view model is initialized only after its flows and LiveData are observed.
 * Events switch between two Compose layouts (pack list and payment selector) and a native error
 * layout, or hand a payment URL to the inherited load call. A local "update_balance" broadcast is
 * received only while the fragment is resumed and is also forwarded to the view model.
 */
package com.norvoza.ui.purchase.add_credits

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.bind
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showInvalidPromoCodeDialog
import com.norvoza.core.extensions.showSlowInternetDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.core.utils.BroadcastUtils
import com.norvoza.core.utils.LogUtils
import com.norvoza.databinding.ActivityWebviewBinding
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.domain.features.purchase.model.SmartTopUpDetailsModel
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel
import com.norvoza.manager.billing.InAppPurchaseManager
import com.norvoza.manager.billing.OnBillingUpdateListener
import com.norvoza.manager.billing.OnCurrencyResponseListener
import com.norvoza.ui.call.overlay.InCallOverlayHostActivity
import com.norvoza.ui.dialogs.CurrencyMismatchAlertDialog
import com.norvoza.ui.purchase.add_credits.compose.AddCreditsScreen
import com.norvoza.ui.purchase.add_credits.compose.PaymentSelectorScreen
import com.norvoza.ui.rate_finder.RateFinderHostActivity
import com.norvoza.ui.testing_panel.TestingPanelViewModel
import com.norvoza.ui.webview.activity.WebViewHostActivity
import com.norvoza.ui.webview.activity.WebViewHostStartPage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hosts the add-credits flow on top of the web page fragment (WebViewFragment). It switches
 * between the purchase-pack list, the payment-method selector and a loaded payment URL, and it
 * runs Google Play purchases through InAppPurchaseManager.
 */
@AndroidEntryPoint
class AddCreditsFragment : Hilt_AddCreditsFragment() {

    /**
     * Hilt injects this field. It is first used in onCreateView, where setupInAppPurchaseManager
     * binds it to the current activity and to this fragment's listener.
     */
    @Inject
    lateinit var inAppPurchaseManager: InAppPurchaseManager

    /**
     * Fragment-scoped view model that owns the screen state. setupLifecycleObservers also
     * registers it as an observer of this fragment's lifecycle.
     */
    private val viewModel by viewModels<AddCreditsViewModel>()
    /**
     * Scoped to the activity, so flag updates from the testing panel reach this screen through
     * setupViewModelObservers.
     */
    private val testingPanelViewModel by activityViewModels<TestingPanelViewModel>()

    /**
     * Registered only between onResume and onPause. Each "update_balance" broadcast becomes one
     * view model call, and the intent's contents are ignored.
     */
    private val updateBalanceBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.onUpdateBalanceBroadcastReceived()
        }
    }

    /**
     * Lazy, so requireActivity runs on first access in onViewCreated, when the fragment is
     * attached. The result is then fixed for this fragment instance, for example true when the
     * host is InCallOverlayHostActivity.
     */
    private val isOverlayHost: Boolean by lazy {
        requireActivity() is InCallOverlayHostActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupLifecycleObservers()
        extractDataFromArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityWebviewBinding.inflate(layoutInflater)

        // Runs on every view creation, so a recreated view re-attaches the manager to the current
        // activity with a fresh listener.
        setupInAppPurchaseManager()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTestingPanelFlags()

        // This is the second call, after the one in onCreate, so the view model receives the same
        // argument values again each time a view is created.
        extractDataFromArguments()

        // Clears the inherited payment-method flag so a new view starts in the same state that
        // PaymentSelectorBackPressed restores.
        updatePaymentMethodSelectionFlag(isSelected = false)

        setupViews()

        setupObservers()

        // Called last, after every observer is registered, so events and navigation states emitted
        // during initialization already have a collector.
        viewModel.initialize(isOverlayHost)
    }

    override fun onResume() {
        super.onResume()

        // Paired with onPause, so balance broadcasts are handled only while the screen is resumed.
        registerBroadcastReceiver()
    }

    override fun onPause() {
        super.onPause()

        unregisterBroadcastReceiver()
    }

    private fun setupViews() {
        updateNoInternetText(R.string.no_internet_buy_credits)
        // Moves the progress bar to the top of its parent's drawing order, so sibling layouts
        // shown later do not cover it.
        binding.progressBar.bringToFront()
    }

    private fun registerBroadcastReceiver() {
        // Uses the application context, which gives the same LocalBroadcastManager instance that
        // unregisterBroadcastReceiver uses.
        LocalBroadcastManager.getInstance(requireContext().applicationContext).registerReceiver(
            updateBalanceBroadcastReceiver,
            IntentFilter("update_balance")
        )
    }

    private fun unregisterBroadcastReceiver() {
        // Any exception from unregistering is logged as silenced instead of thrown, so onPause
        // still completes.
        try {
            LocalBroadcastManager.getInstance(requireContext().applicationContext)
                .unregisterReceiver(updateBalanceBroadcastReceiver)
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    private fun setupObservers() {
        setupViewModelObservers()

        observeNavigationState()

        observeEventsFlow()
    }

    private fun setupLifecycleObservers() {
        // The view model gets the fragment's lifecycle callbacks rather than the view's, so it
        // stays subscribed when the view is recreated.
        lifecycle.addObserver(viewModel)
    }

    private fun observeNavigationState() {
        // Collection is tied to the fragment, not its view, with CREATED as the minimum state.
        viewModel.navigationState.observeWithLifecycle(
            this,
            minActiveState = Lifecycle.State.CREATED
        ) { actionToPerform ->
            Do exhaustive when (actionToPerform) {
                AddCreditsNavigationState.NavigateBack -> navigateBack()
                AddCreditsNavigationState.RedeemVoucherScreen -> navigateToRedeemVoucherScreen()
                AddCreditsNavigationState.CountrySelectorScreen -> {
                    // The picker is opened first, and the result listener is registered right
                    // after.
                    findNavController().navigateSafe(R.id.action_add_credits_to_country_picker)

                    // Registering again with the same key and owner replaces the earlier listener,
                    // so repeated visits do not stack callbacks. The bundle is delivered once this
                    // fragment is at least STARTED again.
                    parentFragmentManager.setFragmentResultListener("country_picker_request_key", this) { _, bundle ->
                        viewModel.onCountryBundleReceived(bundle)
                    }
                }
                AddCreditsNavigationState.ReferralCodeScreen -> {
                    // The affiliate page opens in a separate activity outside the nav graph, so no
                    // result comes back to this fragment.
                    startActivity(WebViewHostActivity.getIntent(requireActivity(), WebViewHostStartPage.AFFILIATE))
                }
                AddCreditsNavigationState.RateFinderScreen -> {
                    startActivity(RateFinderHostActivity.getIntent(requireActivity()))
                }
            }
        }
    }

    private fun observeEventsFlow() {
        // Uses the same fragment-scoped CREATED collection as navigation, and every event goes to
        // handleEvent.
        viewModel.eventsFlow.observeWithLifecycle(
            this,
            minActiveState = Lifecycle.State.CREATED
        ) { event ->
            handleEvent(event)
        }
    }

    /**
     * Turns each view model event into a visibility change, a dialog, a broadcast or a billing
     * manager call.
     */
    private fun handleEvent(event: AddCreditsEvent) {
        Do exhaustive when (event) {
            AddCreditsEvent.PaymentSelectorBackPressed -> {
                // Going back from the selector restores the pack list and clears the
                // payment-method flag, which reverses displaySelectPaymentMethods.
                binding.layoutPurchasePacks.isVisible = true

                binding.layoutSelectPaymentMethods.isVisible = false

                updatePaymentMethodSelectionFlag(isSelected = false)
            }
            AddCreditsEvent.ShowLoading -> {
                // No event hides the loader. Only the error observer and updateViewWithPaymentUrl
                // set it invisible again.
                binding.loader.isVisible = true
            }
            AddCreditsEvent.ShowProgressBar -> {
                binding.progressBar.isVisible = true
            }
            AddCreditsEvent.HideProgressBar -> {
                binding.progressBar.isVisible = false
            }
            AddCreditsEvent.ShowInvalidPromoCodeDialog -> {
                requireContext().showInvalidPromoCodeDialog()
            }
            AddCreditsEvent.HideNativeErrorLayout -> {
                binding.flErrorNative.isVisible = false
            }
            AddCreditsEvent.ShowSuccessfulPurchaseDialog -> displaySuccessfulPurchaseDialog()
            AddCreditsEvent.ShowPurchasePacksError -> getPurchasePacksOnErrorLogic()
            is AddCreditsEvent.ShowPaymentUrlError -> getPaymentUrlOnErrorLogic(event.errorResId)
            is AddCreditsEvent.ShowPurchasePacks -> showPurchasePacksView(event.purchasePacks)
            is AddCreditsEvent.SendBroadcastIntentWithExtras -> {
                // The view model builds the action and extras, and the fragment supplies only the
                // context.
                BroadcastUtils.sendBroadcastIntentWithExtras(requireContext(), event.action, event.extras)
            }
            is AddCreditsEvent.CheckUserCurrencyMatchWithGooglePlay -> {
                // Starts the Play currency check. Its answer returns to the view model through
                // onCurrencyReceived.
                checkUserCurrencyMatchWithGooglePlay(event.inAppProduct)
            }
            is AddCreditsEvent.ShowSelectPaymentMethodsScreen -> {
                displaySelectPaymentMethods(
                    event.amount,
                    event.freeCredits,
                    event.inAppAdditionalFees,
                    event.smartTopUpDetails,
                    event.supportedPaymentTypes,
                    event.showInAppPayment,
                )
            }
            is AddCreditsEvent.PurchasePackSelected -> setCurrentPurchasePack(event.purchasePack)
            is AddCreditsEvent.SetupInAppPurchasePromoCode -> setupInAppPurchasePromoCode(event.promoCode)
            is AddCreditsEvent.UpdateViewWithPaymentUrl -> {
                // The order id is stored before the visibility check in updateViewWithPaymentUrl,
                // so it is set even when the URL load is skipped.
                setCurrentOrderId(event.orderId)
                updateViewWithPaymentUrl(event.updatedPaymentUrl, event.selectedPurchasePack, event.promoCode)
            }
            is AddCreditsEvent.ProcessInAppPurchase -> inAppPurchaseManager.startInAppPurchase(event.inAppProduct)
            is AddCreditsEvent.ShowCurrencyMismatchAlertDialog -> {
                showCurrencyMismatchAlertDialog(event.inAppProduct, event.isAllowedWebShopPurchase, event.currencyCode)
            }
        }
    }

    private fun showCurrencyMismatchAlertDialog(
        inAppProduct: ProductMultiLocationModel,
        isAllowedWebShopPurchase: Boolean,
        currencyCode: String,
    ) {
        // The dialog is shown from a new main-thread coroutine scope created for this call.
        CoroutineScope(Dispatchers.Main).launch {
            CurrencyMismatchAlertDialog(
                context = requireContext(),
                isAllowedWebShopPurchase,
                object : CurrencyMismatchAlertDialog.OnRetryListener {
                    // Retry repeats the whole Google Play query, so the fresh currency goes
                    // through onCurrencyReceived again.
                    override fun retry() {
                        checkUserCurrencyMatchWithGooglePlay(inAppProduct)
                    }
                }
            ).show(currencyCode)
        }
    }

    private fun setupViewModelObservers() {
        // Observed with the fragment's own lifecycle rather than the view's
        testingPanelViewModel.testingPanelFlagUpdates.observeWithLifecycle(
            this as LifecycleOwner,
            minActiveState = Lifecycle.State.CREATED
        ) { flag ->
            viewModel.onClaimVoucherBuyCreditFlagReceived(flag)
        }

        // Observed with the view lifecycle, so each new view re-subscribes and errors are ignored
        // while no view exists.
        viewModel.error.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotConsumed()
                ?.let { apiException ->
                    binding.loader.isVisible = false

                    // A 401 status logs the user out whether or not the fragment is visible. The
                    // loader is hidden first in both branches.
                    if (apiException.statusCode == 401) {
                        requireContext().logout()
                    } else {
                        // Other errors are shown only while the fragment is visible, and otherwise
                        // they are dropped.
                        if (isVisible) {
                            // Chooses the dialog by exact comparison with the localized no-network
                            // string. A message equal to R.string.api_err_no_network opens the
                            // slow-internet dialog, and any other text shows a toast.
                            if (apiException.localizedMessage == getString(R.string.api_err_no_network)) {
                                requireActivity().showSlowInternetDialog(apiException.localizedMessage)
                            } else {
                                requireContext().showToast(apiException.localizedMessage)
                            }
                        }
                    }
                }
        }
    }

    private fun updateViewWithPaymentUrl(
        paymentUrl: String,
        selectedPurchasePack: PurchasePackMultiLocationModel?,
        promoCode: String?,
    ) {
        // If the fragment is not visible, nothing is loaded and onViewUpdatedWithPaymentUrl is not
        // called.
        if (isVisible) {
            setCurrentPurchasePack(selectedPurchasePack)

            load(paymentUrl)
            setPromoCode(promoCode)

            // Hiding both Compose layouts leaves the loaded payment page as the visible content.
            binding.layoutSelectPaymentMethods.isVisible = false
            binding.layoutPurchasePacks.isVisible = false

            binding.loader.isVisible = false

            // The view model is notified only after the load and the layout changes are done.
            viewModel.onViewUpdatedWithPaymentUrl()
        }
    }

    private fun showPurchasePacksView(purchasePacks: List<PurchasePackMultiLocationModel>) {
        if (isVisible) {
            // The Compose content is bound before the packs are handed over.
            setupPurchasePacksView()

            // The packs reach the screen only through the view model, because AddCreditsScreen
            // reads them from uiState rather than receiving them here.
            viewModel.onPurchasePacksViewShown(purchasePacks)
        }
    }

    private fun setupPurchasePacksView() {
        binding.layoutPurchasePacks.apply {
            isVisible = true

            bind {
                // The screen recomposes whenever uiState emits a new value.
                val uiState by viewModel.uiState.collectAsState()

                // Every callback is a view model method reference, so actions in the pack list
                // bypass the fragment.
                AddCreditsScreen(
                    state = uiState,
                    onRedeemVoucherClicked = viewModel::onRedeemVoucherClicked,
                    onBuyNowClicked = viewModel::onBuyNowClicked,
                    onCountrySelectorClicked = viewModel::onCountrySelectorClicked,
                    onPurchasePackSelected = viewModel::onPurchasePackSelected,
                    onBackPressed = viewModel::onAddCreditsBackPressed,
                    onGotReferralCodeCardClicked = viewModel::onGotReferralCodeCardClicked,
                    onGooglePayButtonClicked = viewModel::onGooglePayButtonClicked,
                    onMultipleRatesInfoClicked = viewModel::onMultipleRatesInfoClicked,
                    onMultipleRatesInfoBackClicked = viewModel::onMultipleRatesInfoBackClicked,
                    onViewAllRatesButtonClicked = viewModel::onViewAllRatesButtonClicked,
                )
            }
        }
    }

    /**
     * Each call replaces the refresh click listener and sets the message from the resource id
     * carried by the event.
     */
    private fun getPaymentUrlOnErrorLogic(errorResId: Int) {
        binding.flErrorNative.apply {
            isVisible = true

            findViewById<View>(R.id.refresh_native).setOnClickListener {
                // Unlike the pack refresh, this leaves the error layout visible until a
                // HideNativeErrorLayout event arrives.
                viewModel.onPaymentRefreshClicked()
            }
            findViewById<TextView>(R.id.tvErrorNative).text = getString(errorResId)
        }
    }

    private fun getPurchasePacksOnErrorLogic() {
        binding.flErrorNative.apply {
            isVisible = true

            findViewById<View>(R.id.refresh_native).setOnClickListener {
                viewModel.onPurchasePacksRefreshClicked()

                // The error layout is hidden as soon as the pack refresh is clicked.
                isVisible = false
            }
        }
    }

    private fun extractDataFromArguments() {
        // Inside let the arguments are non-null, so requireArguments cannot throw. With no
        // arguments, each nullable value is null.
        val promoCode: String? = arguments?.let { requireArguments().getString("promo") }
        // Defaults to false both when there are no arguments and when the key is missing.
        val isAutoRechargeActivated: Boolean = arguments?.let { requireArguments().getBoolean("auto_recharge") } ?: false
        val referenceNumberOfRecharge: String? = arguments?.let { requireArguments().getString("reference") }
        // Kept in the inherited field so navigateToRedeemVoucherScreen can forward it later.
        initiatorContext = arguments?.let { requireArguments().getString("initiator_context") }
        val initiatingCountry: CountryDomainModel? = arguments?.let {
            // API 33 and higher use the typed getParcelable. Older versions use the untyped call
            // with a safe cast, which yields null if another type is stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_CALLEE_COUNTRY, CountryDomainModel::class.java)
            } else {
                it.getParcelable(ARG_CALLEE_COUNTRY) as? CountryDomainModel
            }
        }

        // The four values go to the view model together, while the initiator context stays in the
        // fragment.
        viewModel.onArgumentsReceived(
            promoCode = promoCode,
            isAutoRecharge = isAutoRechargeActivated,
            reference = referenceNumberOfRecharge,
            calleeCountry = initiatingCountry,
        )
    }

    private fun setupTestingPanelFlags() {
    }

    private fun displaySelectPaymentMethods(
        amount: String,
        freeCredits: String?,
        inAppAdditionalFees: String?,
        smartTopUpDetails: SmartTopUpDetailsModel?,
        supportedPaymentTypes: List<SupportedPaymentTypeModel>,
        showInAppPayment: Boolean,
    ) {
        // The flag is set before the layouts are swapped, the reverse order of
        // PaymentSelectorBackPressed.
        updatePaymentMethodSelectionFlag(isSelected = true)

        binding.layoutPurchasePacks.isVisible = false
        binding.layoutSelectPaymentMethods.isVisible = true

        // Each call rebinds the selector with the values carried by the latest event.
        binding.layoutSelectPaymentMethods.bind {
            PaymentSelectorScreen(
                selectedTotalAmount = amount,
                inApInfo = inAppAdditionalFees,
                totalFreeMinutes = freeCredits,
                smartTopUpDetails = smartTopUpDetails,
                supportedPaymentTypes = supportedPaymentTypes,
                showInAppPayment = showInAppPayment,
                onPaymentSelectorOptionSelected = viewModel::onPaymentSelectorOptionSelected,
                onGoBackClicked = viewModel::onPaymentSelectorBackPressed
            )
        }
    }

    /**
     * Queries Google Play by the product's reference and forwards the possibly null currency code
     * and price to the view model unchanged, together with the product.
     */
    internal fun checkUserCurrencyMatchWithGooglePlay(inAppProduct: ProductMultiLocationModel) {
        inAppPurchaseManager.getCurrencyFromInAppPurchase(
            inAppProduct.reference,
            object : OnCurrencyResponseListener {
                override fun onReceived(storeCurrencyCode: String?, storeCost: String?) {
                    Timber.d("CurrencyCode received from Google Play : $storeCurrencyCode")
                    viewModel.onCurrencyReceived(
                        storeCurrencyCode,
                        storeCost,
                        inAppProduct,
                    )
                }
            },
        )
    }

    private fun navigateToRedeemVoucherScreen() {
        // Forwards the initiator context read from the arguments, which may be null.
        val bundle = bundleOf("initiator_context" to initiatorContext)

        findNavController().navigateSafe(R.id.action_add_credits_to_redeem_voucher, bundle)
    }

    private fun navigateBack() {
        // Delegates to the inherited onBackPressed handler.
        onBackPressed.doBack()
    }

    private fun setupInAppPurchaseManager() {
        inAppPurchaseManager.apply {
            // Attaches the current activity on each view creation.
            attachActivity(requireActivity())
            attachListener(object : OnBillingUpdateListener {
                override fun onStatusUpdate(
                    purchaseToken: String,
                    state: InAppPurchaseHistoryStatus,
                    purchasePack: ProductMultiLocationModel,
                    promoCode: String?,
                ): Boolean {
                    // Each callback returns false when the fragment is not added, leaving the view
                    // model untouched. Returning true means the update was handed on.
                    if (!isAdded) {
                        return false
                    }

                    // This overload carries the full product model.
                    viewModel.updateInAppPurchaseStateInDB(purchaseToken, state, purchasePack, promoCode)
                    return true
                }

                override fun onStatusUpdate(
                    state: InAppPurchaseHistoryStatus,
                    productId: String,
                    purchaseToken: String,
                    promoCode: String?,
                ): Boolean {
                    if (!isAdded) {
                        return false
                    }

                    // This overload identifies the product only by its id string.
                    viewModel.updateInAppPurchaseStateInDB(state, productId, purchaseToken, promoCode)

                    return true
                }

                override fun onSuccess(productDetails: ProductDetails, purchase: Purchase): Boolean {
                    if (!isAdded) {
                        return false
                    }

                    // Only the product id and the purchase token are passed on.
                    viewModel.onInAppPurchaseSuccess(productDetails.productId, purchase.purchaseToken)
                    return true
                }

                override fun onCancelled(message: String): Boolean {
                    if (!isAdded) {
                        return false
                    }

                    viewModel.onInAppPurchaseCancelled()
                    return true
                }

                override fun onError(errorMessage: String): Boolean {
                    if (!isAdded) {
                        return false
                    }

                    viewModel.onInAppPurchaseError()
                    return true
                }
            })
        }

        // The view model is told only after the activity and listener are attached.
        viewModel.onInAppPurchaseHandlerAttached()
    }

    private fun setupInAppPurchasePromoCode(promoCode: String?) {
        // The promo code, possibly null, is handed to the manager rather than kept in the
        // fragment.
        inAppPurchaseManager.setPromoCode(promoCode)
    }

    companion object {

        /**
         * Bundle key for the callee country read in extractDataFromArguments. Code that builds
         * this fragment's arguments must use the same key.
         */
        const val ARG_CALLEE_COUNTRY = "arg_callee_country"
    }
}
