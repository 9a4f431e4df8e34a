/*
 * Hosts a navigation fragment whose graph is picked at launch from an optional start-page name and
 * argument bundle carried in the intent built by getIntent. onCreate sets up the window, inflates
 * the layout, chooses the graph, registers a local broadcast receiver and starts observing the
 * view model's navigation state, in that order. A purchase-update broadcast asking for voucher
 * partners is passed to the view model as an event, and a VoucherPartnersScreen navigation state
 * then opens the voucher shops screen. The receiver registered in onCreate is unregistered in
 * onDestroy, and the contacts-navigation callback returns a result and finishes.
 */
package com.norvoza.ui.webview.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.annotation.NavigationRes
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.norvoza.R
import com.norvoza.base.ActivityStateTracker
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.setStatusBarColor
import com.norvoza.databinding.ActivityWebViewHostBinding
import com.norvoza.interfaces.ContactsNavigator
import com.norvoza.ui.contact_list.ContactListViewModel
import com.norvoza.ui.voucher_shops.VoucherShopsActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebViewHostActivity : Hilt_WebViewHostActivity(), ContactsNavigator {

    private var binding: ActivityWebViewHostBinding? = null
    private lateinit var navController: NavController
    private val viewModel by viewModels<WebViewHostViewModel>()
    private val contactListViewModel by viewModels<ContactListViewModel>()
    private lateinit var localBroadcastManager: LocalBroadcastManager

    companion object {

        /**
         * Each extra is written only when its argument is non-null, and the page is stored by enum
         * name so setupNavigation can turn it back with valueOf; with no page, no graph is set
         * here.
         */
        fun getIntent(context: Context, startNavPage: WebViewHostStartPage? = null, args: Bundle? = null): Intent {
            val intent = Intent(context, WebViewHostActivity::class.java)
            if (args != null) {
                intent.putExtra(EXTRA_START_NAV_ARGS, args)
            }
            if (startNavPage != null) {
                intent.putExtra(EXTRA_START_NAV_PAGE, startNavPage.name)
            }
            return intent
        }

        private const val EXTRA_START_NAV_PAGE = "com.norvoza.ui.webview.activity.START_NAV_PAGE"
        private const val EXTRA_START_NAV_ARGS = "com.norvoza.ui.webview.activity.START_NAV_ARGS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Request no title for the window before super.onCreate() and setContentView().
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        activity = this
        super.onCreate(savedInstanceState)
        setupWindowAndStatusBar()
        binding = ActivityWebViewHostBinding.inflate(layoutInflater)
        // The non-null assertion holds because binding was assigned on the line above.
        setContentView(binding!!.root)
        setupNavigation()
        registerBroadcastReceiver()
        setupObservers()
        applyEdgeToEdgeInsetsIfNeeded(true)
    }

    override fun onDestroy() {
        unregisterBroadcastReceiver()
        super.onDestroy()
    }

    /**
     * Work runs on the main thread, so callers on other threads can use it; the caller receives
     * result code 2 with an extra naming the contacts tab, then this activity closes.
     */
    override fun navigateToContactsForShareCredit() {
        runOnUiThread {
            contactListViewModel.setShareCreditsDialogForFavoriteContacts(true)
            val returnIntent = Intent()
            returnIntent.putExtra("main_screen_selected_tab", "tab_contacts")
            setResult(2, returnIntent)
            finish()
        }
    }

    /**
     * Gets the main container used for edge-to-edge inset handling.
     *
     * @return The main container from the layout
     */
    override fun getEdgeToEdgeMainContainer(): View? {
        return binding?.llWebViewHostContainer
    }

    private fun setupObservers() {
        // Let the viewModel observe lifecycle events
        lifecycle.addObserver(viewModel)
        observeNavigationState()
    }

    private fun observeNavigationState() {
        // With CREATED as the minimum state, navigation states are still handled while the
        // activity is stopped but not yet destroyed.
        viewModel.navigationState.observeWithLifecycle(
            this,
            minActiveState = Lifecycle.State.CREATED
        ) {
            when (it) {
                WebViewHostNavigationState.VoucherPartnersScreen -> navigateToVoucherPartners()
            }
        }
    }

    private fun registerBroadcastReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_PURCHASE_UPDATES")
        localBroadcastManager.registerReceiver(webHostActivityEventReceiver, intentFilter)
    }

    /**
     * Relies on registerBroadcastReceiver having set the lateinit manager during onCreate.
     */
    private fun unregisterBroadcastReceiver() {
        localBroadcastManager.unregisterReceiver(webHostActivityEventReceiver)
    }

    /**
     * Acts only when the intent has extras and showVoucherPartners is true; a missing key reads as
     * false, and a null intent or bundle is ignored.
     */
    private val webHostActivityEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val extras = intent?.extras
            if (extras != null) {
                // Show voucher partners
                if (extras.getBoolean("showVoucherPartners"))
                    viewModel.onWebViewHostEvent(WebViewHostEvent.ShowVoucherPartners)
            }
        }
    }

    private fun setupNavigation() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fcvWebViewHostContainer) as NavHostFragment
        navController = navHostFragment.navController
        // The start page is read only when the extra is present.
        if (intent.hasExtra(EXTRA_START_NAV_PAGE)) {
            // valueOf throws for a name that matches no constant, while a null string gives a null
            // page that falls through to the empty else branch and leaves the graph unchanged.
            val page = intent.getStringExtra(EXTRA_START_NAV_PAGE)?.let {
                WebViewHostStartPage.valueOf(it)
            }
            when (page) {
                WebViewHostStartPage.REDEEM_VOUCHER -> {
                    setupNavGraph(navController, R.navigation.nav_redeem_voucher)
                }

                WebViewHostStartPage.BRING_A_FRIEND -> {
                    setupNavGraph(navController, R.navigation.nav_bring_a_friend)
                }

                WebViewHostStartPage.RATES -> {
                    setupNavGraph(navController, R.navigation.nav_rates)
                }

                WebViewHostStartPage.AFFILIATE -> {
                    setupNavGraph(navController, R.navigation.nav_affiliate)
                }

                WebViewHostStartPage.SHARE_CREDITS -> {
                    setupNavGraph(navController, R.navigation.nav_share_credit)
                }

                WebViewHostStartPage.SHARE_CREDITS_INTRO -> {
                    setupNavGraph(navController, R.navigation.nav_share_credit_intro)
                }

                WebViewHostStartPage.ACCOUNT -> {
                    setupNavGraph(navController, R.navigation.nav_account)
                }

                else -> {}
            }
        }
    }

    private fun setupNavGraph(
        navController: NavController,
        @NavigationRes navId: Int
    ) {
        // The launch argument bundle becomes the start destination's arguments; without the extra
        // it is null.
        navController.setGraph(
            navController.navInflater.inflate(navId),
            intent.getBundleExtra(EXTRA_START_NAV_ARGS)
        )
    }

    private fun setupWindowAndStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setStatusBarColor(com.norvoza.R.color.white)
    }

    private fun navigateToVoucherPartners() {
        // Skips opening voucher shops while the tracker reports InCallOverlayHostActivity as
        // active.
        if (ActivityStateTracker.isActivityActive("InCallOverlayHostActivity")) return
        startActivity(VoucherShopsActivity.getIntent(this))
    }
}
