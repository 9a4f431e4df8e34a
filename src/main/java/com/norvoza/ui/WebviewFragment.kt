/*
 * Hosts a WebView that loads authenticated pages, handles payment result redirects, sends other
 * links to external apps, and exposes a "device" JavaScript bridge whose calls are dispatched in
 * onJavascriptInterfaceTriggered. Subclasses call load with a URL or with path segments; load
 * records initialUrl, which the refresh button and the HTTP auth host check both reuse. Payment
 * redirects are tracked against purchasePack, so setCurrentPurchasePack has to run before the
 * payment page finishes. Share flows store their texts, then ask the view model for the msisdn;
 * its observer creates the share intent and starts AppsFlyer link generation, and onResponse fills
 * in and launches the chooser. Back presses reach doBack through a dispatcher callback that exists
 * only between onResume and onPause.
 */
package com.norvoza.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.norvoza.App
import com.norvoza.R
import com.norvoza.core.provider.AnalyticsProvider
import com.norvoza.core.provider.NetworkProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.databinding.ActivityWebviewBinding
import com.norvoza.domain.features.purchase.model.PurchasePackModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.utils.sendBroadcastIntentWithExtras
import com.norvoza.extensions.view.hideKeyboard
import com.norvoza.extensions.view.logout
import com.norvoza.extensions.view.showFailedPurchaseDialog
import com.norvoza.extensions.view.showSlowInternetDialog
import com.norvoza.extensions.view.showSuccessfulPurchaseDialog
import com.norvoza.extensions.view.showToast
import com.norvoza.interfaces.BackPressedListener
import com.norvoza.javascriptInterfaces.JavascriptInterfaceCallback
import com.norvoza.javascriptInterfaces.JavascriptInterfaceMethod
import com.norvoza.javascriptInterfaces.JavascriptMethodHandler
import com.norvoza.manager.user.UserManager
import com.norvoza.util.FileUtils
import com.norvoza.util.PAYMENT_VALID_HOST_NAME_LIST
import com.norvoza.util.Talk360UriBuilder
import com.norvoza.util.setupCookies
import com.norvoza.viewmodels.WebViewViewModel

import dagger.hilt.android.AndroidEntryPoint

import io.intercom.android.sdk.Intercom

import java.io.UnsupportedEncodingException

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import timber.log.Timber

/**
 * Abstract, so subclasses choose what to load. It also receives AppsFlyer link callbacks
 * (onResponse, onResponseError) and JavaScript bridge calls through the two interfaces.
 */
@AndroidEntryPoint
abstract class WebviewFragment : Fragment(), CreateOneLinkHttpTask.ResponseListener,
    JavascriptInterfaceCallback {

    @Inject
    lateinit var analyticsProvider: AnalyticsProvider

    @Inject
    lateinit var networkProvider: NetworkProvider

    /**
     * Assigned in onCreateView. The WebView client, the back handlers and the share callbacks all
     * read it, so they expect the view to exist.
     */
    lateinit var binding: ActivityWebviewBinding

    private lateinit var app: App
    /**
     * Added in onResume and removed in onPause and at the start of webViewBackPressed, so at most
     * one callback from this fragment is live while it is resumed.
     */
    private var onBackPressedCallback: OnBackPressedCallback? = null

    private val viewModel: WebViewViewModel by viewModels()

    /**
     * True from generateAppsFlyerLink until onResponse or onResponseError. While it is set,
     * showShareDialog and onActivityResult do not start another link.
     */
    private var linkInProgress: Boolean = false
    private var promocode: String? = null

    private var friendCode: String? = null
    private var bringerCredit: String? = null
    private var isBringAFriendInvite: Boolean = false
    /**
     * Set by startBringAFriendShare or shareCreditsInvite and used as the chooser title in
     * onResponse, so one of them must run before a link response arrives.
     */
    private lateinit var title: String
    private var shareIntent: Intent? = null
    /**
     * Holds the last non-null value the view model emitted. It is used as the referrer name of the
     * generated link.
     */
    private var msisdn: String? = null
    private var isBuyCredits = false
    /**
     * When true and the WebView has no history, a back press toggles the payment layouts in
     * handleBackForPaymentSelection instead of leaving the screen.
     */
    private var isSelectPaymentMethodSelection = false
    /**
     * Copied from preferences when a payment succeeds. It is read when the success dialog is
     * dismissed, to decide whether to ask for an in-app review.
     */
    private var isFirstPurchase = false
    private var purchasePack: PurchasePackMultiLocationModel? = null

    /**
     * When true, http(s) links to hosts outside the two allowed hosts open in an external app
     * instead of inside the WebView.
     */
    var loadUrlsExternal = false

    private var user: UserManager? = null

    private var fragmentActivity: FragmentActivity? = null

    /**
     * The last URL passed to load, kept even when offline, so the refresh button can retry it.
     */
    private var initialUrl: String = ""

    lateinit var mNoInternetText: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        mNoInternetText = binding.noInternetText
        // Retrying calls load again, and load checks connectivity again.
        binding.refresh.setOnClickListener {
            load(initialUrl)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        app = requireActivity().applicationContext as App
        fragmentActivity = requireActivity()
        user = app.user

        // Every emission, null included, opens the share flow. A null value keeps the previous
        // msisdn, so the link may carry an earlier number or none.
        viewModel.msisdn.observe(viewLifecycleOwner) {
            if (it != null) {
                msisdn = it
            }
            showShareDialog()
        }

        // Intercom is hidden while this page is shown. navigateToDialerScreen restores its
        // visibility from the view model flag.
        Intercom.client().apply {
            setInAppMessageVisibility(Intercom.Visibility.GONE)
            hideIntercom()
        }

        // Each error event is consumed once. A 401 logs out even when the fragment is hidden.
        // Other errors are shown only while visible: the no-network message is matched by its
        // exact string and gets a dialog, and anything else gets a toast.
        viewModel.error.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotConsumed()?.let { exception ->
                if (exception.statusCode == 401) {
                    requireContext().logout()
                } else if (isVisible) {
                    if (exception.localizedMessage == getString(R.string.api_err_no_network)) {
                        requireActivity().showSlowInternetDialog(exception.localizedMessage)
                    } else {
                        requireContext().showToast(exception.localizedMessage)
                    }
                }
            }
        }

        // Cookies are set up before the client, the settings or any load.
        setupCookies()

        // Don't load urls to external apps by default.
        loadUrlsExternal = false

        // The client has to be in place before subclasses call load, or redirects and auth
        // challenges would go to the default handling.
        binding.webview.webViewClient = webViewClient

        setWebViewSettings()

        // Collection runs only while the view is at least STARTED and restarts on each return to
        // that state. After the broadcast, resetValues is called on the view model.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.shouldShowVoucherPartnerScreen.collectLatest { shouldShow ->
                        if (shouldShow) {
                            notifyActivityToShowVoucherPartners()
                            viewModel.resetValues()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a Basic auth header from the stored user. Example: username "a" and password "b" give
     * "a:b", encoded as "YTpi", so the header is "Basic YTpi". NO_WRAP keeps line breaks out of
     * the header value. If UTF-8 encoding throws, the map comes back empty and the request goes
     * without Authorization.
     */
    private fun createAuthorizationHeader(): HashMap<String, String> {
        val header: HashMap<String, String> = HashMap()

        try {
            val credential = user!!.username + ":" + user!!.password

            // create Base64 encoded string
            val encoding = Base64.encodeToString(credential.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
            val authorization = "Basic $encoding"

            header["Authorization"] = authorization
        } catch (e: UnsupportedEncodingException) {
            captureSilencedExceptions(e)
        }

        return header
    }

    /**
     * Saves the pack in preferences and keeps it in memory. Payment tracking in
     * shouldOverrideUrlLoading reads only the in-memory copy.
     */
    protected fun setCurrentPurchasePack(purchasePack: PurchasePackMultiLocationModel?) {
        Preferences(requireActivity()).setLastSelectedPurchasePack(purchasePack)
        this.purchasePack = purchasePack
    }

    override fun onResume() {
        super.onResume()
        // Registered with this fragment as lifecycle owner, so back presses reach doBack only
        // while the fragment is resumed.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                onBackPressed.doBack()
            }
    }

    override fun onPause() {
        super.onPause()
        requireActivity().hideKeyboard()
        // Removing the callback stops a paused fragment from catching back presses.
        onBackPressedCallback?.remove()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onViewCreated assigns it again from requireActivity.
        fragmentActivity = context as FragmentActivity?
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 with an OK result and no link running: the returned data becomes the
        // share intent, and onResponse later fills it in and launches it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && !linkInProgress) {
            shareIntent = data
            generateAppsFlyerLink()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebViewSettings() {
        // Set CacheMode
        val settings = binding.webview.settings
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // This cache mode applies only until the first load, which switches to LOAD_NO_CACHE
        // before every request.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        binding.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // The bridge is exposed to page scripts as "device" only when a user exists. user is set
        // in onViewCreated before this call.
        if (user != null) {
            binding.webview.addJavascriptInterface(JavascriptMethodHandler(this), "device")
        }
    }

    protected fun load(url: String) {
        initialUrl = url

        // When offline, the WebView is hidden and the no-internet panel shown without any request.
        // initialUrl is already updated, so refresh retries this URL.
        if (networkProvider.isOnline()) {
            Timber.d("Loading: %s", url)

            binding.webview.visibility = View.VISIBLE
            binding.noInternet.visibility = View.GONE

            binding.webview.settings.domStorageEnabled = true
            binding.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE

            binding.webview.loadUrl(url, createAuthorizationHeader())
        } else {
            binding.webview.visibility = View.GONE
            binding.noInternet.visibility = View.VISIBLE
        }
    }

    /**
     * Handles redirects, auth challenges, progress display and SSL errors for the page. It reads
     * fragment state, so its callbacks expect the fragment's view and user to be present.
     */
    private val webViewClient = object : WebViewClient() {

        // Number of HTTP auth requests answered by this client
        private var count = 0

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            // Without an attached fragment the default behaviour applies, and WebView loads the
            // URL itself.
            if (isAdded) {
                val web = Uri.parse(url)
                val appWhiteList = "platform.example" == web.host
                val zendeskWhiteList = "helpdesk.example" == web.host
                val isCustomScheme = getString(R.string.custom_scheme) == web.scheme
                val actualHost = web.host

                val url = web.toString()

                // Success redirect: a URL on a host in PAYMENT_VALID_HOST_NAME_LIST that contains
                // "AUTHORISED" in any case, for example "...?status=authorised". The
                // first-purchase flag is read and then cleared, so only one success is tracked as
                // a first purchase. Returning true keeps the redirect out of the WebView.
                if ((url.contains("AUTHORISED", true) && PAYMENT_VALID_HOST_NAME_LIST.contains(
                        actualHost
                    ))
                ) {
                    try {
                        val preferences = Preferences(requireActivity())
                        isFirstPurchase = preferences.isFirstPurchase
                        preferences.setFirstPurchase(false)

                        // Tracking happens only when a pack was set. Failures in preferences or
                        // tracking are swallowed, so the success dialog still appears.
                        purchasePack?.let { purchasePack ->
                            val purchasePackModel = PurchasePackModel(
                                id = purchasePack.onlineProduct?.payLocation,
                                amount = purchasePack.onlineProduct?.amount_2,
                                currency = purchasePack.currency,
                                reference = purchasePack.onlineProduct?.reference,
                                bonusAmount = purchasePack.onlineProduct?.bonus?.amount,
                                bonusPercentage = purchasePack.onlineProduct?.bonus?.percentageExtra,
                                promocode = promocode,
                            )
                            analyticsProvider.trackSuccessfulTransaction(
                                purchasePack = purchasePackModel,
                                isFirstPurchase, promocode
                            )
                        }
                    } catch (e: Exception) {
                        captureSilencedExceptions(e)
                    }
                    displaySuccessfulPurchaseDialog()
                    return true
                } else if (PAYMENT_VALID_HOST_NAME_LIST.contains(actualHost) &&
                    (url.contains("REFUSED", true) || url.contains("ERROR", true))
                ) {
                    try {
                        purchasePack?.let { purchasePack ->
                            val purchasePackModel = PurchasePackModel(
                                id = purchasePack.onlineProduct?.payLocation,
                                amount = purchasePack.onlineProduct?.amount_2,
                                currency = purchasePack.currency,
                                reference = purchasePack.onlineProduct?.reference,
                                bonusAmount = purchasePack.onlineProduct?.bonus?.amount,
                                bonusPercentage = purchasePack.onlineProduct?.bonus?.percentageExtra,
                                promocode = null,
                            )
                            analyticsProvider.trackUnsuccessfulTransaction(purchasePackModel)
                        }
                    } catch (e: Exception) {
                        captureSilencedExceptions(e)
                    }
                    displayFailedPurchaseDialog()
                    return true
                }
                if ((loadUrlsExternal && !appWhiteList && !zendeskWhiteList) || isCustomScheme || !web.toString()
                        .startsWith("http")
                ) {
                    if (!url.startsWith("intent://")) {
                        try {

                            // A URL containing "voucher_partners" broadcasts to the activity
                            // instead of starting another app.
                            if (url.contains("voucher_partners")) {
                                notifyActivityToShowVoucherPartners()
                            } else {
                                startActivity(Intent(Intent.ACTION_VIEW, web))
                            }

                            return true
                        } catch (e: ActivityNotFoundException) {
                            captureSilencedExceptions(e)
                            Toast.makeText(
                                context,
                                "No application can handle this request." + " Please install a web browser or check your URL.",
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    } else {
                        try {
                            val context = view.context
                            // Adding BROWSABLE and clearing the component and selector means only
                            // browsable intent filters can match, not a component named in the
                            // URL.
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                context.startActivity(intent)
                            } else {
                                // No application can handle the intent,
                                // so the store page of its package is opened
                                val fallbackIntent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + intent.`package`)
                                )
                                context.startActivity(fallbackIntent)
                            }
                            return true
                        } catch (e: Exception) {
                            captureSilencedExceptions(e)
                        }

                    }
                }

                return false
            } else {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        // Answers challenges only from the host of initialUrl and cancels all others. Example: the
        // first and second challenges proceed with the stored credentials; the third shows the
        // invalid-account toast, cancels and resets count, so a fourth starts over.
        override fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String
        ) {
            Timber.e("onReceivedHttpAuthRequest: $host $realm")

            if (host != Uri.parse(initialUrl).host) {
                handler.cancel()
                return
            }

            count++
            if (count >= 3) {
                Toast.makeText(
                    activity,
                    resources.getString(R.string.error_account_invalid),
                    Toast.LENGTH_LONG
                ).show()
                handler.cancel()
                count = 0
            } else {
                handler.proceed(user!!.username, user!!.password)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            Timber.e("$description $failingUrl")
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            val path = Uri.parse(url).pathSegments
            if (path != null) {
                binding.progressBar.visibility = View.VISIBLE
            }
        }

        override fun onPageFinished(view: WebView, url: String) {

            val path = Uri.parse(url).pathSegments
            if (path != null) {
                binding.progressBar.visibility = View.GONE
            }

            // History is cleared after every finished page, which affects the canGoBack checks in
            // doBack and webViewBackPressed; when no history remains, their other branches decide
            // the back action.
            view.clearHistory()
        }

        // Certificate errors always cancel the load. The toast is wrapped because requireContext
        // throws when the fragment is detached.
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            try {
                Toast.makeText(requireContext(), R.string.api_err_internal, Toast.LENGTH_LONG)
                    .show()
            } catch (e: Exception) {
                captureSilencedExceptions(e)
            }

            handler.cancel()
        }
    }

    /**
     * The callback is removed first, so requireActivity().onBackPressed() goes to the next handler
     * instead of re-entering doBack. It is not added again until the next onResume. Order: WebView
     * history, payment selection mode, the fragment back stack, the dialer when this is the task
     * root, and finally the activity only if callSuper.
     */
    fun webViewBackPressed(callSuper: Boolean) {
        onBackPressedCallback?.remove()

        val fragmentManager = parentFragmentManager
        if (binding.webview.canGoBack()) {
            val currentPage = binding.webview.url
            if (currentPage?.endsWith("/payment-methods") == true) {
                handleBackForPaymentSelection()
            } else {
                binding.webview.goBack()
            }
        } else if (isSelectPaymentMethodSelection) {
            handleBackForPaymentSelection()
        } else if (fragmentManager.backStackEntryCount > 0) {
            requireActivity().onBackPressed()
        } else if (requireActivity().isTaskRoot) {
            navigateToDialerScreen()
        } else if (callSuper) {
            requireActivity().onBackPressed()
        }
    }

    private fun notifyActivityToRestart() {
        requireActivity().sendBroadcastIntentWithExtras("ACTION_PURCHASE_UPDATES", "restartPurchase" to true)
    }

    /**
     * Two steps. If the payment-method layout is hidden, the page is blanked and the layout shown.
     * If it is visible, the page is blanked, the pack list is shown instead and buy-credits mode
     * is set. An INVISIBLE layout matches neither branch.
     */
    private fun handleBackForPaymentSelection() {
        if (binding.layoutSelectPaymentMethods.visibility == View.GONE) {
            load("about:blank")
            binding.layoutSelectPaymentMethods.visibility = View.VISIBLE
        } else if (binding.layoutSelectPaymentMethods.visibility == View.VISIBLE) {
            load("about:blank")
            binding.layoutSelectPaymentMethods.visibility = View.GONE
            binding.layoutPurchasePacks.visibility = View.VISIBLE
            setIsBuyCreditsMode()
        }
    }

    /**
     * The two mode setters keep exactly one of the two flags true.
     */
    fun setIsBuyCreditsMode() {
        isBuyCredits = true
        isSelectPaymentMethodSelection = false
    }

    fun setIsSelectPaymentMethodSelectionMode() {
        isBuyCredits = false
        isSelectPaymentMethodSelection = true
    }

    /**
     * Casts the host to MainActivity, so this expects to run inside it. It restores the Intercom
     * visibility hidden in onViewCreated.
     */
    private fun navigateToDialerScreen() {
        val isInAppMessageEnabled = viewModel.inAppMessageEnabled
        val inAppVisibility =
            if (isInAppMessageEnabled) Intercom.Visibility.VISIBLE else Intercom.Visibility.GONE

        requireActivity().runOnUiThread {
            (requireActivity() as MainActivity).navigateToDestination(R.id.dialer)
            Intercom.client().setInAppMessageVisibility(inAppVisibility)
        }
    }

    /**
     * Repeats the first two checks of webViewBackPressed and otherwise delegates to it with
     * callSuper true. It always returns true, so every back press counts as consumed.
     */
    var onBackPressed: BackPressedListener = object : BackPressedListener {
        override fun doBack(): Boolean {
            if (binding.webview.canGoBack()) {
                val currentPage = binding.webview.url
                if (currentPage?.endsWith("/payment-methods") == true) {
                    handleBackForPaymentSelection()
                } else {
                    binding.webview.goBack()
                }
            } else if (isSelectPaymentMethodSelection) {
                handleBackForPaymentSelection()
            } else {
                webViewBackPressed(true)
            }
            return true
        }
    }

    /**
     * The message/rfc822 type points the default share intent at email apps. onResponse fills in
     * its extras once the link exists.
     */
    private fun showShareDialog() {
        if (isVisible && !linkInProgress) {
            shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "message/rfc822"
            }
            generateAppsFlyerLink()
        }
    }

    /**
     * Bring-a-friend links use friendCode as the campaign and promo_code, "Friend" as pid and the
     * bring-a-friend web page. Credit shares use the username and "share_credit". The result
     * arrives in onResponse or onResponseError.
     */
    private fun generateAppsFlyerLink() {
        linkInProgress = true
        val shareLinkGenerator = ShareInviteHelper.generateInviteUrl(requireContext())
        shareLinkGenerator.setChannel("Android")
        shareLinkGenerator.setCampaign(if (isBringAFriendInvite) friendCode else user!!.username)
        shareLinkGenerator.setReferrerName(msisdn)
        shareLinkGenerator.addParameter(
            "pid",
            if (isBringAFriendInvite) "Friend" else "share_credit"
        )
        if (isBringAFriendInvite) {
            shareLinkGenerator.addParameter("promo_code", friendCode)
        }
        shareLinkGenerator.addParameter(
            "af_web_dp",
            if (isBringAFriendInvite) "https://www.app.example/bring-a-friend" else "https://www.app.example/share-credit"
        )
        shareLinkGenerator.generateLink(requireContext(), this)
    }

    /**
     * Acts only while visible and when a share intent exists. Every path clears linkInProgress.
     * The subject, plain text and HTML text come from mode-specific string resources, with
     * placeholders filled by replaceShareTexts.
     */
    override fun onResponse(generatedLink: String) {
        if (isVisible) {
            shareIntent?.let { intent ->
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(
                        if (isBringAFriendInvite) R.string.download_subject else R.string.social_share_credit_mail_subject
                    )
                )
                val shareText = getText(
                    if (isBringAFriendInvite) R.string.bring_a_friend_personal else R.string.social_share_credit_default
                ).toString()
                var mailTemplate = getString(
                    if (isBringAFriendInvite) R.string.bring_a_friend_mail else R.string.social_share_credit_mail
                )
                val personal = replaceShareTexts(shareText, generatedLink)
                mailTemplate = replaceShareTexts(mailTemplate, generatedLink)
                intent.putExtra(
                    Intent.EXTRA_TEXT, personal
                )
                @Suppress("DEPRECATION")
                intent.putExtra(
                    Intent.EXTRA_HTML_TEXT, Html.fromHtml(mailTemplate).toString()
                )
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileUtils.getBringAFriendUri(requireContext())
                )
                startActivity(
                    Intent.createChooser(
                        intent,
                        title
                    )
                )
                // runOnUiThread changes the view on the UI thread whichever thread delivered the
                // response.
                requireActivity().runOnUiThread { binding.loader.visibility = View.GONE }
                linkInProgress = false
            } ?: run {
                linkInProgress = false
            }
        } else {
            linkInProgress = false
        }
    }

    private fun replaceShareTexts(text: String, generatedLink: String): String {
        return text.replace("[bringerCredit]", bringerCredit ?: "", false)
            .replace("[friendCode]", friendCode ?: "", false)
            .replace("[website]", generatedLink.replace("\n", "", false), false)
    }

    fun openContacts() {
        (requireActivity() as MainActivity).showShareCreditFragment()
    }

    /**
     * Opens the app's bring-a-friend deep link through a Custom Tabs intent.
     */
    fun openInviteFriend() {
        CustomTabsIntent.Builder().build()
            .launchUrl(requireActivity(), "exampleapp://bring-a-friend".toUri())
    }

    /**
     * If no app can open the URL, the exception is only reported and nothing is shown.
     */
    fun openExternalUrl(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri())
        try {
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            captureSilencedExceptions(e)
        }
    }

    /**
     * Shows the loader and asks for the msisdn. The msisdn observer then continues the share, and
     * onResponse hides the loader once the chooser starts.
     */
    fun startBringAFriendShare(friendCode: String?, bringerCredit: String?) {
        isBringAFriendInvite = true
        title = getString(R.string.bring_a_friend_share_via)
        this.friendCode = friendCode
        this.bringerCredit = bringerCredit
        binding.loader.apply {
            requireActivity().runOnUiThread {
                bringToFront()
                visibility = View.VISIBLE
            }
        }
        viewModel.getMsisdn()
    }

    /**
     * Credit shares show no loader. The msisdn observer continues this flow the same way.
     */
    fun shareCreditsInvite(credits: String?) {
        isBringAFriendInvite = false
        title = getString(R.string.social_share_credit_dialog_title)
        this.bringerCredit = credits
        viewModel.getMsisdn()
    }

    /**
     * Does nothing while hidden. Dismissing the dialog may start an in-app review when the feature
     * is on and this was the first purchase, and then opens the keypad deep link.
     */
    fun displaySuccessfulPurchaseDialog() {
        if (!isVisible || isDetached) return

        requireContext().showSuccessfulPurchaseDialog {

            if (!isDetached && viewModel.inAppReviewEnabled && isFirstPurchase) {
                activateInAppRating()
            }
            showDialerScreen(
                isFragmentAttached = isAdded,
                context = requireContext(),
            )
        }
    }

    private fun displayFailedPurchaseDialog() {
        if (!isVisible || isDetached) return

        requireContext().showFailedPurchaseDialog(
            negativeButtonAction = {
                notifyActivityToRestart()
            },
            neutralButtonAction = {
                CustomTabsIntent.Builder().build()
                    .launchUrl(requireActivity(), "exampleapp://support?app=1".toUri())
            },
        )
    }

    /**
     * Both the review launch path and the failure path show the success dialog again once the
     * review step completes.
     */
    private fun activateInAppRating() {
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful && isAdded) {
                val reviewInfo = task.result

                val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener {
                    displaySuccessfulPurchaseDialog()
                }
            } else {
                displaySuccessfulPurchaseDialog()
            }
        }
    }

    override fun onResponseError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_LONG)
            .show()
        linkInProgress = false
    }

    /**
     * Opens the keypad deep link only while attached. The context is only null-checked.
     */
    private fun showDialerScreen(isFragmentAttached: Boolean, context: Context?) {
        Timber.d("Is fragment attached $isFragmentAttached")
        if (isFragmentAttached) {
            context?.let {
                CustomTabsIntent.Builder().build().apply {
                    if (isAdded) launchUrl(requireActivity(), "exampleapp://keypad".toUri())
                }
            }
        }
    }

    /**
     * Back, Close and CloseButtonClicked all go through navigateBack. For Trigger, only
     * "phone_number_verified" is tracked. CopyText puts method.event on the clipboard under the
     * label "accountNumber". Other methods are only logged.
     */
    override fun onJavascriptInterfaceTriggered(method: JavascriptInterfaceMethod) {
        when (method) {
            is JavascriptInterfaceMethod.Logout -> {
                user?.logout(activity, false)
            }
            is JavascriptInterfaceMethod.Back -> navigateBack()
            JavascriptInterfaceMethod.Close -> navigateBack()
            JavascriptInterfaceMethod.CloseButtonClicked -> navigateBack()
            JavascriptInterfaceMethod.SelectShareCreditContact -> openContacts()
            JavascriptInterfaceMethod.ShowBringAFriend -> openInviteFriend()
            is JavascriptInterfaceMethod.BringAFriend -> startBringAFriendShare(
                method.friendCode,
                method.bringerCredit
            )
            is JavascriptInterfaceMethod.Trigger -> {
                when (method.event) {
                    "phone_number_verified" -> {
                        analyticsProvider.trackTelephoneNumberVerified()
                    }
                }
            }
            is JavascriptInterfaceMethod.ShareCredit -> shareCreditsInvite(method.credits)
            is JavascriptInterfaceMethod.VoucherRedemptionResult -> {
                analyticsProvider.trackRedeemedVoucher(method.params)
            }
            is JavascriptInterfaceMethod.CopyText -> {
                (requireActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.apply {
                    setPrimaryClip(ClipData.newPlainText("accountNumber", method.event))
                }
            }
            is JavascriptInterfaceMethod.TrackEvent -> {
                // A missing value or the literal "undefined" sends the event without parameters.
                // Anything else is parsed by Gson as a JSON object into a map.
                val map = if (method.data == null || method.data == "undefined") {
                    null
                } else {
                    val mapType = object : TypeToken<HashMap<String, Any>>() {}.type
                    Gson().fromJson<Map<String, Any>>(method.data, mapType)
                }
                analyticsProvider.trackEvent(method.eventName, map)
            }
            is JavascriptInterfaceMethod.OpenNativeBrowser -> openExternalUrl(method.url)
            else -> Timber.i("Unhandled JavascriptInterfaceMethod: $method")
        }
    }

    /**
     * Posting to the main looper runs the back handling on the UI thread, whichever thread the
     * bridge call came from.
     */
    private fun navigateBack() {
        Handler(Looper.getMainLooper()).post {
            webViewBackPressed(true)
        }
    }

    /**
     * Builds the URL from segments and query parameters. For a "vouchers" path it also asks the
     * view model for partners, and the result comes back through shouldShowVoucherPartnerScreen,
     * collected in onViewCreated.
     */
    protected fun load(segments: List<String>?, queryParams: Map<String, String>?) {
        val url = Talk360UriBuilder
            .createUriBuilder(segments, queryParams).build().toString()

        load(url)
        checkIfVoucherShopNeedsToShow(segments)
    }

    protected fun loadCustomUrl(customUrl: String) {
        load(customUrl)
    }

    private fun checkIfVoucherShopNeedsToShow(segments: List<String>?) {
        if (segments != null && segments.contains("vouchers")) {
            viewModel.checkIfAvailablePartners()
        }
    }

    /**
     * The promocode is used only in the successful-transaction tracking.
     */
    fun setPromocode(promocode: String?) {
        this.promocode = promocode
    }

    /**
     * Broadcasts ACTION_PURCHASE_UPDATES with showVoucherPartners set, which the WebView redirect
     * handler and the view model flow both use.
     */
    internal fun notifyActivityToShowVoucherPartners() {
        requireActivity().sendBroadcastIntentWithExtras("ACTION_PURCHASE_UPDATES", "showVoucherPartners" to true)
    }
}
