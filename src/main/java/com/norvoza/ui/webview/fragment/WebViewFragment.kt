/*
 * Hosts a WebView whose setup, page loads, back handling and purchase outcomes are decided by
 * WebViewViewModel, with this class acting as the view layer. In onCreate the view model is
 * registered as a lifecycle observer. onViewCreated hides Intercom, sets cookies, asks the view
 * model to set up the WebView, and then subscribes to its error LiveData, navigation-state flow
 * and one-shot event flow. The view model answers with events such as SetupWebView and
 * ShowWebView, which are applied to the binding. URL interception, JavaScript bridge calls and
 * AppsFlyer link responses go back to the view model. Subclasses pass URLs, order id, promo code
 * and purchase pack through protected methods that only delegate to the view model.
 */
package com.norvoza.ui.webview.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.google.android.play.core.review.ReviewManagerFactory
import com.norvoza.R
import com.norvoza.data.network.ApiConstants
import com.norvoza.databinding.ActivityWebviewBinding
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.core.extensions.copyToClipboard
import com.norvoza.core.extensions.hideKeyboard
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showFailedPurchaseDialog
import com.norvoza.core.extensions.showSlowInternetDialog
import com.norvoza.core.extensions.showSuccessfulPurchaseDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.core.utils.BroadcastUtils.sendBroadcastIntentWithExtras
import com.norvoza.core.utils.LogUtils.captureSilencedExceptions
import com.norvoza.core.utils.Utils
import com.norvoza.core.utils.WebViewUtils.setupCookies
import com.norvoza.interfaces.BackPressedListener
import com.norvoza.interfaces.ContactsNavigator
import com.norvoza.javascriptInterfaces.JavascriptInterfaceCallback
import com.norvoza.javascriptInterfaces.JavascriptInterfaceMethod
import com.norvoza.javascriptInterfaces.JavascriptMethodHandler
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.call.overlay.InCallOverlayHostActivity
import com.norvoza.ui.onboarding.OnboardingActivity
import com.norvoza.util.PAYMENT_VALID_HOST_NAME_LIST
import dagger.hilt.android.AndroidEntryPoint
import io.intercom.android.sdk.Intercom
import timber.log.Timber

/**
 * Base Fragment class for WebView-related functionality.
 */
@AndroidEntryPoint
abstract class WebViewFragment : Hilt_WebViewFragment(), CreateOneLinkHttpTask.ResponseListener, JavascriptInterfaceCallback {

    /**
     * Scoped to this fragment through viewModels(). State read here, such as initialUrl, lives in
     * the view model, not in the fragment.
     */
    private val viewModel: WebViewViewModel by viewModels()

    /**
     * Held so that it can be removed in onPause, handleBackPress and navigateBack. A stale
     * registration would otherwise keep taking back presses meant for the activity.
     */
    private var onBackPressedCallback: OnBackPressedCallback? = null
    /**
     * Default back behaviour, which subclasses may replace. It tells the view model whether the
     * WebView has history and returns true to mark the press as consumed, so the view model makes
     * the actual decision.
     */
    protected var onBackPressed: BackPressedListener = object : BackPressedListener {
        override fun doBack(): Boolean {
            viewModel.onBackPressed(binding.webview.canGoBack())
            return true
        }
    }

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, so
     * every binding access must happen after the view exists.
     */
    protected lateinit var binding: ActivityWebviewBinding

    protected var initiatorContext: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate lets the view model receive lifecycle callbacks from creation
        // onward, before any view exists.
        setupLifecycleObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container. The fragment manager attaches the returned root itself.
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Intercom in-app messages and the launcher stay hidden while web content is on screen.
        // navigateToDialerScreen sets the visibility again on exit.
        val intercomClient = Intercom.client()
        intercomClient.setInAppMessageVisibility(Intercom.Visibility.GONE)
        intercomClient.hideIntercom()
        // Cookies are set before the setup request below, so they are in place before the view
        // model triggers any page load.
        setupCookies()
        updateExternalUrlFlagAndSetupWebView()
        // Subscriptions start only after the setup request has been sent.
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // A fresh callback is added on every resume, bound to this fragment as lifecycle owner. A
        // newer callback takes priority over ones added earlier, so this fragment gets back
        // presses while it is resumed.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressed.doBack()
        }
    }

    override fun onPause() {
        super.onPause()
        requireActivity().hideKeyboard()
        // Removing the callback lets a paused fragment stop consuming back presses. It is added
        // again in onResume.
        onBackPressedCallback?.remove()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode 1 with RESULT_OK is forwarded. Cancelled results and other request
        // codes are ignored.
        when {
            requestCode == 1 && resultCode == Activity.RESULT_OK -> {
                viewModel.onActivityForResultReceived(data)
            }
        }
    }

    //ResponseListener
    override fun onResponse(generatedUrl: String) {
        // Callback from generateLink. The generated link is dropped if the fragment is no longer
        // visible when it arrives.
        if (!isVisible) return
        viewModel.onHttpResponseReceived(generatedUrl)
    }

    override fun onResponseError(error: String) {
        // When the fragment is detached, context is null and the function returns without showing
        // the error.
        Toast.makeText(context ?: return, error, Toast.LENGTH_LONG).show()
    }


    //JavascriptInterfaceCallback
    override fun onJavascriptInterfaceTriggered(method: JavascriptInterfaceMethod) {
        // Called by the JavascriptMethodHandler exposed to the page as "device". Every bridge call
        // is handed to the view model unchanged.
        viewModel.onJsMethodTriggered(method)
    }

    @Suppress("DEPRECATION")
    private fun setupRefreshListener() {
        // A tap on the no-internet refresh control is reported to the view model, which decides
        // whether to reload.
        binding.refresh.setOnClickListener {
            viewModel.onRefreshClicked()
        }
    }

    /**
     * Runs for each SetupWebView event. loadUrlsExternal is captured by the client below, so
     * changing it requires another setup event.
     */
    private fun setupWebView(loadUrlsExternal: Boolean) {
        binding.webview.apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // If the fragment is not added, the default handling runs and the WebView
                    // loads the URL itself.
                    if (!isAdded) {
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                    return handleUrlLoading(view, url.toUri(), loadUrlsExternal)
                }

                override fun onReceivedHttpAuthRequest(
                    view: WebView,
                    handler: HttpAuthHandler,
                    host: String,
                    realm: String
                ) {
                    Timber.e("onReceivedHttpAuthRequest: $host $realm")
                    val allowedHost = viewModel.initialUrl.toUri().host
                    if (allowedHost != null && host.equals(allowedHost, ignoreCase = true)) {
                        viewModel.onReceivedHttpAuthRequest(handler)
                    } else {
                        super.onReceivedHttpAuthRequest(view, handler, host, realm)
                    }
                }

                // Failures are only logged. No error view is shown from here.
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    Timber.e("$description $failingUrl")
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // The progress bar is shown when a page starts and hidden again in
                    // onPageFinished.
                    binding.progressBar.isVisible = url.toUri().pathSegments != null
                }

                override fun onPageFinished(view: WebView, url: String) {
                    binding.progressBar.isGone = url.toUri().pathSegments != null
                    // History is cleared after every finished page, which shapes the canGoBack()
                    // value reported to the view model on back press.
                    view.clearHistory()
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // requireContext() throws once the fragment is detached. The exception is
                    // reported silently so that the handler is still cancelled below.
                    try {
                        Toast.makeText(
                            requireContext(),
                            R.string.api_err_internal,
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: Exception) {
                        captureSilencedExceptions(e)
                    }
                    // Every SSL error cancels the load. There is no path that proceeds.
                    handler.cancel()
                }
            }
        }
        // Settings and the refresh listener are applied after the client is installed and are
        // reapplied on each setup event.
        setWebViewSettings()
        setupRefreshListener()
    }

    /**
     * Case-insensitive match anywhere in the full URL, so ...?status=authorised matches.
     */
    private fun containsAuthSuccess(value: String): Boolean = value.contains("AUTHORISED", ignoreCase = true)

    /**
     * "ERROR" in any part of the URL counts as a failure. handleUrlLoading tests success first, so
     * a URL containing both AUTHORISED and ERROR is treated as a success.
     */
    private fun containsAuthFailure(value: String): Boolean =
        value.contains("REFUSED", ignoreCase = true) || value.contains("ERROR", ignoreCase = true)

    private fun isValidPaymentHost(host: String): Boolean =
        PAYMENT_VALID_HOST_NAME_LIST.contains(host)

    private fun shouldLoadExternally(loadUrlsExternal: Boolean, uri: Uri): Boolean {
        val isPlatformHost = "platform.example" == uri.host
        val isZendeskHost = uri.host == "helpdesk.example"
        val isCustomScheme = getString(R.string.custom_scheme) == uri.scheme
        return (loadUrlsExternal && !isPlatformHost && !isZendeskHost) || isCustomScheme || !uri.toString()
            .startsWith("http")
    }

    /**
     * Returns true when the fragment takes over the URL and false to let the WebView load it. URIs
     * without a host, such as about:blank or mailto:, return false before any other check, so they
     * never reach external handling.
     */
    private fun handleUrlLoading(view: WebView, uri: Uri, loadUrlsExternal: Boolean): Boolean {
        val host = uri.host ?: return false
        val urlString = uri.toString()

        return when {
            // Payment result URLs on a listed payment host are consumed and reported to the view
            // model, so the WebView never loads them. The payment checks run before the
            // external-loading rule.
            containsAuthSuccess(urlString) && isValidPaymentHost(host) -> {
                viewModel.onSuccessfulPurchase()
                true
            }
            containsAuthFailure(urlString) && isValidPaymentHost(host) -> {
                viewModel.onFailedPurchase()
                true
            }
            shouldLoadExternally(loadUrlsExternal, uri) -> {
                handleExternalLoading(view, uri)
            }
            else -> false
        }
    }

    /**
     * The launch result becomes the override result. After a failed launch the toast is shown and
     * false lets the WebView try the URL itself.
     */
    private fun handleExternalLoading(view: WebView, uri: Uri): Boolean {
        val urlString = uri.toString()
        val context = view.context
        
        val success = if (urlString.startsWith("intent://")) {
            handleIntentUrl(context, urlString)
        } else {
            handleRegularUrl(context, uri, urlString)
        }

        if (!success) {
            showNoApplicationToast(context)
        }
        return success
    }

    private fun handleIntentUrl(context: Context, urlString: String): Boolean {
        return try {
            // Parsing can throw URISyntaxException, which is caught below and turned into false.
            val intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME)
            // Adding CATEGORY_BROWSABLE and clearing the component and selector means only
            // activities matching the implicit browsable intent can be started. The page cannot
            // name an explicit target.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            // If no activity resolves, a market details link for the intent's package is opened
            // instead. Any exception, including a failed market launch, returns false.
            if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent)
            } else {
                val appIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=${intent.`package`}")
                }
                context.startActivity(appIntent)
            }
            true
        } catch (e: Exception) {
            captureSilencedExceptions(e)
            false
        }
    }

    private fun handleRegularUrl(context: Context, uri: Uri, urlString: String): Boolean {
        return try {
            // Any URL containing voucher_partners is turned into a broadcast to the host activity
            // instead of being opened. Only ActivityNotFoundException is caught here, so other
            // exceptions are not turned into false.
            if (urlString.contains("voucher_partners")) {
                notifyActivityToShowVoucherPartners()
                true
            } else {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
                true
            }
        } catch (e: ActivityNotFoundException) {
            captureSilencedExceptions(e)
            false
        }
    }

    private fun showNoApplicationToast(context: Context) {
        context.showToast(
            "No application can handle this request. Please install a web browser or check your URL.",
            Toast.LENGTH_LONG,
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebViewSettings() {
        binding.webview.settings.apply {
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            // Pages are served from cache when available. showWebView switches to LOAD_NO_CACHE
            // before each explicit load.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Exposes the bridge to page script as window.device. Its calls come back through
        // onJavascriptInterfaceTriggered.
        binding.webview.addJavascriptInterface(JavascriptMethodHandler(this), "device")
    }

    private fun handleBackPressForWebView() {
        when {
            // On a URL ending in /payment-methods, back toggles native layouts instead of walking
            // WebView history.
            binding.webview.url?.endsWith("/payment-methods") == true -> {
                handleBackForPaymentSelection()
            }
            else -> binding.webview.goBack()
        }
    }

    /**
     * Works in two steps. With the selection layout hidden, a press blanks the page and shows it.
     * With it visible, a press blanks the page, hides it, shows the packs and clears the selection
     * flag. Blanking goes through the view model's onUrlReceived.
     */
    private fun handleBackForPaymentSelection() {
        when {
            binding.layoutSelectPaymentMethods.isGone -> {
                load("about:blank")
                binding.layoutSelectPaymentMethods.isVisible = true
            }
            binding.layoutSelectPaymentMethods.isVisible -> {
                load("about:blank")
                binding.layoutSelectPaymentMethods.isGone = true
                binding.layoutPurchasePacks.isVisible = true
                updatePaymentMethodSelectionFlag(false)
            }
        }
    }

    private fun handleBackPress() {
        // The callback is removed first so that the activity's back dispatch does not route
        // straight back into this fragment.
        onBackPressedCallback?.remove()
        if (parentFragmentManager.backStackEntryCount > 0) {
            requireActivity().onBackPressed()
        } else {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Register the ViewModel as a lifecycle observer
     */
    private fun setupLifecycleObservers() {
        // Add ViewModel as lifecycle observer for proper lifecycle management
        lifecycle.addObserver(viewModel)
    }
    
    /**
     * Setup all observers
     */
    private fun setupObservers() {
        // Errors are observed through viewLifecycleOwner, while navigation and events are
        // collected against the fragment itself in CREATED state.
        setupViewModelObservers()
        observeNavigationState()
        observeEventsFlow()
    }
    
    /**
     * Setup ViewModel observers
     */
    private fun setupViewModelObservers() {
        // An error is acted on only if getContentIfNotConsumed yields content. A not-authorized
        // status logs out even when hidden. Other errors are shown only while visible: a dialog
        // when the message equals api_err_no_network, otherwise a toast.
        viewModel.error.observe(viewLifecycleOwner) { exception ->
            exception.getContentIfNotConsumed()?.let { error ->
                when {
                    error.statusCode == ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED -> requireContext().logout()
                    isVisible -> {
                        when (error.localizedMessage) {
                            getString(R.string.api_err_no_network) -> requireActivity().showSlowInternetDialog(
                                error.localizedMessage
                            )
                            else -> requireContext().showToast(error.localizedMessage)
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Observe event flow from ViewModel
     */
    private fun observeEventsFlow() {
        // Each emitted event is dispatched to handleEvent while the fragment's lifecycle is at
        // least CREATED.
        viewModel.eventsFlow.observeWithLifecycle(this, Lifecycle.State.CREATED) { event ->
            handleEvent(event)
        }
    }

    
    /**
     * Observe single navigation state from ViewModel
     */
    private fun observeNavigationState() {
        // Each navigation state maps to exactly one fragment or activity action. Some states, such
        // as Close and FinishAndNavigateToOnboarding, end the host activity.
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.CREATED) { navigationState ->
            when (navigationState) {
                WebViewNavigationState.NavigateBack -> navigateBack()
                WebViewNavigationState.Close -> requireActivity().finish()
                WebViewNavigationState.FinishAndNavigateToOnboarding -> finishAndNavigateToOnboarding()
                WebViewNavigationState.BringAFriendScreen -> navigateToBringAFriend()
                is WebViewNavigationState.FinishAndNavigateToMain -> navigateToDialerScreen(navigationState.inAppMessageEnabled)
                is WebViewNavigationState.ExternalUrl -> navigateToExternalUrl(navigationState.url)
                WebViewNavigationState.SupportScreen -> navigateToSupport()
                WebViewNavigationState.HandleBackPress -> handleBackPress()
                WebViewNavigationState.HandleBackPressForWebView -> handleBackPressForWebView()
                WebViewNavigationState.HandleBackForPaymentSelection -> handleBackForPaymentSelection()
                WebViewNavigationState.ShowVoucherPartnerScreen -> notifyActivityToShowVoucherPartners()
                WebViewNavigationState.RestartActivity -> notifyActivityToRestart()
                WebViewNavigationState.ContactsScreenForShareCredit -> navigateToContactsForShareCredit()
                is WebViewNavigationState.OpenChooserIntent -> openChooserIntent(navigationState.intent, navigationState.title)
            }
        }
    }

    /**
     * A null title is passed through to createChooser. If no chooser can start, the failure is
     * only reported.
     */
    private fun openChooserIntent(intent: Intent, title: String?) {
        try {
            startActivity(Intent.createChooser(intent, title))
        } catch (e: ActivityNotFoundException) {
            captureSilencedExceptions(e)
        }
    }

    /**
     * Does nothing when the host activity does not implement ContactsNavigator.
     */
    private fun navigateToContactsForShareCredit() {
        (requireActivity() as? ContactsNavigator)?.navigateToContactsForShareCredit()
    }

    /**
     * Handle single events from ViewModel
     */
    private fun handleEvent(event: WebViewEvent) {
        // Applies one-shot view-model events to the UI. SetupWebView and ShowWebView are what
        // configure and load the WebView.
        when (event) {
            is WebViewEvent.CopyText -> requireActivity().copyToClipboard(event.label, event.text)
            is WebViewEvent.GenerateAppsFlyerLink -> generateAppsFlyerLink(
                isBringAFriendInvite = event.isBringAFriendInvite,
                friendCode = event.friendCode,
                msisdn = event.msisdn,
                channel = event.channel,
                campaign = event.campaign,
                pid = event.pid,
                afWebDp = event.afWebDp,
            )
            WebViewEvent.HideLoader -> hideLoader()
            WebViewEvent.ShowLoader -> showLoader()
            is WebViewEvent.ShowToast -> requireActivity().showToast(event.errorResId)
            WebViewEvent.ActivateInAppRating -> activateInAppRating()
            WebViewEvent.ShowFailedPurchaseDialog -> displayFailedPurchaseDialog()
            is WebViewEvent.ShowWebView -> showWebView(event.url, event.header)
            WebViewEvent.ShowNoInternetView -> showNoInternetView()
            is WebViewEvent.SetupWebView -> setupWebView(event.loadUrlsExternal)
        }
    }

    private fun showNoInternetView() {
        with(binding) {
            // Replaces the WebView with the no-internet view. showWebView reverses this.
            webview.isGone = true
            noInternet.isVisible = true
        }
    }

    private fun showWebView(url: String, header: HashMap<String, String>) {
        with(binding) {
            webview.isVisible = true
            noInternet.isGone = true
            // Each explicit load bypasses the cache, overriding the LOAD_CACHE_ELSE_NETWORK mode
            // set in setWebViewSettings.
            webview.settings.apply {
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            // The extra headers accompany this request only, not later navigations inside the
            // page.
            webview.loadUrl(url, header)
        }
    }

    /**
     * Runs on the UI thread even when called from another thread. requireActivity() throws if the
     * fragment is detached.
     */
    private fun hideLoader() = requireActivity().runOnUiThread { binding.loader.isGone = true }

    private fun showLoader() {
        with(binding.loader) {
            requireActivity().runOnUiThread {
                // bringToFront keeps the loader drawn above the WebView and other siblings.
                bringToFront()
                isVisible = true
            }
        }
    }

    /**
     * The success dialog follows in every outcome: after the review flow completes, or directly
     * when the request fails or the fragment is no longer added. That dialog still returns early
     * if the fragment is not visible.
     */
    private fun activateInAppRating() {
        if (isDetached) return
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            when {
                task.isSuccessful && isAdded -> {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                    flow.addOnCompleteListener {
                        displaySuccessfulPurchaseDialog()
                    }
                }
                else -> displaySuccessfulPurchaseDialog()
            }
        }
    }

    private fun generateAppsFlyerLink(
        isBringAFriendInvite: Boolean,
        friendCode: String?,
        msisdn: String?,
        channel: String,
        campaign: String?,
        pid: String?,
        afWebDp: String?,
    ) {
        // Nothing is generated while hidden. The promo_code parameter is added only for
        // bring-a-friend invites, and the result returns through onResponse or onResponseError.
        if (!isVisible) return
        val linkGenerator = ShareInviteHelper.generateInviteUrl(requireContext())
        linkGenerator.setChannel(channel)
        linkGenerator.setCampaign(campaign)
        linkGenerator.setReferrerName(msisdn)
        linkGenerator.addParameter("pid", pid)
        if (isBringAFriendInvite) linkGenerator.addParameter("promo_code", friendCode)
        linkGenerator.addParameter("af_web_dp", afWebDp)
        linkGenerator.generateLink(requireContext(), this)
    }

    private fun displayFailedPurchaseDialog() {
        // Skips the dialog when the fragment is hidden or detached. Its OK and support buttons
        // report back to the view model.
        if (!isVisible || isDetached) return
        requireContext().showFailedPurchaseDialog(
            viewModel::onFailedPurchaseDialogOkClicked,
            viewModel::onFailedPurchaseDialogSupportClicked,
        )
    }

    private fun navigateBack() {
        // Posting to the main looper defers the back handling until the current message finishes.
        // The callback is removed first so that a later press reaches the activity.
        Handler(Looper.getMainLooper()).post {
            onBackPressedCallback?.remove()
            viewModel.onBackPressed(binding.webview.canGoBack())
        }
    }

    private fun navigateToDialerScreen(inAppMessageEnabled: Boolean) {
        // When detached, nothing happens. Otherwise the keypad deep link opens, Intercom
        // visibility is set from the flag, and the host activity finishes.
        if (isAdded && context != null) {
            val inAppVisibility = when (inAppMessageEnabled) {
                true -> Intercom.Visibility.VISIBLE
                else -> Intercom.Visibility.GONE
            }
            requireActivity().runOnUiThread {
                Utils.launchCustomTabsIntent("exampleapp://keypad", requireActivity())
                Intercom.client().setInAppMessageVisibility(inAppVisibility)
                requireActivity().finish()
            }
        }
    }

    private fun navigateToBringAFriend() {
        // Opens the bring-a-friend deep link through Utils.launchCustomTabsIntent without
        // finishing the activity.
        Utils.launchCustomTabsIntent("exampleapp://bring-a-friend", requireActivity())
    }

    private fun navigateToExternalUrl(url: String) {
        // A URL with no handling activity is reported silently and does not crash.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            captureSilencedExceptions(e)
        }
    }

    private fun navigateToSupport() {
        // Opens the support deep link through Utils.launchCustomTabsIntent.
        Utils.launchCustomTabsIntent("exampleapp://support?app=1", requireActivity())
    }

    private fun finishAndNavigateToOnboarding() {
        with(requireActivity()) {
            // Onboarding is started before the current activity finishes, so the task is not left
            // without a foreground activity.
            val goToOnboardingIntent = OnboardingActivity.getIntent(this)
            startActivity(goToOnboardingIntent)
            finish()
        }
    }

    private fun notifyActivityToShowVoucherPartners() {
        // Both notifications use the action ACTION_PURCHASE_UPDATES. Receivers tell them apart by
        // the extra key: showVoucherPartners here, restartPurchase below.
        sendBroadcastIntentWithExtras(
            requireActivity(),
            "ACTION_PURCHASE_UPDATES",
            "showVoucherPartners" to true,
        )
    }

    private fun notifyActivityToRestart() {
        // Asks the purchase flow to restart through the same broadcast action, flagged with
        // restartPurchase.
        sendBroadcastIntentWithExtras(
            requireActivity(),
            "ACTION_PURCHASE_UPDATES",
            "restartPurchase" to true,
        )
    }

    protected fun trackScreenEvent(analyticsScreen: AnalyticsScreen) {
        viewModel.trackScreenEvent(analyticsScreen)
    }

    protected fun updateNoInternetText(@StringRes textResourceResId: Int) {
        // Only changes the text. Visibility is still controlled by the ShowNoInternetView and
        // ShowWebView events.
        binding.noInternetText.setText(textResourceResId)
    }

    protected fun setCurrentOrderId(orderId: String?) {
        viewModel.onSetCurrentOrderId(orderId)
    }

    protected fun setPromoCode(promoCode: String?) {
        viewModel.onSetPromoCode(promoCode)
    }

    protected fun displaySuccessfulPurchaseDialog() {
        // Skipped when the fragment is hidden or detached. On close, the view model learns whether
        // the host is InCallOverlayHostActivity, so it can choose the follow-up navigation.
        if (!isVisible || isDetached) return
        requireContext().showSuccessfulPurchaseDialog {
            viewModel.onSuccessfulPurchaseDialogClosed(requireActivity() is InCallOverlayHostActivity)
        }
    }

    /**
     * Load URL parameters into ViewModel
     */
    protected fun load(
        pathSegments: List<String>?,
        urlParams: Map<String, String>?,
    ) {
        // Path segments and query parameters go to the view model, which builds and loads the URL.
        // Neither the WebView nor the binding is touched here.
        viewModel.onUrlParamsReceived(pathSegments, urlParams)
    }
    
    /**
     * Set current purchase pack in ViewModel
     */
    protected fun setCurrentPurchasePack(purchasePack: PurchasePackMultiLocationModel?) {
        viewModel.onSetCurrentPurchasePack(purchasePack)
    }
    
    /**
     * Load URL 
     */
    protected fun load(url: String) {
        // The view model decides how the URL is loaded, which handleBackForPaymentSelection relies
        // on when it loads about:blank.
        viewModel.onUrlReceived(url)
    }
    
    /**
     * Update payment method selection flag
     */
    protected fun updatePaymentMethodSelectionFlag(isSelected: Boolean) {
        // This flag is reset to false when back leaves the payment selection layout.
        viewModel.updatePaymentMethodSelectionFlag(isSelected)
    }
    
    /**
     * Update external URL flag and setup WebView
     */
    protected fun updateExternalUrlFlagAndSetupWebView(loadUrlsExternal: Boolean = false) {
        // onViewCreated calls this with the default false, so links stay in the WebView unless a
        // subclass asks for external loading.
        viewModel.updateExternalUrlFlagAndSetupWebView(loadUrlsExternal)
    }
}
