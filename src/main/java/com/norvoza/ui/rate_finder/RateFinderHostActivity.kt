/*
 * Hosts the rate finder navigation graph and turns view model output into screen changes. onCreate
 * inflates the binding, installs the graph with the launch intent's extras as start arguments,
 * then wires observers. The view model is added as a lifecycle observer. Its error events lead to
 * logout, a slow-internet dialog or a toast. Its navigation states open the purchase activity,
 * push the country picker, or finish this activity. Country picker results come back through a
 * fragment result listener and go to the view model.
 */
package com.norvoza.ui.rate_finder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showSlowInternetDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.data.network.ApiConstants
import com.norvoza.databinding.ActivityRateFinderHostBinding
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RateFinderHostActivity : Hilt_RateFinderHostActivity() {

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, RateFinderHostActivity::class.java)
    }

    private var binding: ActivityRateFinderHostBinding? = null
    private val viewModel: RateFinderViewModel by viewModels()
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        super.onCreate(savedInstanceState)
        binding = ActivityRateFinderHostBinding.inflate(layoutInflater)
        // The non-null assertion holds because binding was assigned on the previous line.
        setContentView(binding!!.root)
        setupNavigation()
        setupObservers()
        applyEdgeToEdgeInsetsIfNeeded()
    }

    /**
     * Yields null if called before the binding is inflated.
     */
    override fun getEdgeToEdgeMainContainer(): View? = binding?.llRateFinderHostContainer

    private fun setupNavigation() {
        // The cast throws if the container holds a fragment other than a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fcvRateFinderHostContainer) as NavHostFragment
        navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph_rate_finder_host)
        // The intent's extras become the start destination's arguments, or null when the intent
        // has none.
        navController.setGraph(navGraph, intent.extras)
    }

    private fun setupObservers() {
        setupLifecycleObservers()
        setupViewModelObservers()
        observeNavigationState()
    }

    private fun setupViewModelObservers() {
        // Only a value returned by getContentIfNotConsumed is handled; a null result skips the
        // event.
        viewModel.error.observe(this) { error ->
            error.getContentIfNotConsumed()?.let { apiError ->
                if (apiError.statusCode == ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED) {
                    // Logout runs even while finishing, whereas the other branches are skipped
                    // once the activity is finishing.
                    logout()
                } else if (!isFinishing) {
                    // The no-network case is detected by matching message text against the
                    // localized resource string, so any other wording falls through to a toast.
                    if (apiError.localizedMessage == getString(R.string.api_err_no_network)) {
                        showSlowInternetDialog(apiError.localizedMessage)
                    } else {
                        showToast(apiError.localizedMessage)
                    }
                }
            }
        }
    }

    private fun setupLifecycleObservers() {
        lifecycle.addObserver(viewModel)
    }

    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(this@RateFinderHostActivity, Lifecycle.State.CREATED) { state ->
            Do exhaustive when (state) {
                RateFinderNavigationState.BuyCreditsScreen -> navigateToBuyCredits()
                RateFinderNavigationState.CountrySelectorScreen -> {
                    navController.navigateSafe(R.id.action_rate_finder_to_country_picker)
                    // Each visit to the country selector registers this listener again under the
                    // same key, which replaces the earlier one; it is tied to this activity's
                    // lifecycle.
                    supportFragmentManager.setFragmentResultListener(
                        "country_picker_request_key",
                        this@RateFinderHostActivity,
                    ) { _, b ->
                        viewModel.onCountryBundleReceived(b)
                    }
                }
                RateFinderNavigationState.NavigateBack -> finish()
            }
        }
    }

    private fun navigateToBuyCredits() {
        // The purchase activity opens on top; this activity is not finished.
        startActivity(PurchaseHostActivity.getIntent(this))
    }
}
