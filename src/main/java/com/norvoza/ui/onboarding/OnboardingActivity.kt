/*
 * Hosts the onboarding web page in a WebView and links it to native features: back navigation,
 * promo code injection into "/promocode" URLs, consent dialogs in a Compose layout, credential
 * manager sign-in, flash-call permissions and OTP entry from SMS user consent or WhatsApp
 * broadcasts. onCreate wires every observer, and the view model then drives the screen through two
 * streams: navigation states collected while STARTED and one-off events collected while CREATED,
 * which handleEvent turns into view changes, page loads, JavaScript callbacks or system calls.
 * OTPs from both sources end in pasteOtpIntoWebView. The back listener and the promo code flag are
 * set or reset on each resume and pause.
 */
package com.norvoza.ui.onboarding

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.norvoza.R
import com.norvoza.activityContracts.SmsRetrieverContract
import com.norvoza.core.extensions.bind
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.sendCallbackResult
import com.norvoza.core.extensions.setStatusBarColor
import com.norvoza.core.utils.IntentUtils
import com.norvoza.core.utils.LogUtils
import com.norvoza.core.utils.WebViewUtils
import com.norvoza.databinding.ActivityWebviewBinding
import com.norvoza.domain.manager.JetpackCredentialManager
import com.norvoza.domain.whatsapp.WhatsAppOtpChannel
import com.norvoza.domain.whatsapp.WhatsAppOtpEvent
import com.norvoza.interfaces.BackListenerActivityInterface
import com.norvoza.interfaces.BackPressedListener
import com.norvoza.javascriptInterfaces.AndroidOnboardingJSBridge
import com.norvoza.javascriptInterfaces.JavascriptInterfaceCallback
import com.norvoza.javascriptInterfaces.JavascriptInterfaceMethod
import com.norvoza.manager.flashcall.FlashCallPermissionLifecycleObserver
import com.norvoza.manager.network.CellularInfoProvider
import com.norvoza.ui.compose.common.ConsentModeOverviewDialog
import com.norvoza.ui.compose.common.ConsentModePermissionsDialog
import com.norvoza.ui.main.MainActivity
import com.norvoza.ui.testing_panel.TestingPanelViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Onboarding Activity hosting a single WebView.
 */
@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity(), BackListenerActivityInterface, JavascriptInterfaceCallback {

    @Inject lateinit var jetpackCredentialManager: JetpackCredentialManager
    /**
     * Installed in onResume and cleared in onPause, so it is null whenever the activity is not
     * resumed.
     */
    private var backPressedListener: BackPressedListener? = null
    /**
     * Nullable, so every access goes through a safe call and does nothing if the layout is not
     * inflated.
     */
    private var binding: ActivityWebviewBinding? = null
    private lateinit var cellularInfoProvider: CellularInfoProvider
    private lateinit var flashCallPermissionLifecycleObserver: FlashCallPermissionLifecycleObserver
    /**
     * Checked first in onBackPressed; onPageStarted sets it to false on every page load.
     */
    private var disableBackButton = false
    private val viewModel: OnboardingViewModel by viewModels()
    private val testingPanelViewModel: TestingPanelViewModel by viewModels()
    /**
     * Set by addPromoCode and reset in onPause, so a promo code is injected at most once between a
     * resume and the next pause.
     */
    private var injectedPromoCode = false

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, OnboardingActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Runs before super.onCreate; it only uses applicationContext, so it does not depend on
        // the activity being set up.
        sendOtpIntentToWhatsApp()

        // activity is assigned before super.onCreate; the MainScreen branch of
        // observeNavigationState later starts and finishes through it.
        activity = this
        super.onCreate(savedInstanceState)

        cellularInfoProvider = CellularInfoProvider(this)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setStatusBarColor(R.color.white)
        WebViewUtils.setupCookies()
        setupNoInternetView()
        // Must follow setContentView, because the observers and setupLifecycleObservers use
        // binding and the lifecycle registry.
        setupObservers()

        applyEdgeToEdgeInsetsIfNeeded(true)
    }

    override fun onResume() {
        super.onResume()
        // Routes back presses to the page while the activity is in the foreground.
        setBackPressedListener(onBackPressed)
    }

    override fun onPause() {
        super.onPause()
        // After a pause and resume, the next "/promocode" load can carry the promo code again.
        injectedPromoCode = false
        setBackPressedListener(null)
    }

    override fun onStart() {
        super.onStart()
        // The signal listener only runs between onStart and onStop, so handleJsTrackEvent reads
        // whatever status was last collected.
        cellularInfoProvider.startSignalListener()
    }

    override fun onStop() {
        super.onStop()
        cellularInfoProvider.stopSignalListener()
    }

    override fun onDestroy() {
        try {
            // The receiver is only registered after a StartSmsRetriever event and unregisters
            // itself after its first SMS broadcast, so unregistering here may throw
            // IllegalArgumentException, which is caught and logged.
            unregisterReceiver(smsRetrieverReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.d("SMS retriever receiver was not registered")
        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("deprecation")
    override fun onBackPressed() {
        if (disableBackButton) return
        val backListener = backPressedListener
        // With no listener installed this yields false and the default back behaviour runs.
        val hasBack = backListener?.doBack() ?: false
        if (!hasBack) {
            super.onBackPressed()
        }
    }

    override fun setBackPressedListener(listener: BackPressedListener?) {
        backPressedListener = listener
    }

    override fun onJavascriptInterfaceTriggered(method: JavascriptInterfaceMethod) {
        viewModel.onJavascriptInterfaceTriggered(method)
    }

    /**
     * Null until binding is inflated in onCreate.
     */
    override fun getEdgeToEdgeMainContainer(): View? = binding?.rlOnboardingContainer

    private val onBackPressed = object : BackPressedListener {
        @Suppress("ReturnCount")
        override fun doBack(): Boolean {
            // Back navigation is delegated to the web page's goBack function, if it exists.
            binding?.webview?.loadUrl("javascript:if (typeof window.goBack === 'function') { window.goBack(); }")
            // Returns true even when the page defines no goBack, so while the listener is
            // installed the default back handling never runs.
            return true
        }
    }

    private fun observeNavigationState() {
        // Collected only while at least STARTED, so navigation does not happen in the background.
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            when (state) {
                OnboardingNavigationState.NavigateBack -> finish()
                is OnboardingNavigationState.MainScreen -> {
                    // The onboarding activity finishes right after starting MainActivity, so it is
                    // not left in the back stack.
                    activity.startActivity(MainActivity.getIntent(activity, state.fromCredentialsManager))
                    activity.finish()
                }
                is OnboardingNavigationState.ExternalUrl -> navigateToExternalUrl(state.url)
            }
        }
    }

    private fun observeEventsFlow() {
        // Events are handled from CREATED on, so they also reach the activity while it is stopped.
        viewModel.eventsFlow.observeWithLifecycle(this, Lifecycle.State.CREATED) { event -> handleEvent(event) }
    }

    private fun handleEvent(event: OnboardingEvent) {
        when (event) {
            OnboardingEvent.CheckCredentialsManager -> checkCredentialsManager()
            OnboardingEvent.StartSmsRetriever -> startSmsRetriever()
            OnboardingEvent.ShowNoInternetView -> {
                // The two views are toggled as a pair; ShowWebView below reverses both.
                binding?.webview?.visibility = View.GONE
                binding?.noInternet?.visibility = View.VISIBLE
            }
            is OnboardingEvent.ShowConsentModeOverviewDialog -> showConsentModeOverviewDialog(event.callbackName)
            is OnboardingEvent.ShowConsentModePermissionsDialog -> showConsentModePermissionsDialog(event.callbackName)
            is OnboardingEvent.SetupWebView -> setupWebView(event.promoCode)
            is OnboardingEvent.ShowWebView -> {
                binding?.webview?.visibility = View.VISIBLE
                binding?.noInternet?.visibility = View.GONE
                // event.emailAddress is loaded as the page URL.
                binding?.webview?.loadUrl(event.emailAddress)
            }
            is OnboardingEvent.SendCallbackResult -> binding?.webview?.sendCallbackResult(event.callback, event.key, event.value)
            is OnboardingEvent.RequestFlashCallPermissions -> requestFlashCallPermissions(event.callback)
            is OnboardingEvent.OpenEmailIntent -> with(IntentUtils) { openEmailIntentChooser(event.emailAddress, R.string.go_to_support) }
            is OnboardingEvent.SendCallbackAndHideConsentDialog -> {
                // The Compose dialog is cleared and hidden before the page receives the callback
                // result.
                hideConsentModeOverviewDialog()
                binding?.webview?.sendCallbackResult(event.callback, event.map)
            }
            is OnboardingEvent.TrackJSMethodCall -> handleJsTrackEvent(event.method, event.params)
        }
    }

    private fun handleJsTrackEvent(method: String, params: String?) {
        // The cellular status is read at the time of each call, so every tracked JS call carries
        // the current signal state.
        val cellularStatus = cellularInfoProvider.getCellularStatus()
        viewModel.trackJsEventMethod(method, params, cellularStatus)
    }

    private fun requestFlashCallPermissions(callbackName: String) {
        // The callback name is kept in the closure so the view model can answer the same
        // JavaScript callback with the permission result.
        flashCallPermissionLifecycleObserver.requestPermissions {
            viewModel.onFlashCallPermissionsResult(callbackName, it)
        }
    }

    private fun checkCredentialsManager() {
        jetpackCredentialManager.getCredentials(this, lifecycleScope) { credentials ->
            Timber.d("Credentials retrieved: ${credentials != null}")
            // A null result only logs; the progress bar appears only when credentials were found
            // and handed to the view model.
            credentials?.let {
                binding?.progressBar?.visibility = View.VISIBLE
                viewModel.onCredentialsRetrieved(credentials)
            }
        }
    }

    private fun setupNoInternetView() {
        // Called from onCreate and again from setupWebView; repeating it only sets the same
        // listener and text again.
        val noInternetTextView = findViewById<TextView>(R.id.no_internet_text)
        findViewById<Button>(R.id.refresh).setOnClickListener { viewModel.onRefreshClicked() }
        noInternetTextView.setText(R.string.no_internet_login)
    }

    private fun setupWebView(promoCode: String?) {
        // The client captures promoCode from the SetupWebView event, so later URL checks use that
        // value.
        binding?.webview?.webViewClient = object : WebViewClient() {
            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                Timber.i("onReceivedHttpAuthRequest: $host $realm")
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Timber.e("%s %s", description, failingUrl)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Any SSL error shows a toast and cancels the load, so the page with the error is
                // not displayed.
                Toast.makeText(this@OnboardingActivity, R.string.api_err_internal, Toast.LENGTH_LONG).show()
                handler.cancel()
            }

            // Each new page shows the progress bar; onPageFinished hides it again.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding?.progressBar?.visibility = View.VISIBLE
                disableBackButton = false
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleUrlLoading(view, url, promoCode) || super.shouldOverrideUrlLoading(view, url)

            // A null request gives a null URL, which handleUrlLoading treats as not matching.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = handleUrlLoading(view, request?.url?.toString(), promoCode) || super.shouldOverrideUrlLoading(view, request)

            override fun onPageFinished(view: WebView, url: String) {
                binding?.progressBar?.visibility = View.GONE
            }
        }
        setWebViewSettings()
        setupNoInternetView()
    }

    private fun handleUrlLoading(view: WebView?, url: String?, promoCode: String?): Boolean {
        if (url?.contains("/promocode") == true) {
            // Injects the promo code only once per resume cycle: the URL must not already carry
            // "?promocode=", promoCode must be non-empty, and injectedPromoCode must still
            // be false. A null or empty promoCode skips injection and only tracks the view.
            if (!url.contains("?promocode=") && !promoCode.isNullOrEmpty() && !injectedPromoCode) {
                view?.loadUrl(addPromoCode(url, promoCode))
                return true
            } else {
                viewModel.trackPromoCodeView()
            }
        }
        // False lets the WebView continue with the URL as requested.
        return false
    }

    private fun setupObservers() {
        // Runs first because it creates the lateinit flashCallPermissionLifecycleObserver that
        // requestFlashCallPermissions reads when a RequestFlashCallPermissions event arrives.
        setupLifecycleObservers()
        setupTestingPanelObservers()
        observeNavigationState()
        observeEventsFlow()
        observeWhatsAppOtp()
    }

    /**
     * Both the SMS consent result and WhatsApp OTP events end here.
     */
    internal fun pasteOtpIntoWebView(otp: String) {
        // JSONObject.quote turns the OTP into a quoted, escaped JavaScript string, so "123456"
        // becomes "123456" in quotes and any quote or backslash in the OTP cannot end the script;
        // the page's $ function sets the element with id valuefield and fires a paste event.
        binding?.webview?.evaluateJavascript(
            "(function() { \$('#valuefield').val(${JSONObject.quote(otp)}).trigger('paste') })();",
            null,
        )
    }

    private fun setupTestingPanelObservers() {
        with(testingPanelViewModel) {
            // A URL saved on the testing panel's Onboarding URI screen replaces the page. This
            // layout has no refresh button, so that flag is collected without handling.
            updatedOnboardingUrl.observeWithLifecycle(this@OnboardingActivity, Lifecycle.State.CREATED) { url -> binding?.webview?.loadUrl(url) }
            showOnboardingRefreshButton.observeWithLifecycle(this@OnboardingActivity, Lifecycle.State.CREATED) { }
        }
    }

    @Suppress("DEPRECATION")
    private fun setupLifecycleObservers() {
        val logTag = OnboardingActivity::class.java.name
        // The class name serves as the log tag, and the observer gets the activity result registry
        // during onCreate.
        flashCallPermissionLifecycleObserver = FlashCallPermissionLifecycleObserver(activityResultRegistry, logTag, this@OnboardingActivity)
        lifecycle.addObserver(flashCallPermissionLifecycleObserver)
        // The view model is added as a lifecycle observer, so it receives this activity's
        // lifecycle callbacks.
        lifecycle.addObserver(viewModel)
    }

    private fun setWebViewSettings() {
        // Without a WebView no settings or bridge are applied.
        val wv = binding?.webview ?: return
        val jsBridge: AndroidOnboardingJSBridge by lazy {
            // The bridge is resolved from Koin with this activity and the WebView as parameters
            // when addJavascriptInterface first reads it.
            KoinJavaComponent.getKoin().get { parametersOf(this@OnboardingActivity, wv) }
        }
        wv.settings.javaScriptEnabled = true
        wv.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Page scripts reach the bridge as window.device, which needs JavaScript to be enabled
        // just above.
        wv.addJavascriptInterface(jsBridge, "device")
    }

    private fun startSmsRetriever() {
        try {
            // A null sender lets the consent prompt react to an SMS from any number.
            SmsRetriever.getClient(this).startSmsUserConsent(null)
            val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 a receiver for non-system broadcasts must declare whether it is
                // exported; SEND_PERMISSION limits senders to holders of that permission.
                registerReceiver(smsRetrieverReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(smsRetrieverReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
            }
        } catch (e: Exception) {
            // Any failure while starting or registering is logged and the screen continues without
            // SMS autofill.
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Handles one SMS retriever broadcast per registration: a consent intent is launched on
     * success, a timeout is logged, and other status codes are ignored.
     */
    private val smsRetrieverReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                val extras = intent?.extras
                val statusCode = (extras?.get(SmsRetriever.EXTRA_STATUS) as? Status)?.statusCode
                when (statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        // The consent intent is launched only while the activity is at least
                        // CREATED and the broadcast carried one.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && consentIntent != null) {
                            smsContract.launch(consentIntent)
                        }
                    }

                    CommonStatusCodes.TIMEOUT -> Timber.e("User didn't respond")
                }
                try {
                    // The receiver removes itself after any matching broadcast, whatever the
                    // status, so a new StartSmsRetriever event is needed for the next SMS.
                    unregisterReceiver(this)
                } catch (e: Exception) {
                    LogUtils.captureSilencedExceptions(e)
                }
            }
        }
    }

    /**
     * Registered in a property initializer, so it exists before the activity reaches STARTED, as
     * the activity result API requires; a null OTP from the contract is ignored.
     */
    private val smsContract = registerForActivityResult(SmsRetrieverContract()) { otp ->
        otp?.let {
            pasteOtpIntoWebView(it)
        }
    }

    private fun addPromoCode(url: String, promoCode: String?): String {
        // The flag is set before the URL is built, so handleUrlLoading will not inject again until
        // the next pause.
        injectedPromoCode = true
        // For example, ".../promocode" with promoCode "ABC" becomes ".../promocode?promocode=ABC".
        return Uri.parse(url).buildUpon().appendQueryParameter("promocode", promoCode).build().toString()
    }

    private fun hideConsentModeOverviewDialog() {
        binding?.layoutConsentMode?.let { mainBinding ->
            mainBinding.bind { }
            // The composition is emptied first, so the dialog's content does not stay alive behind
            // the hidden layout.
            mainBinding.isVisible = false
        }
    }

    private fun showConsentModeOverviewDialog(callbackName: String) {
        // Both consent dialogs share layoutConsentMode, so showing one replaces the content of the
        // other.
        binding?.layoutConsentMode?.isVisible = true
        binding?.layoutConsentMode?.bind {
            ConsentModeOverviewDialog(
                onAcceptAllClicked = { preferences -> viewModel.onConsentPreferencesReceived(callbackName, preferences) },
                onManagePreferencesClicked = { viewModel.onManagePreferencesClicked(callbackName) },
                onTermsAndConditionsClicked = viewModel::onTermsAndConditionsClicked,
            )
        }
        // Only the overview dialog reports a screen view; the permissions dialog reports none.
        viewModel.onViewOnboardingConsentModeScreen()
    }

    private fun showConsentModePermissionsDialog(callbackName: String) {
        binding?.layoutConsentMode?.isVisible = true
        binding?.layoutConsentMode?.bind {
            ConsentModePermissionsDialog(
                onAcceptAllClicked = { preferences -> viewModel.onConsentPreferencesReceived(callbackName, preferences) },
                onSavePreferencesClicked = { preferences -> viewModel.onConsentPreferencesReceived(callbackName, preferences) },
                onTermsAndConditionsClicked = viewModel::onTermsAndConditionsClicked,
            )
        }
    }

    private fun navigateToExternalUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            // When no app can open the URL, the exception is logged and the user stays on the
            // page.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Sends the OTP intent to the WhatsApp apps.
     */
    private fun sendOtpIntentToWhatsApp() {
        // Android OTP intent
        sendOtpIntentToWhatsApp("com.whatsapp")
        // Broadcasts to both packages; if one is not installed, its broadcast has no receiver and
        // nothing else happens.
        sendOtpIntentToWhatsApp("com.whatsapp.w4b")
    }

    /**
     * Sends the OTP intent to the WhatsApp app.
     */
    private fun sendOtpIntentToWhatsApp(packageName: String) {
        // The PendingIntent is immutable wherever the platform supports it; from API 31 this must be declared.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        // Request code 0 and an empty Intent are enough here, since the PendingIntent is only sent
        // along as an extra that carries this app as its creator.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, Intent(), flag)

        val intent = Intent()
        intent.setPackage(packageName) // Use appropriate package for WhatsApp and WhatsApp Business
        intent.action = "com.whatsapp.otp.OTP_REQUESTED"

        // A new Intent has no extras yet, so this starts from an empty Bundle.
        val extras = intent.extras ?: Bundle()
        extras.putParcelable("_ci_", pendingIntent)
        intent.putExtras(extras)

        applicationContext.sendBroadcast(intent)
    }

    /**
     * Observes WhatsApp OTP events and pastes the extracted OTP into the web view.
     */
    private fun observeWhatsAppOtp() {
        // Listen for WhatsApp OTP events
        lifecycleScope.launch {
            // Collected in lifecycleScope, so events are handled until the activity is destroyed,
            // including while it is stopped.
            WhatsAppOtpChannel.events.collectLatest { event ->
                when (event) {
                    is WhatsAppOtpEvent.Success -> {
                        pasteOtpIntoWebView(event.otp)
                        Timber.d("WA OTP received from ${event.source}")
                    }
                    is WhatsAppOtpEvent.Failure -> {
                        // A failure is only logged; the page is left unchanged and the user can
                        // still type the code.
                        Timber.w("WA OTP failure: ${event.code} - ${event.message}")
                    }
                }
            }
        }
    }
}
