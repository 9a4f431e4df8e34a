/*
 * Shows the purchasable credit packs and sends the chosen pack either to a web payment page or to
 * a Google Play in-app purchase, then reports the outcome and the balance. onCreateView attaches a
 * billing listener. onViewCreated reads the arguments, and init then either loads packs directly
 * or validates a promo code first. View-model LiveData and view state drive each next step: promo
 * result → pack request → list → selection → payment URL or billing flow → receipt upload →
 * success dialog. The fields promoCode, reference, selectedPurchasePack and isAutoRecharge are
 * shared by the listeners, the observers and the retry handlers. A local broadcast refreshes the
 * balance while the fragment is resumed.
 */
package com.norvoza.ui.menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.norvoza.App
import com.norvoza.R
import com.norvoza.adapters.PurchasePacksAdapter
import com.norvoza.billing.InAppPurchase
import com.norvoza.billing.OnBillingUpdateListener
import com.norvoza.core.dialog.DialogFragmentLauncher
import com.norvoza.data.network.model.ProductMultiLocation
import com.norvoza.data.network.model.PurchasePackMultiLocation
import com.norvoza.data.network.model.PurchasePackUrlParams
import com.norvoza.data.network.model.UpdateInAppPurchaseReceiptParams
import com.norvoza.databinding.ActivityWebviewBinding
import com.norvoza.domain.purchase.BalanceParameters
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.view.logout
import com.norvoza.extensions.view.showToast
import com.norvoza.interfaces.IFragmentChooser
import com.norvoza.models.PurchasePack
import com.norvoza.ui.shops.VoucherShopsActivity
import com.norvoza.util.EventTracker
import com.norvoza.util.Preferences
import com.norvoza.viewmodels.WebShopViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts as the adapter's selection listener: displayPurchasePacks passes this to setListener, so
 * taps arrive in onPurchasePackSelected.
 */
@AndroidEntryPoint
class WebshopFragment : BaseWebShopFragment(),
    PurchasePacksAdapter.PurchasePackSelectionListener {

    /**
     * Set from the "promo" argument and replaced by "default" when missing or invalid; sent with
     * the pack request, the payment URL request and success tracking.
     */
    private var promoCode: String? = null
    /**
     * Matched against each pack's onlineProduct.reference to preselect a pack when the list
     * arrives.
     */
    private var reference: String? = null
    /**
     * Set by a tap or a reference match, and read by the billing callbacks, the payment URL
     * builders and success tracking.
     */
    private var selectedPurchasePack: PurchasePackMultiLocation? = null
    /**
     * Taken from the "auto_recharge" argument; it only reaches the URL request when the pack's
     * online product allows recurring.
     */
    private var isAutoRecharge = false

    private lateinit var inAppPurchaseHandler: InAppPurchase

    private val viewModel by viewModels<WebShopViewModel>()

    private var fragmentChooser: IFragmentChooser? = null

    @Inject lateinit var prefs: Preferences
    @Inject lateinit var dialogFragmentLauncher: DialogFragmentLauncher

    /**
     * Registered as a field initializer so it exists before the fragment is created; the result is
     * ignored.
     */
    private val showShopsActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Do nothing here
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ActivityWebviewBinding.inflate(layoutInflater)

        // Shared billing instance: the current activity and a fresh listener are attached each
        // time the view is created.
        inAppPurchaseHandler = InAppPurchase.getInstance()
        inAppPurchaseHandler.attachActivity(requireActivity())

        // Passes promoCode as it stands now; checkArguments runs later, in onViewCreated.
        inAppPurchaseHandler.setPromoCode(promoCode)
        inAppPurchaseHandler.attachListener(object : OnBillingUpdateListener {

            // Sends the product id and purchase token to the view model, whose result arrives
            // through the updateInAppPurchaseReceipt observer; returns false when the fragment is
            // no longer added.
            override fun onSuccess(productDetails: ProductDetails, purchase: Purchase): Boolean {
                return if (isAdded) {
                    viewModel.updateInAppPurchaseReceipt(
                        UpdateInAppPurchaseReceiptParams(
                            productId = productDetails.productId,
                            purchaseToken = purchase.purchaseToken
                        )
                    )
                    true
                } else {
                    false
                }
            }

            // Tracks the failure under the selected pack's in-app reference; returns false when
            // the fragment is detached.
            override fun onError(errorMessage: String): Boolean {
                return if (isAdded) {
                    EventTracker.instance()
                        .trackInAppPurchaseError(selectedPurchasePack?.inAppProduct?.reference)
                    true
                } else {
                    false
                }
            }

            // Tracks the cancellation the same way as errors, keyed by the selected pack's in-app
            // reference.
            override fun onCancelled(message: String): Boolean {
                return if (isAdded) {
                    EventTracker.instance().trackCancelledInAppPurchase(
                        selectedPurchasePack?.inAppProduct?.reference
                    )
                    true
                } else {
                    false
                }
            }
        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when there is no parent fragment; used only by the redeem button to switch to
        // RedeemVoucherFragment.
        fragmentChooser = parentFragment as IFragmentChooser?

        checkArguments()
        setIsBuyCreditsMode()

        binding.noInternetText.setText(R.string.no_internet_buy_credits)
        // Relies on promoCode having been set by checkArguments above.
        init()

        // LiveData hands its latest value to a new observer, so results that arrive before this
        // registration are still delivered.
        initObservers()
        initListeners()
    }

    override fun onResume() {
        super.onResume()

        // Listens for "update_balance" only between onResume and onPause.
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(
                updateBalanceBroadcastReceiver,
                IntentFilter("update_balance")
            )
    }

    override fun onPause() {
        super.onPause()

        // Any failure to unregister is reported through captureSilencedExceptions instead of being
        // thrown.
        try {
            LocalBroadcastManager.getInstance(requireContext().applicationContext)
                .unregisterReceiver(updateBalanceBroadcastReceiver)
        } catch (e: Exception) {
            captureSilencedExceptions(e)
        }
    }

    /**
     * Each broadcast requests the balance again; the value reaches the screen through the balance
     * observer and setBalanceTextView.
     */
    private val updateBalanceBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.getBalanceTask()
        }
    }

    private fun initListeners() {
        binding.layoutPurchasePacks.clRedeemVoucher.setOnClickListener {
            redeemVoucherClicked()
        }
    }

    private fun redeemVoucherClicked() {
        // A null or false value falls through to the voucher fragment; nothing happens if there is
        // no parent chooser.
        if (viewModel.hasShopsAvailable.value == true) {
            val intent = Intent(
                requireContext(),
                VoucherShopsActivity::class.java
            )
            showShopsActivityLauncher.launch(intent)
        } else {
            fragmentChooser?.showFragment(RedeemVoucherFragment::class.java)
        }
    }

    private fun initObservers() {
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.viewState.collect {
                        updateUI(it)
                    }
                }
            }
        }

        viewModel.canClaimVoucher.observe(viewLifecycleOwner, ::showOrHideRedeemVoucherButton)
        viewModel.purchasePacks.observe(viewLifecycleOwner, ::initPurchasePacksLogics)
        viewModel.isPromoCodeValid.observe(viewLifecycleOwner, ::isPromoCodeValidLogics)
        viewModel.paymentUrl.observe(viewLifecycleOwner, ::setWithURLPaymentLogics)
        viewModel.balance.observe(viewLifecycleOwner, ::setBalanceTextView)

        // The first-purchase flag is read before it is cleared, so the tracked event reports
        // whether this was the first purchase. The dialog is shown even when no pack is selected.
        viewModel.updateInAppPurchaseReceipt.observe(viewLifecycleOwner) {
            val firstPurchase = prefs.isFirstPurchase
            prefs.isFirstPurchase = false
            selectedPurchasePack?.let { purchasePack ->
                EventTracker.instance().trackSuccessfulInAppPurchase(
                    purchasePack = PurchasePack(
                        location = purchasePack.inAppProduct?.payLocation,
                        purchasePackId = purchasePack.inAppProduct?.purchasePackId,
                        realAmount = purchasePack.inAppProduct?.realAmount,
                        realAmountFormatted = purchasePack.inAppProduct?.amount_real_formatted,
                        currency = purchasePack.currency,
                        isHighlighted = purchasePack.isHighlighted,
                        allowRecurring = purchasePack.inAppProduct?.allowRecurring,
                        reference = purchasePack.inAppProduct?.reference,
                        bonusAmount = purchasePack.inAppProduct?.bonus?.amountExtraFormatted,
                        bonusRealAmount = purchasePack.inAppProduct?.bonus?.amount,
                        bonusPercentage = purchasePack.inAppProduct?.bonus?.percentageExtra,
                        isSelected = false
                    ),
                    isFirstPurchase = firstPurchase,
                    promoCode = promoCode
                )
            }
            displaySuccessfulPurchaseDialog()
        }

        viewModel.error.observe(viewLifecycleOwner) {
            // Each error is handled once: a 401 logs out, and other errors show a toast only while
            // the fragment is visible.
            it.getContentIfNotConsumed()?.let { apiException ->
                binding.loader.isVisible = false
                if (apiException.statusCode == 401) {
                    logout(requireContext())
                } else if (isAdded && isVisible) {
                    requireContext().showToast(apiException.localizedMessage)
                }
            }
        }
    }

    private fun showOrHideRedeemVoucherButton(shouldShow: Boolean) {
        binding.layoutPurchasePacks.clRedeemVoucher.isVisible = shouldShow

        // Hides the "or purchase online" text when the redeem voucher button is hidden
        binding.layoutPurchasePacks.tvOrPurchaseOnlineUI.isVisible = shouldShow
    }

    /**
     * When the color resource is null, the previous text color is kept; the update is skipped
     * while the fragment is not visible.
     */
    private fun setBalanceTextView(balanceParameters: BalanceParameters) {
        if (isVisible) {
            binding.layoutPurchasePacks.balanceValue.text = balanceParameters.balance
            balanceParameters.tvColor?.let { color ->
                binding.layoutPurchasePacks.balanceValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        color
                    )
                )
            }
        }
    }

    /**
     * Hands the pack and promo code to the base class, loads the URL, and hides the three native
     * layouts so the web content is what remains.
     */
    private fun setWithURLPaymentLogics(paymentUrl: String) {
        if (isVisible) {
            setCurrentPurchasePack(selectedPurchasePack)
            loadCustomUrl(paymentUrl)
            setPromocode(promoCode)
            binding.layoutPurchaseOverview.root.visibility = View.GONE
            binding.layoutSelectPaymentMethods.root.visibility = View.GONE
            binding.layoutPurchasePacks.root.visibility = View.GONE
        }
    }

    /**
     * Packs are requested in both cases. An invalid code, for example "ABC", is first replaced by
     * "default", so getPurchasePacks receives "default".
     */
    private fun isPromoCodeValidLogics(isValid: Boolean) {
        if (isVisible) {
            if (isValid) {
                EventTracker.instance().trackValidPromoCode()
            } else {
                promoCode = "default"
                EventTracker.instance().trackInValidPromoCode()
                displayInvalidPromoCodeDialog()
            }

            viewModel.getPurchasePacks(promoCode!!)
        }
    }

    /**
     * Stores the promo code in its own Preferences instance even while hidden; only the display
     * step depends on visibility.
     */
    private fun initPurchasePacksLogics(listOfPacks: List<PurchasePackMultiLocation>) {
        val prefs = Preferences(App.instance())
        prefs.setProductPromoCode(promoCode)

        if (isVisible) {
            displayPurchasePacks(listOfPacks)
        }
    }

    /**
     * A fresh adapter is built on every list update, using the current isAllowedWebShopPurchase
     * value.
     */
    private fun displayPurchasePacks(purchasePacks: List<PurchasePackMultiLocation>) {
        binding.layoutPurchasePacks.root.visibility = View.VISIBLE
        binding.layoutPurchasePacks.btnBack.setOnClickListener { onBackPressed.doBack() }

        // An empty list hides the RecyclerView and shows the title and description joined by a
        // line break.
        if (purchasePacks.isEmpty()) {
            binding.layoutPurchasePacks.rvPurchasePacks.visibility = View.GONE
            binding.layoutPurchasePacks.tvEmptyView.visibility = View.VISIBLE
            binding.layoutPurchasePacks.tvEmptyView.text =
                "${getString(R.string.recharge_empty_title)} \n" +
                        getString(R.string.recharge_empty_description)
        } else {
            binding.layoutPurchasePacks.rvPurchasePacks.visibility = View.VISIBLE
            binding.layoutPurchasePacks.tvEmptyView.visibility = View.GONE

            // When several packs share the reference, the last one wins; the match only sets the
            // field and does not start a purchase.
            for (i in purchasePacks.indices) {
                if (reference != null && reference == purchasePacks[i].onlineProduct?.reference) {
                    selectedPurchasePack = purchasePacks[i]
                }
            }

            val adapter = PurchasePacksAdapter(viewModel.isAllowedWebShopPurchase())
            adapter.setItems(purchasePacks)
            adapter.setListener(this)
            binding.layoutPurchasePacks.rvPurchasePacks.layoutManager =
                LinearLayoutManager(binding.layoutPurchasePacks.rvPurchasePacks.context)
            binding.layoutPurchasePacks.rvPurchasePacks.adapter = adapter
        }
    }

    /**
     * The loader is brought to the front so it draws over the other layouts; each error flag shows
     * the retry overlay with its own retry action.
     */
    fun updateUI(viewState: WebShopViewState) {
        binding.loader.bringToFront()
        binding.loader.isVisible = viewState.loading

        if (viewState.getPurchasePacksError) {
            getPurchasePacksOnErrorLogic()
        }

        if (viewState.getPaymentUrlError) {
            getPaymentUrlOnErrorLogic()
        }
    }

    /**
     * The retry rebuilds the URL request from the selected pack's online product. For example,
     * allowRecurring false with auto_recharge true sends isAutoRecharge false.
     */
    private fun getPaymentUrlOnErrorLogic() {
        binding.noInternetNative.visibility = View.VISIBLE
        binding.noInternetNative.findViewById<View>(R.id.refresh_native)
            .setOnClickListener {
                binding.loader.visibility = View.VISIBLE

                val payLocation = selectedPurchasePack?.onlineProduct?.payLocation!!
                val purchasePackId = selectedPurchasePack?.onlineProduct?.purchasePackId!!

                val allowRecurring = selectedPurchasePack?.onlineProduct?.allowRecurring!!
                val isAutoRecharge = allowRecurring && isAutoRecharge

                viewModel.getPaymentUrl(
                    PurchasePackUrlParams(
                        payLocation = payLocation,
                        purchasePackId = purchasePackId,
                        isAutoRecharge = isAutoRecharge,
                        promoCode = promoCode!!
                    )
                )
                binding.noInternetNative.visibility = View.GONE
            }
    }

    /**
     * The retry reruns init, which repeats the promo check or pack load and the balance request.
     */
    private fun getPurchasePacksOnErrorLogic() {
        binding.noInternetNative.visibility = View.VISIBLE
        binding.noInternetNative.findViewById<View>(R.id.refresh_native)
            .setOnClickListener {
                init()
                binding.noInternetNative.visibility = View.GONE
            }
    }

    /**
     * With no arguments, promoCode and reference are null and isAutoRecharge is false.
     */
    private fun checkArguments() {
        promoCode = if (arguments != null) {
            requireArguments().getString("promo")
        } else {
            null
        }

        isAutoRecharge = arguments != null && requireArguments().getBoolean("auto_recharge")
        reference = if (arguments != null) {
            requireArguments().getString("reference")
        } else {
            null
        }
    }

    /**
     * A null or "default" code loads packs directly. Otherwise the trimmed code is validated ("
     * ABC " becomes "ABC"), and the isPromoCodeValid observer then loads the packs.
     */
    private fun init() {
        binding.loader.visibility = View.VISIBLE

        if (promoCode == null || promoCode == "default") {
            promoCode = "default"
            viewModel.getPurchasePacks(promoCode!!)
        } else {
            viewModel.getPromoCodeTrimmed(promoCode!!.trim())
        }

        viewModel.getBalanceTask()

        // The loader is shown and hidden within this call; after that its visibility follows
        // viewState.loading in updateUI.
        binding.loader.visibility = View.GONE
    }

    /**
     * Offers online and Play payment for a pack that has both. The Play cost line appears only
     * when transactionCost is present, and back returns to the pack list.
     */
    private fun displaySelectPaymentMethods(product: ProductMultiLocation?) {
        setIsSelectPaymentMethodSelectionMode()
        EventTracker.instance().trackViewedSelectAndroidPurchaseMethodScreen()

        binding.layoutPurchaseOverview.root.visibility = View.GONE
        binding.layoutPurchasePacks.root.visibility = View.GONE
        binding.layoutSelectPaymentMethods.root.visibility = View.VISIBLE

        product?.let {
            binding.layoutSelectPaymentMethods.txtTopUpValue.text = product.amountFormatted

            product.transactionCost?.let {
                binding.layoutSelectPaymentMethods.txtExtraStoreCost.text =
                    getString(R.string.recharge_google_play_cost, product.transactionCost)
                binding.layoutSelectPaymentMethods.txtExtraStoreCost.visibility = View.VISIBLE
            } ?: run {
                binding.layoutSelectPaymentMethods.txtExtraStoreCost.visibility = View.GONE
            }
        }

        binding.layoutSelectPaymentMethods.layoutPaymentOnline.setOnClickListener {
            binding.loader.visibility = View.VISIBLE
            displayWebPurchase()
        }
        binding.layoutSelectPaymentMethods.layoutPaymentInApp.setOnClickListener { displayInAppPurchase() }
        binding.layoutSelectPaymentMethods.btnBackSelPayMethods.setOnClickListener {
            binding.layoutPurchaseOverview.root.visibility = View.GONE
            binding.layoutSelectPaymentMethods.root.visibility = View.GONE
            binding.layoutPurchasePacks.root.visibility = View.VISIBLE
            setIsBuyCreditsMode()
        }
    }

    /**
     * Not cancelable, so only the OK button closes it.
     */
    private fun displayInvalidPromoCodeDialog() {
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        alertDialog.apply {
            setTitle("Alert")
            setCancelable(false)
            setMessage(getString(R.string.error_invalid_promocode))
            setButton(
                AlertDialog.BUTTON_NEUTRAL, "OK"
            ) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    /**
     * The pack is stored before processPurchasePack because the payment paths read
     * selectedPurchasePack, not the parameter.
     */
    override fun onPurchasePackSelected(purchasePack: PurchasePackMultiLocation?) {
        selectedPurchasePack = purchasePack
        setCurrentPurchasePack(purchasePack)
        processPurchasePack(purchasePack)
    }

    /**
     * The resulting URL arrives through the paymentUrl observer, which opens it in
     * setWithURLPaymentLogics.
     */
    private fun displayWebPurchase() {
        EventTracker.instance().trackSelectedOnlinePayment()
        val payLocation = selectedPurchasePack?.onlineProduct?.payLocation!!
        val purchasePackId = selectedPurchasePack?.onlineProduct?.purchasePackId!!
        val allowRecurring = selectedPurchasePack?.onlineProduct?.allowRecurring!!
        val isAutoRecharge = allowRecurring && isAutoRecharge

        viewModel.getPaymentUrl(
            PurchasePackUrlParams(
                payLocation = payLocation,
                purchasePackId = purchasePackId,
                isAutoRecharge = isAutoRecharge,
                promoCode = promoCode!!
            )
        )
    }

    /**
     * The outcome comes back through the listener attached in onCreateView.
     */
    private fun displayInAppPurchase() {
        EventTracker.instance().trackSelectedInAppPurchase()
        // Start an in-app purchase
        inAppPurchaseHandler.startInAppPurchase(selectedPurchasePack?.inAppProduct!!)
    }

    /**
     * A pack with no products is only logged, and one with only an in-app product goes straight to
     * Play. With an online product and web purchase allowed, the chooser appears if Play and an
     * in-app product are available, otherwise web payment. With web purchase not allowed, Play is
     * used when possible, otherwise the pack is only logged.
     */
    private fun processPurchasePack(purchasePack: PurchasePackMultiLocation?) {
        if (purchasePack == null || (purchasePack.onlineProduct == null && purchasePack.inAppProduct == null)) {
            Timber.e("Alex we shouldn't have packs like this getting here")
        } else if (purchasePack.onlineProduct == null) {
            displayInAppPurchase()
        } else {
            if (viewModel.isAllowedWebShopPurchase()) {
                if (purchasePack.inAppProduct != null && viewModel.isGooglePlayAvailable()) {
                    displaySelectPaymentMethods(purchasePack.inAppProduct)
                } else {
                    displayWebPurchase()
                }
            } else {
                if (purchasePack.inAppProduct != null && viewModel.isGooglePlayAvailable()) {
                    displayInAppPurchase()
                } else {
                    Timber.e("Alex we shouldn't have packs like this getting here")
                }
            }
        }
    }
}
