/*
 * Hosts the marketplace navigation graph and picks its first screen from an optional intent extra.
 * onCreate hands the raw extra to the view model, which answers with a SetupNavigation event on
 * its flow. Only when that event is collected is the nav graph inflated, given its start
 * destination and attached to the NavHostFragment. The event is sent before the observer starts,
 * so it waits in the view model's buffered channel until setupObservers begins collecting.
 */
package com.norvoza.ui.marketplace

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.norvoza.R
import com.norvoza.base.BaseActivity
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.setStatusBarColor
import com.norvoza.databinding.ActivityMarketplaceHostBinding
import com.norvoza.interfaces.ContactsNavigator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MarketplaceHostActivity : Hilt_MarketplaceHostActivity(), ContactsNavigator {

    private val viewModel: MarketplaceHostViewModel by viewModels()
    private var binding: ActivityMarketplaceHostBinding? = null
    private lateinit var navController: NavController

    /**
     * Returns null until onCreate has inflated the layout.
     */
    override fun getEdgeToEdgeMainContainer(): View? {
        return binding?.llMarketplaceHostContainer
    }

    companion object {

        private const val EXTRA_START_NAV_PAGE = "com.norvoza.ui.marketplace.START_NAV_PAGE"

        /**
         * The page travels as its enum name; passing null leaves the choice to the view model's
         * visited-intro flag.
         */
        fun getIntent(context: Context, startNavPage: MarketplaceHostStartPage? = null): Intent {
            val intent = Intent(context, MarketplaceHostActivity::class.java)
            intent.putExtra(EXTRA_START_NAV_PAGE, startNavPage?.name)
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.activity = this
        super.onCreate(savedInstanceState)
        // Runs before the layout exists, so the resulting navigation event is queued and handled
        // only after setupObservers starts collecting.
        extractArguments()
        // requestWindowFeature throws if called after setContentView, so this must stay before the
        // binding is inflated.
        setupWindowAndStatusBar()
        binding = ActivityMarketplaceHostBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        setupObservers()
        applyEdgeToEdgeInsetsIfNeeded()
    }

    override fun navigateToContactsForShareCredit() {
        // Result code 11 tells the caller to continue with the contacts screen for sharing credit
        setResult(11, Intent())
        finish()
    }

    private fun extractArguments() {
        val startPageRaw = intent.getStringExtra(EXTRA_START_NAV_PAGE)
        viewModel.onArgumentsReceived(startPageRaw)
    }

    private fun setupNavigation(startPage: MarketplaceHostStartPage) {
        // The container fragment comes from the inflated layout, so this is only valid after
        // setContentView.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fcvMarketplaceHostContainer) as NavHostFragment
        navController = navHostFragment.navController
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.nav_graph_marketplace_host)
        // The start destination is set on the graph before setGraph, because the controller
        // navigates to it as soon as the graph is attached.
        navGraph.setStartDestination(
            when (startPage) {
                MarketplaceHostStartPage.MARKETPLACE_INTRO -> R.id.marketplaceIntroScreen
                MarketplaceHostStartPage.MARKETPLACE_HOME -> R.id.marketplaceHomeScreen
            }
        )
        // The activity extras, including the start page name, are passed as arguments to the start
        // destination.
        navController.setGraph(navGraph, intent.extras)
    }

    private fun setupWindowAndStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setStatusBarColor(
            R.color.white,
        )
    }

    private fun setupObservers() {
        lifecycle.addObserver(viewModel)
        observeEventsFlow()
    }

    private fun observeEventsFlow() {
        viewModel.eventsFlow.observeWithLifecycle(this, Lifecycle.State.CREATED) { event ->
            when (event) {
                is MarketplaceHostEvent.SetupNavigation -> {
                    setupNavigation(startPage = event.startPage)
                }
            }
        }
    }

}
