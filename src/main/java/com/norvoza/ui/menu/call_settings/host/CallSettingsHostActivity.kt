/*
 * Hosts the call settings screens in a navigation fragment and picks their start screen. Creation
 * sets up the window, inflates the layout and registers the view model as a lifecycle observer.
 * The view model's SetupNavigation event then triggers building the navigation graph. The
 * open-carousel intent extra takes priority over the stored carousel-visited flag.
 */
package com.norvoza.ui.menu.call_settings.host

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
import com.norvoza.databinding.ActivityCallSettingsHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CallSettingsHostActivity : BaseActivity() {

    private val viewModel: CallSettingsHostViewModel by viewModels()
    private var binding: ActivityCallSettingsHostBinding? = null
    private lateinit var navController: NavController

    companion object {
        private const val EXTRA_OPEN_CAROUSEL = "extra_open_carousel"

        fun getIntent(context: Context, openCarousel: Boolean = false): Intent =
            Intent(context, CallSettingsHostActivity::class.java)
                .putExtra(EXTRA_OPEN_CAROUSEL, openCarousel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setActivity(this)
        super.onCreate(savedInstanceState)
        // Done before setContentView, since requestWindowFeature must be called before any content
        // is added.
        setupWindowAndStatusBar()

        binding = ActivityCallSettingsHostBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Runs after setContentView so the layout's NavHostFragment already exists when the
        // navigation event arrives.
        setupObservers()
        applyEdgeToEdgeInsetsIfNeeded()
    }

    override fun getEdgeToEdgeMainContainer(): View? = binding?.llCallSettingsHostContainer

    private fun setupNavigation(hasUserVisitedCarousel: Boolean) {
        val navFragment =
            supportFragmentManager.findFragmentById(R.id.fcvCallSettingsHostContainer) as NavHostFragment
        navController = navFragment.navController

        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph_call_settings_host)

        // Example: an extra of true opens the carousel even for returning users. An extra of false
        // opens the settings screen only if the carousel was visited before, and otherwise opens
        // the carousel.
        val openCarouselExtra = intent?.getBooleanExtra(EXTRA_OPEN_CAROUSEL, false) ?: false
        val startDestination = when {
            openCarouselExtra -> R.id.callSettingsCarouselScreen
            hasUserVisitedCarousel -> R.id.callSettingsScreen
            else -> R.id.callSettingsCarouselScreen
        }

        navGraph.setStartDestination(startDestination)
        // Intent extras become the start destination's arguments.
        navController.setGraph(navGraph, intent.extras)
    }

    private fun setupWindowAndStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setStatusBarColor(R.color.white)
    }

    private fun setupObservers() {
        // The view model then receives the activity's ON_CREATE callback, which is what sends the
        // SetupNavigation event.
        lifecycle.addObserver(viewModel)
        observeEventsFlow()
    }

    private fun observeEventsFlow() {
        viewModel.eventsFlow.observeWithLifecycle(this, Lifecycle.State.CREATED) { event ->
            when (event) {
                is CallSettingsHostEvent.SetupNavigation -> setupNavigation(event.hasUserVisitedCarousel)
            }
        }
    }
}
