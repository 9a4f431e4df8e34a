/*
 * Hosts the purchase navigation graph and turns three inputs into navigation: an optional start
 * page in the launch intent, local broadcasts with action "ACTION_PURCHASE_UPDATES", and state
 * emitted by PurchaseHostViewModel. The start page and the broadcast flags both become
 * PurchaseHostAction calls on the view model. Its navigationState then either opens
 * VoucherShopsActivity, moves the NavController to redeem voucher, or relaunches this activity.
 * Events from eventsFlow are passed to UpdatePendingInAppPurchaseViewModel to store purchase state
 * or receipts. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.norvoza.ui.purchase.host

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.norvoza.R
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.setStatusBarColor
import com.norvoza.databinding.ActivityPurchaseHostBinding
import com.norvoza.ui.voucher_shops.VoucherShopsActivity
import com.norvoza.viewmodels.UpdatePendingInAppPurchaseViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PurchaseHostActivity : Hilt_PurchaseHostActivity() {

    private val viewModel by viewModels<PurchaseHostViewModel>()
    private val updatePendingInAppPurchaseViewModel by viewModels<UpdatePendingInAppPurchaseViewModel>()
    private lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Stays null until onCreate inflates the layout, so getEdgeToEdgeMainContainer returns null if
     * it is asked earlier.
     */
    private var binding: ActivityPurchaseHostBinding? = null
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        activity = this
        super.onCreate(savedInstanceState)
        setupWindowAndStatusBar()
        binding = ActivityPurchaseHostBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Runs before setupObservers so the lateinit navController is assigned before any
        // navigation state can call navigateSafe on it.
        setupNavigation()
        registerBroadcastReceiver()
        setupObservers()
        applyEdgeToEdgeInsetsIfNeeded(true)
    }

    override fun getEdgeToEdgeMainContainer(): View? {
        return binding?.llPurchaseHostContainer
    }

    override fun onDestroy() {
        unregisterBroadcastReceiver()
        super.onDestroy()
    }

    private val purchaseHostActivityEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts without extras are ignored.
            val extras = intent?.extras ?: return
            // Missing keys read as false. The first true flag wins in the order shown, so if both
            // restartPurchase and showRedeemVoucher are true, only RestartPurchase is sent.
            when {
                extras.getBoolean("showVoucherPartners") -> {
                    viewModel.onPurchaseHostAction(PurchaseHostAction.ShowVoucherPartners)
                }

                extras.getBoolean("restartPurchase") -> {
                    viewModel.onPurchaseHostAction(PurchaseHostAction.RestartPurchase)
                }

                extras.getBoolean("showRedeemVoucher") -> {
                    viewModel.onPurchaseHostAction(PurchaseHostAction.ShowRedeemVoucher)
                }
            }
        }
    }

    private fun setupNavigation() {
        // Throws if the container is absent or is not a NavHostFragment.
        val host = supportFragmentManager
            .findFragmentById(R.id.fcvAddCreditsHostContainer) as NavHostFragment

        navController = host.navController

        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.nav_graph_purchase_host)

        // Use extras as arguments for the start destination
        val startArgs = intent.getBundleExtra(EXTRA_START_NAV_ARGS)
        // With no EXTRA_START_NAV_ARGS bundle, startArgs is null and the start destination gets no
        // arguments.
        navController.setGraph(navGraph, startArgs)
        // Execute start page action if start page is passed in the intent
        if (intent.hasExtra(EXTRA_START_NAV_PAGE)) {
            // getIntent stores the enum name, so valueOf turns it back into the enum. Any other
            // string throws IllegalArgumentException, and a null extra gives a null page that
            // falls into the empty else branch.
            val page = intent.getStringExtra(EXTRA_START_NAV_PAGE)?.let { PurchaseStartPage.valueOf(it) }
            when (page) {
                PurchaseStartPage.VOUCHER_PARTNERS -> viewModel.onPurchaseHostAction(PurchaseHostAction.ShowVoucherPartners)
                PurchaseStartPage.REDEEM_VOUCHER -> viewModel.onPurchaseHostAction(PurchaseHostAction.ShowRedeemVoucher)
                PurchaseStartPage.RESTART_PURCHASE -> viewModel.onPurchaseHostAction(PurchaseHostAction.RestartPurchase)
                else -> {}
            }
        }
    }

    private fun setupWindowAndStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setStatusBarColor(R.color.white)
    }

    @Suppress("DEPRECATION")
    private fun registerBroadcastReceiver() {
        // Uses the application context, so the registration is tied to the process-wide manager
        // rather than to this activity's context.
        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        // Only intents broadcast locally with exactly this action reach the receiver.
        localBroadcastManager.registerReceiver(
            purchaseHostActivityEventReceiver,
            IntentFilter("ACTION_PURCHASE_UPDATES")
        )
    }

    @Suppress("DEPRECATION")
    private fun unregisterBroadcastReceiver() {
        localBroadcastManager.unregisterReceiver(purchaseHostActivityEventReceiver)
    }

    private fun setupObservers() {
        // Lets the view model receive this activity's lifecycle callbacks.
        lifecycle.addObserver(viewModel)
        observeNavigationState()
        observeEventsFlow()
    }

    private fun observeEventsFlow() {
        // Uses CREATED as the minimum state, a lower threshold than STARTED.
        viewModel.eventsFlow.observeWithLifecycle(
            lifecycleOwner = this,
            minActiveState = Lifecycle.State.CREATED
        ) { event -> handleEvent(event) }
    }

    private fun handleEvent(event: PurchaseHostEvent) {
        // Each event type is forwarded to a different update call. Only the purchase-pack variant
        // carries purchasePack, and only the product-id variant carries productId.
        when (event) {
            is PurchaseHostEvent.UpdateInAppPurchaseStateWithPurchasePack -> {
                with(event) {
                    updatePendingInAppPurchaseViewModel.updateInAppPurchaseStateInDB(
                        purchaseToken = purchaseToken,
                        status = status,
                        purchasePack = purchasePack,
                        promoCode = promoCode
                    )
                }
            }

            is PurchaseHostEvent.UpdateInAppPurchaseStateWithProductId -> {
                with(event) {
                    updatePendingInAppPurchaseViewModel.updateInAppPurchaseStateInDB(
                        status = status,
                        productId = productId,
                        purchaseToken = purchaseToken,
                        promoCode = promoCode,
                    )
                }
            }

            is PurchaseHostEvent.UpdateInAppPurchaseReceipt -> {
                with(event) {
                    // The event's productId is passed as the purchaseId argument.
                    updatePendingInAppPurchaseViewModel.updateInAppPurchaseReceipt(
                        purchaseId = productId,
                        purchaseToken = purchaseToken
                    )
                }
            }
        }
    }

    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(
            lifecycleOwner = this,
            minActiveState = Lifecycle.State.CREATED
        ) { event ->
            when (event) {
                PurchaseHostNavigationState.VoucherPartnersScreen -> {
                    // Opens a separate activity and leaves this one on the back stack.
                    startActivity(VoucherShopsActivity.getIntent(this))
                }

                PurchaseHostNavigationState.RedeemVoucherScreen -> {
                    navController.navigateSafe(R.id.action_add_credits_to_redeem_voucher)
                }

                PurchaseHostNavigationState.RestartPurchaseScreen -> {
                    // The new intent has no extras, so the restarted host opens the graph's
                    // default start destination with no arguments or start page. Calling finish
                    // removes the current instance.
                    val intent = Intent(this, this::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    companion object {
        private const val EXTRA_START_NAV_ARGS = "com.norvoza.ui.purchase.START_NAV_ARGS"
        private const val EXTRA_START_NAV_PAGE = "com.norvoza.ui.purchase.START_NAV_PAGE"

        /**
         * Builds an Intent for the Purchase host.
         * @param context Context to create the intent
         * @param startNavPage Start page whose action is executed on launch (optional)
         * @param args Arguments for the start destination (optional)
         */
        fun getIntent(
            context: Context,
            startNavPage : PurchaseStartPage? = null,
            args: Bundle? = null
        ): Intent {
            // A null args bundle or a null start page leaves that extra out. In that case hasExtra
            // is false in setupNavigation and no start action runs.
            return Intent(context, PurchaseHostActivity::class.java).apply {
                // Pass nav args for the start destination
                args?.let { putExtra(EXTRA_START_NAV_ARGS, it) }
                if (startNavPage != null) {
                    putExtra(EXTRA_START_NAV_PAGE, startNavPage.name)
                }
            }
        }
    }
}
