/*
 * Hosts the call settings navigation graph. onCreate registers the view model as a lifecycle
 * observer. The view model's onCreate callback then queues SetupNavigation on a buffered channel.
 * The activity collects that flow and, on the event, inflates the graph with the start screen
 * picked from the intent flag. Callers should build the launch intent with getIntent so the flag
 * extra is present.
 */
package com.norvoza.ui.menu.settings.host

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
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.setStatusBarColor
import com.norvoza.databinding.ActivitySettingsHostBinding
import dagger.hilt.android.AndroidEntryPoint

// Контейнер навигации настроек звонка; стартовый экран выбирается по флагу из интента.
@AndroidEntryPoint
class SettingsHostActivity : Hilt_SettingsHostActivity() {

    private val viewModel: SettingsHostViewModel by viewModels()
    private var binding: ActivitySettingsHostBinding? = null
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        activity = this@SettingsHostActivity
        super.onCreate(savedInstanceState)
        setupWindowAndStatusBar()
        binding = ActivitySettingsHostBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setupObservers()
        applyEdgeToEdgeInsetsIfNeeded()
    }

    override fun getEdgeToEdgeMainContainer(): View? = binding?.llSettingsHostContainer

    private fun setupNavigation() {
        // The layout must hold a NavHostFragment under this id. If the fragment is missing or of
        // another type, the cast throws.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fcvSettingsHostContainer) as NavHostFragment
        navController = navHostFragment.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph_call_settings_host)
        val openCarousel = intent?.getBooleanExtra(EXTRA_OPEN_CAROUSEL, false) ?: false
        // Set before setGraph, so the first screen shown is the chosen one. For example,
        // getIntent(context, true) starts at callSettingsCarouselScreen; a missing extra falls
        // back to false and callSettingsScreen.
        graph.setStartDestination(if (openCarousel) R.id.callSettingsCarouselScreen else R.id.callSettingsScreen)
        // The intent's extras become the start destination's arguments, so that screen also
        // receives the carousel flag.
        navController.setGraph(graph, intent.extras)
    }

    private fun setupWindowAndStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setStatusBarColor(R.color.white)
    }

    private fun setupObservers() {
        // Observing this lifecycle makes the view model's onCreate run on ON_CREATE. That callback
        // emits the SetupNavigation event handled below.
        lifecycle.addObserver(viewModel)
        observeEventsFlow()
    }

    private fun observeEventsFlow() {
        // Collection is tied to the CREATED state. The channel is buffered, so an event queued
        // before collection begins is still delivered.
        viewModel.eventsFlow.observeWithLifecycle(this, Lifecycle.State.CREATED) { event ->
            when (event) {
                is SettingsHostEvent.SetupNavigation -> setupNavigation()
            }
        }
    }

    companion object {
        private const val EXTRA_OPEN_CAROUSEL = "extra_open_carousel"

        /**
         * With the default openCarousel = false, the host opens on callSettingsScreen.
         */
        fun getIntent(
            context: Context,
            openCarousel: Boolean = false
        ): Intent = Intent(context, SettingsHostActivity::class.java)
            .putExtra(EXTRA_OPEN_CAROUSEL, openCarousel)
    }
}
