/*
 * Shows a web page in a web view and lets page and app talk in both directions. onViewCreated
 * configures the web view, attaches the view model to the fragment lifecycle, starts collecting
 * its events and navigation states, then hands it the URL argument. Events from the view model
 * switch between the page, the loader and the no-internet view. Calls from the page's bridge go to
 * the view model through onJavascriptInterfaceTriggered. Answers go back to the page with
 * sendCallbackResult, from navigation states or from the contact selector's fragment result. Every
 * handler reads the binding null-safely because onDestroyView clears it.
 */
package com.norvoza.ui.marketplace.mobile_topup.web

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.norvoza.R
import com.norvoza.core.extensions.copyToClipboard
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.sendCallbackResult
import com.norvoza.core.extensions.showToast
import com.norvoza.core.utils.IntercomUtils
import com.norvoza.core.utils.LogUtils.captureSilencedExceptions
import com.norvoza.databinding.FragmentMobileTopUpWebviewBinding
import com.norvoza.javascriptInterfaces.JavascriptInterfaceCallback
import com.norvoza.javascriptInterfaces.JavascriptInterfaceMethod
import com.norvoza.javascriptInterfaces.JavascriptMethodHandler
import com.norvoza.ui.main.MainActivity
import com.norvoza.ui.onboarding.OnboardingActivity
import com.norvoza.viewmodels.UserViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The marketplace's mobile top-up pages (products, fulfillment, purchase history) in a web view
 * signed in with the account's Basic credentials. The page drives the app through the "device" JS
 * bridge: contact picking, account and token, Intercom, copy, browser, close.
 */
@AndroidEntryPoint
class MobileTopUpWebFragment : Hilt_MobileTopUpWebFragment(), JavascriptInterfaceCallback {

    private val viewModel: MobileTopUpWebViewModel by viewModels()
    /**
     * Both are scoped to this fragment by viewModels(), so userViewModel lives and dies with this
     * fragment rather than the activity.
     */
    private val userViewModel: UserViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; handlers that run outside that window
     * do nothing through ?.
     */
    private var binding: FragmentMobileTopUpWebviewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMobileTopUpWebviewBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the URL is handed over, so the client and the device bridge are in place
        // before any ShowWebView event can load a page.
        setupWebView()
        // The view model follows the fragment's lifecycle, not the view's; onDestroyView removes
        // it again.
        lifecycle.addObserver(viewModel)
        observeEventsFlow()
        observeNavigationState()
        binding?.refresh?.setOnClickListener { viewModel.onRefreshClicked() }
        // A missing argument becomes an empty string rather than null.
        viewModel.onUrlReceived(arguments?.getString(ARG_URL).orEmpty())
    }

    override fun onDestroyView() {
        lifecycle.removeObserver(viewModel)
        binding = null
        super.onDestroyView()
    }

    /**
     * Entry point for JavascriptMethodHandler; each bridge call is forwarded as is, and the
     * fragment acts only on the events and states that follow.
     */
    override fun onJavascriptInterfaceTriggered(method: JavascriptInterfaceMethod) {
        viewModel.onJsMethodTriggered(method)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Without a binding there is no web view to configure, so the method returns early.
        val webView = binding?.webview ?: return
        // JavaScript must be on for the page to call the bridge; DOM storage lets the page use
        // localStorage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The page reaches the handler as window.device, and only its @JavascriptInterface methods
        // are callable.
        webView.addJavascriptInterface(JavascriptMethodHandler(this), "device")
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                // Credentials go only to the initial URL's host, compared without case. A
                // challenge from the same host in capitals is answered; one from any other host or
                // subdomain falls to the default, which cancels it. If initialUrl has no host, for
                // example when it is empty, every challenge is cancelled.
                val allowedHost = Uri.parse(viewModel.initialUrl).host
                if (allowedHost != null && host.equals(allowedHost, ignoreCase = true)) {
                    viewModel.onReceivedHttpAuthRequest(handler)
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Runs at the end of every load, successful or not, so the loader comes down after
                // each load ends.
                binding?.loader?.isGone = true
            }
        }
    }

    private fun observeEventsFlow() {
        // Events pass CREATED as the state while navigation passes STARTED, so loader, toast and
        // page events are handled under a lower lifecycle state than navigation.
        viewModel.eventsFlow.observeWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { event ->
            when (event) {
                MobileTopUpWebEvent.ShowLoader -> binding?.loader?.isVisible = true
                MobileTopUpWebEvent.HideLoader -> binding?.loader?.isGone = true
                is MobileTopUpWebEvent.ShowToast -> requireContext().showToast(event.errorResId)
                MobileTopUpWebEvent.FetchIntercomHash -> userViewModel.fetchIntercomHash()
                // The refresh button only reports to the view model; the views swap back only when
                // a ShowWebView event arrives.
                MobileTopUpWebEvent.ShowNoInternetView -> binding?.apply {
                    webview.isGone = true
                    noInternet.isVisible = true
                }
                is MobileTopUpWebEvent.CopyText -> requireActivity().copyToClipboard(event.label, event.text)
                is MobileTopUpWebEvent.ShowWebView -> binding?.apply {
                    noInternet.isGone = true
                    webview.isVisible = true
                    // The header map goes with this request only, not with navigations the page
                    // makes afterwards.
                    webview.loadUrl(event.url, event.header)
                }
            }
        }
    }

    private fun observeNavigationState() {
        // States that carry a callback answer the page through sendCallbackResult; if the view is
        // gone by then, the answer is dropped.
        viewModel.navigationState.observeWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
            when (state) {
                is MobileTopUpWebNavigationState.RequestUserAccountAndToken -> binding?.webview?.sendCallbackResult(
                    state.callback,
                    mapOf("accountNumber" to state.username, "token" to state.token),
                )
                is MobileTopUpWebNavigationState.IntercomScreen -> openIntercom(state)
                is MobileTopUpWebNavigationState.ExternalUrl -> openExternalUrl(state.url)
                // NavigateBack returns to the previous destination in the nav graph, while Close
                // ends the whole host activity.
                MobileTopUpWebNavigationState.NavigateBack -> findNavController().navigateUp()
                MobileTopUpWebNavigationState.Close -> requireActivity().finish()
                MobileTopUpWebNavigationState.NavigateToHomeScreen -> with(requireActivity()) {
                    // CLEAR_TOP removes activities above an existing MainActivity in the task,
                    // then the current host finishes too.
                    startActivity(MainActivity.getIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    finish()
                }
                MobileTopUpWebNavigationState.FinishAndNavigateToOnboarding -> with(requireActivity()) {
                    // Onboarding starts without extra flags and the host activity finishes behind
                    // it.
                    startActivity(OnboardingActivity.getIntent(this))
                    finish()
                }
                is MobileTopUpWebNavigationState.ContactSelectorScreen -> openContactSelector(state.callback)
            }
        }
    }

    /**
     * The contact picked in the selector goes back to the page through its callback.
     */
    private fun openContactSelector(callback: String) {
        // The listener is registered after navigating, on parentFragmentManager with this fragment
        // as owner. The result is delivered once this fragment is at least STARTED again. A second
        // call replaces the listener and its callback, and missing keys arrive as empty strings.
        findNavController().navigateSafe(R.id.action_mobile_top_up_web_to_contact_selector)
        parentFragmentManager.setFragmentResultListener(CONTACT_SELECTOR_REQUEST_KEY, this) { _, bundle ->
            binding?.webview?.sendCallbackResult(
                callback,
                mapOf(
                    "msisdn" to bundle.getString("phone_number_result_key").orEmpty(),
                    "contactName" to bundle.getString("contact_name_result_key").orEmpty(),
                ),
            )
        }
    }

    private fun openIntercom(state: MobileTopUpWebNavigationState.IntercomScreen) {
        val userName = state.userName
        // If already registered, or with no user name known, Intercom is only shown. Otherwise
        // registration runs first with the hash and user name, and the lambdas let it show
        // Intercom or ask userViewModel for a hash.
        if (state.isInterComRegistered || userName == null) {
            IntercomUtils.showIntercom(state.intercomSpace)
        } else {
            IntercomUtils.startIntercom(
                userHash = state.intercomHash,
                userId = userName,
                showIntercom = { IntercomUtils.showIntercom(state.intercomSpace) },
                fetchUserHash = { userViewModel.fetchIntercomHash() },
            )
        }
    }

    /**
     * With no app for the URL, the exception is reported through captureSilencedExceptions and the
     * user stays on the page.
     */
    private fun openExternalUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            captureSilencedExceptions(e)
        }
    }

    companion object {
        /**
         * Argument key read in onViewCreated; whoever opens this fragment must put the URL under
         * the same string.
         */
        private const val ARG_URL = "extra_mobile_top_up_web_url"
        /**
         * The contact selector has to set its result under this key for openContactSelector's
         * listener to fire.
         */
        private const val CONTACT_SELECTOR_REQUEST_KEY = "contact_selector_request_key"
    }
}
