/*
 * Runs the sign-up and login web page inside a WebView and connects the page's JavaScript, exposed
 * as the "device" interface, to native features: saving and reading stored credentials, capturing
 * a one-time code from SMS, flash-call verification, reCAPTCHA tokens, promo codes and analytics
 * events. onCreate attaches the web client and the interface, then loads the onboarding URL when
 * online. That load also asks the credential manager for saved credentials. Results go back to the
 * page through sendCallbackResult using callback names the page supplies. Every successful login
 * path ends in saveCredentialsAndFinish, which stores the credentials, starts MainActivity and
 * closes this screen. While the screen is resumed, the back key is passed to the page instead of
 * closing the activity.
 */
package com.norvoza.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.norvoza.R
import com.norvoza.activityContracts.SmsRetrieverContract
import com.norvoza.core.provider.AnalyticsProvider
import com.norvoza.core.provider.NetworkProvider
import com.norvoza.data.local.sharedprefs.PersistentPreferences
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.databinding.ActivityWebviewBinding
import com.norvoza.domain.manager.JetpackCredentialManager
import com.norvoza.domain.manager.RecaptchaManager
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.utils.openEmailIntentChooser
import com.norvoza.extensions.view.hasSimCard
import com.norvoza.extensions.view.sendCallbackResult
import com.norvoza.extensions.view.setStatusBarColor
import com.norvoza.interfaces.BackListenerActivityInterface
import com.norvoza.interfaces.BackPressedListener
import com.norvoza.javascriptInterfaces.JavascriptInterfaceCallback
import com.norvoza.javascriptInterfaces.JavascriptInterfaceMethod
import com.norvoza.javascriptInterfaces.JavascriptMethodHandler
import com.norvoza.manager.flashcall.FlashCallManager
import com.norvoza.manager.flashcall.FlashCallPermissionLifecycleObserver
import com.norvoza.util.Talk360UriBuilder
import com.norvoza.util.setupCookies
import com.norvoza.viewmodels.TestingPanelViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.json.JSONObject

import timber.log.Timber

@AndroidEntryPoint
class WebviewActivity : BackListenerActivityInterface, JavascriptInterfaceCallback, BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding
    /**
     * Set once a promo code has been appended to a URL, so at most one rewrite happens per resumed
     * period; onPause clears it.
     */
    private var injectedPromoCode = false
    /**
     * When true, onBackPressed ignores the key completely; onPageStarted resets it to false on
     * every navigation.
     */
    private var disableBackButton = false
    private val testingPanelViewModel: TestingPanelViewModel by viewModels()

    @Inject
    lateinit var mPreferences: Preferences

    @Inject
    lateinit var analyticsProvider: AnalyticsProvider

    @Inject
    lateinit var networkProvider: NetworkProvider

    @Inject
    lateinit var persistentPreferences: PersistentPreferences

    @Inject
    lateinit var recaptchaManager: RecaptchaManager

    @Inject
    lateinit var jetpackCredentialManager: JetpackCredentialManager

    /**
     * Holds the filter from the most recent startSmsRetriever registration.
     */
    private var intentFilter: IntentFilter? = null

    private val smsContract = registerForActivityResult(SmsRetrieverContract()) {
        // A non-null message is passed through JSONObject.quote so quotes or backslashes in the
        // SMS cannot break the script. It is then written into the #valuefield element with the
        // page's $ function, and a paste event is fired so the page reacts as if the user had
        // pasted it.
        if (it != null) binding.webview.evaluateJavascript("(function() { \$('#valuefield').val(${JSONObject.quote(it)}).trigger('paste') })();", null)
    }

    /**
     * Registered by startSmsRetriever. It handles one SMS_RETRIEVED broadcast and then unregisters
     * itself.
     */
    private val smsRetrieverReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                val extras = intent.extras
                // A missing extra or a value of another type becomes null through the safe cast,
                // and then neither branch of the when matches.
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status

                when (smsRetrieverStatus?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get consent intent
                        val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        // Launches the consent screen only while the activity has not been
                        // destroyed; otherwise the code is dropped.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            smsContract.launch(consentIntent)
                        }
                    }
                    CommonStatusCodes.TIMEOUT ->
                        // Waiting for SMS timed out
                        Timber.e("User didn't respond")
                }
                // Unregisters after the first matching broadcast, so another capture needs a new
                // startSmsRetriever call. A failure to unregister is reported and not rethrown.
                try {
                    unregisterReceiver(this)
                } catch (e: Exception) {
                    captureSilencedExceptions(e)
                }
            }
        }
    }

    private val onBackPressed = object : BackPressedListener {
        // Sends the back action to the page's window.goBack and reports it as handled, so the
        // activity never closes through back while this listener is set. The page closes it
        // through the Back interface method instead.
        override fun doBack(): Boolean {
            binding.webview.loadUrl("javascript:window.goBack();")
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registers this instance before super.onCreate; saveCredentialsAndFinish later uses
        // getActivity() to start MainActivity.
        setActivity(this)

        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setStatusBarColor(this, R.color.white)
        setupPreferences()
        setupCookies()
        // setupWebView must run before loadSignup so the client and the "device" interface are in
        // place when the first URL loads.
        setupWebView()
        setupNoInternetView()

        loadSignup()
        trackScreenEvent()
        // This initialises the lateinit flashCallPermissionLifecycleObserver;
        // requestFlashCallPermissions depends on it.
        setupObservers()
        setupFlashCallManager()
    }

    override fun onResume() {
        super.onResume()
        // The page-driven back handling is active only between onResume and onPause.
        setBackPressedListener(onBackPressed)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag lets the next /promocode navigation after returning receive the stored
        // code again.
        injectedPromoCode = false
        setBackPressedListener(null)
    }

    override fun onDestroy() {
        // Safe call, because the manager is null if onCreate never reached setupFlashCallManager.
        flashCallManager?.stop()
        // The SMS receiver is removed here in case no broadcast arrived while the screen was open.
        try {
            unregisterReceiver(smsRetrieverReceiver)
        } catch (e: IllegalArgumentException) {
            // The receiver was not registered.
        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While the flag is set, back presses are swallowed and neither the listener nor the
        // default behaviour runs.
        if (disableBackButton) return

        // Falls back to the default behaviour when no listener handled the back press
        val isHandled = backPressedListener?.doBack() ?: false
        if (!isHandled) super.onBackPressed()
    }

    private var backPressedListener: BackPressedListener? = null

    override fun setBackPressedListener(listener: BackPressedListener?) {
        backPressedListener = listener
    }

    override fun onJavascriptInterfaceTriggered(method: JavascriptInterfaceMethod) {
        // Dispatches each call from the page's "device" interface. Types with no branch are only
        // logged.
        when (method) {
            is JavascriptInterfaceMethod.SetCredentials -> {
                Timber.d("tokens received: %s", method.username)
                // The system credential save is tried first. The local save and the switch to
                // MainActivity happen in its completion callback, whether or not the system save
                // succeeded.
                requestCredentialsManagerSaveCredentials(method.phone, method.username, method.password) {
                    saveCredentialsAndFinish(method.username, method.password, false)
                }
            }
            is JavascriptInterfaceMethod.Trigger -> {
                Timber.d("Triggered %s", method.event)
                // Event names not listed here fall through without any action. "disable_back" is
                // accepted but does nothing.
                when (method.event) {
                    "disable_back" -> {}
                    "signup_pin_sent" -> analyticsProvider.trackNewUserSmsSent()
                    "phone_number_verified" -> analyticsProvider.trackTelephoneNumberVerified()
                    "signup_verified" -> {
                        analyticsProvider.trackNewUserRegistered()
                        // Undoes the false value written by setupPreferences, so a newly verified
                        // account is marked for its first call.
                        mPreferences.setIsFirstCall(true)
                    }
                }
            }
            is JavascriptInterfaceMethod.PrepareOtpCapture -> startSmsRetriever()
            is JavascriptInterfaceMethod.Back -> finish()
            is JavascriptInterfaceMethod.GetPromoCode -> {
                // Sends an empty string when no promo code is stored, so the page never receives
                // null.
                sendCallbackResult(binding.webview, method.callback, "promocode", (mPreferences.getPromoCode() ?: ""))
            }

            is JavascriptInterfaceMethod.RequestFlashCallPermissions -> {
                requestFlashCallPermissions(method.callback)
            }

            is JavascriptInterfaceMethod.StartFlashCallVerification -> {
                startFlashCallVerification(method.phoneNumber, method.verificationReference, method.callback)
            }

            is JavascriptInterfaceMethod.VerifyUser -> {
                executeRecaptchaLoginAction(method)
            }

            is JavascriptInterfaceMethod.SendSupportEmail -> {
                openEmailIntentChooser(this, method.emailAddress, R.string.go_to_support)
            }

            else -> Timber.i("Unhandled JavascriptInterfaceMethod: $method")
        }
    }

    /**
     * Finishes the login operation performed with the JS interface and starts the MainActivity.
     */
    private fun saveCredentialsAndFinish(username: String?, password: String?, fromCredentialsManager: Boolean) {
        // Preferences.clear() runs before the new username and password are written, so it cannot
        // remove them.
        Preferences.clear()

        // If either value is empty, nothing is stored and the login flags are left alone, but
        // MainActivity is still started.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            mPreferences.setUsername(username)
            mPreferences.setPassword(password)

            setFlagForReinstallTrackingOnLogin(fromCredentialsManager)
        }

        analyticsProvider.setUserId()

        val intent = Intent(getActivity(), MainActivity::class.java)
        // The "sendOpenEvent" extra is read by MainActivity, which is not part of this file.
        intent.putExtra("sendOpenEvent", true)
        getActivity().startActivity(intent)
        // Finishing here keeps back navigation from MainActivity from returning to the login page.
        getActivity().finish()
    }

    /**
     * Stays null until setupFlashCallManager runs in onCreate, which is why every use is a safe
     * call.
     */
    private var flashCallManager: FlashCallManager? = null

    private fun setupFlashCallManager() {
        flashCallManager = FlashCallManager(this@WebviewActivity)
    }

    // Sends the result of a FlashCall-related operation to the given JS callback
    private fun sendCallbackResultForOperations(callback: String, result: Boolean) {
        sendCallbackResult(binding.webview, callback, "success", result)
    }

    private fun startFlashCallVerification(phoneNumber: String, verificationReference: String, callback: String) {
        flashCallManager?.let {
            // Each verification replaces the callback, so only the most recent JavaScript callback
            // receives a result.
            it.setCallback { result -> sendCallbackResultForOperations(callback, result) }
            it.start(phoneNumber, verificationReference)
        }
    }

    /**
     * Assigned in setupLifecycleObservers during onCreate.
     */
    private lateinit var flashCallPermissionLifecycleObserver: FlashCallPermissionLifecycleObserver

    /**
     * Requests permissions from [FlashCallPermissionLifecycleObserver]
     */
    private fun requestFlashCallPermissions(callback: String) {
        flashCallPermissionLifecycleObserver.requestPermissions { result -> sendCallbackResultForOperations(callback, result) }
    }

    private fun requestCredentialsManagerSaveCredentials(phone: String?, username: String?, password: String?, onCompleted: () -> Unit) {
        // Incomplete input skips the save but still calls onCompleted, so the login flow
        // continues.
        if (phone.isNullOrEmpty() || username.isNullOrEmpty() || password.isNullOrEmpty()) {
            Timber.d("Credentials not saved: phone, username or password is null or empty")
            onCompleted()
            return
        }

        // Only exceptions thrown synchronously by saveCredentials are caught here. In that case
        // onCompleted still runs, so the user is not left on this screen.
        try {
            jetpackCredentialManager.saveCredentials(
                context = this@WebviewActivity,
                coroutineScope = lifecycleScope,
                phone = phone,
                username = username,
                password = password,
                onResult = { result ->
                    Timber.d("Credentials saved: $result")
                    onCompleted()
                },
            )
        } catch (e: Exception) {
            onCompleted()
        }
    }

    private fun checkCredentialsManager() {
        jetpackCredentialManager.getCredentials(
            context = this@WebviewActivity,
            coroutineScope = lifecycleScope,
        ) { result ->
            Timber.d("Credentials retrieved: ${result != null}")

            // When a stored pair exists, it logs the user in automatically with
            // fromCredentialsManager set to true. A null result leaves the web page as it is.
            result?.let { (number, password) -> saveCredentialsAndFinish(number, password, true) }
        }
    }

    private fun setFlagForReinstallTrackingOnLogin(fromCredentialsManager: Boolean) {
        // Example: when hasUserLoggedIn is false and the login came from the credential manager,
        // shouldTrackReinstallEvent becomes true. hasUserLoggedIn is then set to true, so no later
        // login can set the flag again.
        if (!persistentPreferences.hasUserLoggedIn && fromCredentialsManager) {
            persistentPreferences.shouldTrackReinstallEvent = true
        }

        persistentPreferences.hasUserLoggedIn = true
    }

    private fun setupPreferences() {
        // Resets the first-call flag on every launch. Only the "signup_verified" event sets it
        // back to true.
        mPreferences.setIsFirstCall(false)
    }

    private fun trackScreenEvent() = analyticsProvider.trackScreen("REGISTRATION", "viewed_login_screen")

    private fun setupNoInternetView() {
        val tvText = findViewById<TextView>(R.id.no_internet_text)
        val btnRefresh = findViewById<Button>(R.id.refresh)
        // Refresh calls loadSignup again, which re-checks connectivity before loading.
        btnRefresh.setOnClickListener { loadSignup() }
        tvText.setText(R.string.no_internet_login)
    }

    private fun setupWebView() {
        binding.webview.setWebViewClient(object : WebViewClient() {
            // The request is only logged.
            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                Timber.i("onReceivedHttpAuthRequest: $host $realm")
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Timber.e("%s %s", description, failingUrl)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                Toast.makeText(this@WebviewActivity, R.string.api_err_internal, Toast.LENGTH_LONG).show()
                // Shows an error toast and cancels the load, so pages with certificate errors are
                // never displayed.
                handler.cancel()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Each navigation shows the progress bar and re-enables back handling.
                binding.progressBar.visibility = View.VISIBLE
                disableBackButton = false
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if ("/promocode" in url && "?promocode=" !in url && !mPreferences.getPromoCode().isNullOrEmpty() && !injectedPromoCode) {
                    view.loadUrl(addPromoCode(url))
                    return true
                }
                if ("/promocode" in url) trackPromocodeView()

                // The default client lets the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Same promo-code handling for the overload that receives a WebResourceRequest. A null
            // request skips straight to the default behaviour.
            override fun shouldOverrideUrlLoading(view: WebView?, url: WebResourceRequest?): Boolean {
                val uri = url?.url
                uri?.let {
                    val uriString = uri.toString()
                    if ("/promocode" in uriString && "?promocode=" !in uriString && !mPreferences.getPromoCode().isNullOrEmpty() && !injectedPromoCode) {
                        view?.loadUrl(addPromoCode(uriString))
                        return true
                    }
                    if ("/promocode" in uriString) {
                        trackPromocodeView()
                    }
                }

                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Hides the progress bar again once the page has finished loading.
                binding.progressBar.visibility = View.GONE
            }
        })

        setWebViewSettings()
    }

    /**
     * Prevents a second reCAPTCHA request from starting while one is still pending.
     */
    private var isRecaptchaRequestInProgress = false

    private fun executeRecaptchaLoginAction(method: JavascriptInterfaceMethod.VerifyUser) {
        if (isRecaptchaRequestInProgress) {
            Timber.d("Recaptcha request already in progress. Ignoring additional calls.")
            return
        }
        // Set before the coroutine starts and cleared on both the success and failure paths, so a
        // failed request does not block later ones.
        isRecaptchaRequestInProgress = true

        lifecycleScope.launch {
            try {
                // Suspends until the reCAPTCHA task returns a token or throws.
                val token = recaptchaManager.executeLoginAction().await()
                isRecaptchaRequestInProgress = false
                Timber.d("Recaptcha token received")
                sendCallbackResult(binding.webview, method.callback, "token", token)
            } catch (e: Exception) {
                isRecaptchaRequestInProgress = false
                Timber.e(e)
                // On failure the page receives a null token, so it can respond instead of waiting.
                sendCallbackResult(binding.webview, method.callback, "token", null)
            }
        }
    }

    private fun setupObservers() {
        setupLifecycleObservers()
        testingPanelViewModel.updatedOnboardingUrl.observe(this) { }
        testingPanelViewModel.showOnboardingRefreshButton.observe(this) { }
    }

    private fun setupLifecycleObservers() {
        // Created during onCreate and added to the lifecycle, so it exists before the page can ask
        // for flash-call permissions.
        flashCallPermissionLifecycleObserver = FlashCallPermissionLifecycleObserver(
            registry = activityResultRegistry,
            activityClassName = WebviewActivity::class.java.name,
            context = this@WebviewActivity,
        )

        lifecycle.addObserver(flashCallPermissionLifecycleObserver)
    }

    private fun addPromoCode(url: String): String {
        Timber.i("Injecting promo code from url: %s", url)
        injectedPromoCode = true
        return Uri.parse(url).buildUpon().appendQueryParameter("promocode", mPreferences.getPromoCode()).build().toString()
    }

    private fun trackPromocodeView() = analyticsProvider.trackScreen("REGISTRATION", "viewed_promocode_field")

    private fun setWebViewSettings() {
        // JavaScript must be enabled both for the page itself and for the "device" interface added
        // below.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Exposes the handler to the page as window.device. It is built with this activity as its
        // callback, which is how page calls reach onJavascriptInterfaceTriggered.
        binding.webview.addJavascriptInterface(JavascriptMethodHandler(this@WebviewActivity), "device")
    }

    fun startSmsRetriever() {
        // A null sender accepts a one-time code from any sender.
        SmsRetriever.getClient(this).startSmsUserConsent(null)

        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        intentFilter = filter
        // Broadcasts are accepted only from senders that hold SmsRetriever.SEND_PERMISSION.
        registerReceiver(smsRetrieverReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
    }

    private fun loadSignup() {
        // When offline, the no-internet view is shown and nothing is loaded.
        if (networkProvider.isOnline()) {
            binding.webview.visibility = View.VISIBLE
            binding.noInternet.visibility = View.GONE

            // The onboarding URL depends on whether a SIM card is present.
            val url = Talk360UriBuilder.getDefaultOnboardingUrl(hasSimCard(this@WebviewActivity))
            Timber.i(url)
            binding.webview.loadUrl(url)
            // Every successful load, including one started by the refresh button, asks the
            // credential manager again.
            checkCredentialsManager()
        } else {
            binding.webview.visibility = View.GONE
            binding.noInternet.visibility = View.VISIBLE
        }
    }

    companion object {
        const val PERMISSION_REQUEST_CODE_FLASH_CALL = 5

        fun getIntent(context: Context): Intent {
            // Returns a plain explicit intent with no extras.
            return Intent(context, WebviewActivity::class.java)
        }
    }
}
