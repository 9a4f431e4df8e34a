/*
 * Hosts the mobile top-up navigation graph and picks its first screen from a parcelable start
 * page. On a fresh launch the page is read from the intent and passed to the view model, and the
 * activity builds the graph when the view model emits a SetupNavigation event. After recreation
 * the saved page and URL are used directly instead. setupNavigation stores both values in fields
 * so that onSaveInstanceState can write them out.
 */
package com.norvoza.ui.marketplace.mobile_topup.host

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.norvoza.R
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.setStatusBarColor
import com.norvoza.databinding.ActivityMobileTopUpHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MobileTopUpHostActivity : Hilt_MobileTopUpHostActivity() {

    private val viewModel: MobileTopUpHostViewModel by viewModels()
    private var binding: ActivityMobileTopUpHostBinding? = null
    private lateinit var navController: NavController
    private var navStartPage: MobileTopUpHostStartPage? = null
    private var navStartUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        super.onCreate(savedInstanceState)

        @Suppress("DEPRECATION")
        val restoredStartPage =
            savedInstanceState?.getParcelable<Parcelable>(STATE_NAV_START_PAGE) as? MobileTopUpHostStartPage
        // The intent is only read on a fresh start. After recreation the saved page is used and
        // the view model is not given the arguments again.
        if (restoredStartPage == null) extractArguments()

        setupWindowAndStatusBar()

        // The layout must be set before setupNavigation runs, because it looks up the
        // NavHostFragment by id in this layout.
        ActivityMobileTopUpHostBinding.inflate(layoutInflater).run {
            binding = this
            setContentView(root)
        }

        // Only a restored page builds the graph here. On a fresh start the graph is built later,
        // from the view model's event.
        restoredStartPage?.let { setupNavigation(it, savedInstanceState?.getString(STATE_NAV_START_URL)) }
        setupObservers()
        applyEdgeToEdgeInsetsIfNeeded(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values stay null until setupNavigation has run. A saved null page makes the next
        // onCreate fall back to the intent.
        outState.putParcelable(STATE_NAV_START_PAGE, navStartPage)
        outState.putString(STATE_NAV_START_URL, navStartUrl)
    }

    override fun getEdgeToEdgeMainContainer(): View? = binding?.llMobileTopUpHostContainer

    private fun setupNavigation(startPage: MobileTopUpHostStartPage, url: String? = null) {
        val navHost =
            supportFragmentManager.findFragmentById(R.id.fcvMobileTopUpHostContainer) as NavHostFragment
        navStartPage = startPage
        navStartUrl = url
        navController = navHost.navController
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph_mobile_top_up_host)
        // Intro is the only page with its own screen. Every other page opens the shared web
        // screen.
        val startDestination =
            when (startPage) {
                MobileTopUpHostStartPage.Intro ->
                    R.id.mobileTopUpIntroScreen

                MobileTopUpHostStartPage.Home,
                MobileTopUpHostStartPage.PurchaseHistory,
                is MobileTopUpHostStartPage.Fulfillment,
                is MobileTopUpHostStartPage.Products,
                    -> R.id.mobileTopUpWebScreen
            }


        // These three pages get only the URL as the graph's start arguments, so a null URL gives a
        // null extra. Intro and Home get the activity's intent extras instead.
        if (
            startPage == MobileTopUpHostStartPage.PurchaseHistory ||
            startPage is MobileTopUpHostStartPage.Fulfillment ||
            startPage is MobileTopUpHostStartPage.Products
        ) {
            val bundle = Bundle().apply {
                putString("extra_mobile_top_up_web_url", url)
            }
            navGraph.setStartDestination(startDestination)
            navController.setGraph(navGraph, bundle)
        } else {
            navGraph.setStartDestination(startDestination)
            navController.setGraph(navGraph, intent.extras)
        }
    }

    private fun setupWindowAndStatusBar() {
        // requestWindowFeature has to be called before setContentView, which is why this runs
        // before the binding is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setStatusBarColor(R.color.white)
    }

    private fun setupObservers() {
        lifecycle.addObserver(viewModel)
        observeEventsFlow()
    }

    private fun observeEventsFlow() {
        // Events are handled from CREATED onward, so navigation can be set up before the activity
        // is started.
        viewModel.eventsFlow.observeWithLifecycle(this, Lifecycle.State.CREATED) {
            when (it) {
                is MobileTopUpHostEvent.SetupNavigation -> {
                    setupNavigation(it.startPage, it.url)
                }
            }
        }
    }

    private fun extractArguments() {
        // On API 33 and newer, the typed overload is used. Older versions use the untyped call and
        // a safe cast, so an extra of another type becomes null.
        val startPage =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    EXTRA_START_NAV_PAGE,
                    MobileTopUpHostStartPage::class.java,
                )
            } else {
                intent.getParcelableExtra<Parcelable>(EXTRA_START_NAV_PAGE) as? MobileTopUpHostStartPage
            }
        // A null page, from a missing extra or a wrong type, is still passed on to the view model.
        viewModel.onArgumentsReceived(startPage)
    }

    companion object {
        private const val EXTRA_START_NAV_PAGE =
            "com.norvoza.ui.marketplace.mobile_topup.host.START_NAV_PAGE"
        private const val STATE_NAV_START_PAGE = "state_nav_start_page"
        private const val STATE_NAV_START_URL = "state_nav_start_url"

        /**
         * The start page is optional. A null page is put as a null extra, and extractArguments
         * reads it back as null.
         */
        fun getIntent(
            context: Context,
            startNavPage: MobileTopUpHostStartPage? = null,
        ): Intent {
            val intent = Intent(context, MobileTopUpHostActivity::class.java)
            intent.putExtra(EXTRA_START_NAV_PAGE, startNavPage)
            return intent
        }
    }
}
