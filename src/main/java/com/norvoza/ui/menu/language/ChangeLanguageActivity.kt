/*
 * Shows the language screen in Compose and connects it to ChangeLanguageViewModel. Clicks go to
 * the view model, and its uiState is collected into the screen. Its error and navigation streams
 * become dialogs, toasts, logout, finishing, opening locale settings or restarting the app. The
 * starting country arrives as a Parcelable extra built by getIntent and is handed to the view
 * model after the observers are set up.
 */
package com.norvoza.ui.menu.language

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showSlowInternetDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.data.network.ApiConstants
import com.norvoza.data.network.ApiException
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.menu.language.compose.ChangeLanguageScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChangeLanguageActivity : Hilt_ChangeLanguageActivity() {

    private val viewModel: ChangeLanguageViewModel by viewModels()

    companion object {
        // Key shared by getIntent and extractArguments; both must use the same key for the country
        // to arrive.
        private const val ARG_COUNTRY = "country_domain_model"

        // The country may be null, in which case extractArguments passes null on to setupCountry.
        fun getIntent(context: Context, countryDomainModel: CountryDomainModel?): Intent =
            Intent(context, ChangeLanguageActivity::class.java).apply {
                putExtra(ARG_COUNTRY, countryDomainModel)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeUI()
        setupObservers()
        extractArguments()
    }

    private fun initializeUI() {
        compose {
            val state by viewModel.uiState.collectAsState()

            ChangeLanguageScreen(
                state = state,
                onBackPressed = viewModel::onBackClicked,
                onChangeLanguageClicked = viewModel::onChangeLanguageClicked
            )

        }
    }

    private fun setupObservers() {
        setupLifecycleObservers()
        setupViewModelObservers()
        observeNavigationState()
    }

    private fun setupViewModelObservers() {
        viewModel.error.observe(this) { event ->
            event.getContentIfNotConsumed()?.let { exception: ApiException ->
                when {
                    // An unauthorized status logs out even while the activity is finishing,
                    // because this branch is checked before the isFinishing one.
                    exception.statusCode == ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED -> logout()
                    isFinishing -> return@observe
                    else -> {
                        // The no-network case is found by comparing the message text with the
                        // string resource, so it only matches while both texts are identical.
                        if (exception.localizedMessage == getString(R.string.api_err_no_network)) {
                            showSlowInternetDialog(exception.localizedMessage)
                        } else {
                            showToast(exception.localizedMessage)
                        }
                    }
                }
            }
        }
    }

    private fun setupLifecycleObservers() {
        // The view model is itself a lifecycle observer and receives this activity's lifecycle
        // events.
        this.lifecycle.addObserver(viewModel)
    }

    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.CREATED) {
            Do exhaustive when (it) {
                ChangeLanguageNavigationState.NavigateBack -> finish()
                ChangeLanguageNavigationState.NavigateToChangeLanguage -> {
                    // From API 33 the per-app language settings for this package open; older
                    // versions fall back to the system-wide locale settings.
                    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        Intent(
                            Settings.ACTION_APP_LOCALE_SETTINGS,
                            Uri.parse("package:$packageName")
                        ) else Intent(Settings.ACTION_LOCALE_SETTINGS)
                    startActivity(intent)
                }

                ChangeLanguageNavigationState.RestartApp -> {
                    packageManager.getLaunchIntentForPackage(packageName)?.apply {
                        // NEW_TASK with CLEAR_TOP starts the launch activity afresh, then
                        // finishAffinity closes this activity and those below it in the task that
                        // share its affinity.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.also(::startActivity)
                    finishAffinity()
                }
            }
        }
    }

    private fun extractArguments() {
        viewModel.setupCountry(
            countryDomainModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed lookup is used; the older path uses the untyped call with
                // a safe cast, so an extra of another type yields null.
                intent.getParcelableExtra(ARG_COUNTRY, CountryDomainModel::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(ARG_COUNTRY) as? CountryDomainModel
            }
        )
    }

}
