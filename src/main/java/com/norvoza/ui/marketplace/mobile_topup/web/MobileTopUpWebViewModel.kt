/*
 * Drives the mobile top-up WebView screen: it picks the URL to load, attaches Basic credentials,
 * answers HTTP auth challenges and turns JavaScript bridge calls into events. Output goes through
 * two buffered channels, eventsFlow for things the view shows or does and navigationState for
 * screen changes, and receiveAsFlow hands each value to one collector. onUrlReceived must run
 * before onRefreshClicked, which reloads the stored initialUrl. Opening Intercom without a stored
 * hash asks the view to fetch one and marks the open as pending, and a later onResume shows
 * Intercom once the hash exists.
 */
package com.norvoza.ui.marketplace.mobile_topup.web

import android.util.Base64
import android.webkit.HttpAuthHandler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.NetworkProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.provider.UriProvider
import com.norvoza.core.utils.IntercomUtils
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.user.usecase.LogoutUserUseCase
import com.norvoza.javascriptInterfaces.JavascriptInterfaceMethod
import com.norvoza.manager.user.UserManager
import com.norvoza.viewmodels.BaseViewModel
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class MobileTopUpWebViewModel @Inject constructor(
    private val logoutUserUseCase: LogoutUserUseCase,
    private val userManager: UserManager,
    private val networkProvider: NetworkProvider,
    private val uriProvider: UriProvider,
    private val preferences: Preferences,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

  companion object {
    private const val COPY_TEXT_LABEL = "accountNumber"
    /**
     * Challenge count at which auth gives up: with 3, the first two challenges proceed with stored
     * credentials and the third is cancelled.
     */
    private const val MIN_HTTP_REQUEST_COUNT = 3
  }

  var initialUrl: String = ""
    private set
  /**
   * Buffered so that events sent while nothing collects are held until a collector arrives, up to
   * the buffer's capacity.
   */
  private val _eventsFlow = Channel<MobileTopUpWebEvent>(Channel.BUFFERED)
  private val _navigationState = Channel<MobileTopUpWebNavigationState>(Channel.BUFFERED)
  /**
   * Counts auth challenges for the whole ViewModel life and is never reset here, so a refresh does
   * not restore attempts.
   */
  private var receivedHttpRequestCount: Int = 0
  /**
   * Set when Intercom was requested before a hash existed, and consumed by manageIntercomDisplay
   * on resume.
   */
  private var shouldShowIntercom: Boolean = false

  val eventsFlow: Flow<MobileTopUpWebEvent> = _eventsFlow.receiveAsFlow()
  val navigationState: Flow<MobileTopUpWebNavigationState> = _navigationState.receiveAsFlow()

  /**
   * Runs on each resume of the observed owner, which lets a deferred Intercom request complete
   * after the hash fetch.
   */
  override fun onResume(owner: LifecycleOwner) {
    super<DefaultLifecycleObserver>.onResume(owner)
    manageIntercomDisplay()
  }

  private fun manageIntercomDisplay() {
    // Without a hash, asks the view to fetch one. With a hash, Intercom is shown only if an open
    // was deferred, and the flag is cleared first so it shows once.
    if (preferences.intercomHash == null) {
      sendEvent(viewModelScope, MobileTopUpWebEvent.FetchIntercomHash, _eventsFlow)
    } else if (shouldShowIntercom) {
      shouldShowIntercom = false
      IntercomUtils.showIntercom()
    }
  }

  /**
   * Builds "Authorization: Basic base64(username:password)". For example, username "a" and
   * password "b" give "a:b" and then "Basic YTpi". NO_WRAP keeps the value free of line breaks. If
   * UnsupportedEncodingException is thrown, the map comes back empty.
   */
  private fun createAuthorizationHeader(): HashMap<String, String> {
    val headers: HashMap<String, String> = HashMap()
    try {
      val credentials = String.format("%s:%s", userManager.getUsername(), userManager.getPassword())
      val charSet: Charset = Charset.forName("UTF-8")
      val auth =
          "Basic " + Base64.encodeToString(credentials.toByteArray(charSet), Base64.NO_WRAP)
      headers["Authorization"] = auth
    } catch (exception: UnsupportedEncodingException) {
      LogUtils.captureSilencedExceptions(exception)
    }
    return headers
  }

  /**
   * Held as a lambda property and invoked like a function from onJsMethodTriggered.
   */
  private val navigateToHomeScreen: () -> Unit =
      {
        sendEvent(
            viewModelScope,
            MobileTopUpWebNavigationState.NavigateToHomeScreen,
            _navigationState,
        )
      }

  private fun closeWebView() =
      sendEvent(viewModelScope, MobileTopUpWebNavigationState.Close, _navigationState)

  private fun onOpenNativeBrowserJsMethod(url: String) {
    sendEvent(
        viewModelScope,
        MobileTopUpWebNavigationState.ExternalUrl(url),
        _navigationState,
    )
  }

  private fun onCopyTextJsMethod(text: String) =
      sendEvent(viewModelScope, MobileTopUpWebEvent.CopyText(COPY_TEXT_LABEL, text), _eventsFlow)

  private fun onLogoutJsMethod() =
      loadData {
        // On success the screen finishes and goes to onboarding. On error the message is only
        // logged and the user stays on the page.
        when (val logoutResult = logoutUserUseCase()) {
          is SourceResult.Success ->
              sendEvent(
                  viewModelScope,
                  MobileTopUpWebNavigationState.FinishAndNavigateToOnboarding,
                  _navigationState,
              )
          is SourceResult.Error ->
              Timber.e(logoutResult.message, logoutResult.message.localizedMessage)
        }
      }

  fun onUrlReceived(url: String) {
    // An empty URL falls back to the default marketplace URL, and the result is stored so a
    // refresh reuses it.
    initialUrl = url.ifEmpty { uriProvider.getDefaultMarketplaceUrl() }
    // Connectivity is checked on each call, so a refresh after the network returns loads the page
    // instead of the offline view.
    if (networkProvider.isOnline()) {
      sendEvent(
          viewModelScope,
          MobileTopUpWebEvent.ShowWebView(initialUrl, createAuthorizationHeader()),
          _eventsFlow,
      )
    } else {
      sendEvent(
          viewModelScope,
          MobileTopUpWebEvent.ShowNoInternetView,
          _eventsFlow,
      )
    }
  }

  fun onRefreshClicked() {
    onUrlReceived(initialUrl)
  }

  fun onReceivedHttpAuthRequest(handler: HttpAuthHandler) {
    // Incremented before the check, so counts 1 and 2 proceed, while 3 and any later count show
    // the toast and cancel.
    receivedHttpRequestCount++
    if (receivedHttpRequestCount >= MIN_HTTP_REQUEST_COUNT) {
      sendEvent(
          viewModelScope,
          MobileTopUpWebEvent.ShowToast(R.string.error_account_invalid),
          _eventsFlow,
      )
      handler.cancel()
    } else {
      handler.proceed(userManager.getUsername(), userManager.getPassword())
    }
  }

  fun onJsMethodTriggered(jsMethod: JavascriptInterfaceMethod) {
    when (jsMethod) {
      JavascriptInterfaceMethod.Close -> closeWebView()
      JavascriptInterfaceMethod.Logout -> onLogoutJsMethod()
      JavascriptInterfaceMethod.OpenIntercom -> navigateToIntercomScreen()
      JavascriptInterfaceMethod.OpenHomePage -> navigateToHomeScreen()
      is JavascriptInterfaceMethod.CopyText -> onCopyTextJsMethod(jsMethod.event)
      is JavascriptInterfaceMethod.OpenNativeBrowser -> onOpenNativeBrowserJsMethod(jsMethod.url)
      is JavascriptInterfaceMethod.SelectContact -> {
        sendEvent(
            viewModelScope,
            MobileTopUpWebNavigationState.ContactSelectorScreen(jsMethod.callback),
            _navigationState,
        )
      }
      is JavascriptInterfaceMethod.RequestUserAccountAndToken -> {
        // With no stored username nothing is sent, so the page's callback gets no reply.
        val username = preferences.username ?: return
        sendEvent(
            viewModelScope,
            MobileTopUpWebNavigationState
                .RequestUserAccountAndToken(
                    callback = jsMethod.callback,
                    token = preferences.credentials,
                    username = username,
                ),
            _navigationState,
        )
      }
      else -> Timber.i("Unhandled JavascriptInterfaceMethod: $jsMethod")
    }
  }

  /**
   * With a hash, opens the Intercom screen at once and clears any deferred request. Otherwise it
   * requests the hash and marks the open as pending for onResume. An IllegalStateException is
   * logged and swallowed.
   */
  private fun navigateToIntercomScreen() {
    try {
      val hash = preferences.intercomHash
      if (hash != null) {
        shouldShowIntercom = false
        sendEvent(
            viewModelScope,
            MobileTopUpWebNavigationState.IntercomScreen(
                hash,
                intercomSpace = null,
                userName = preferences.username,
                isInterComRegistered = preferences.isIntercomRegistered,
            ),
            _navigationState,
        )
      } else {
        shouldShowIntercom = true
        sendEvent(viewModelScope, MobileTopUpWebEvent.FetchIntercomHash, _eventsFlow)
      }
    } catch (exception: IllegalStateException) {
      LogUtils.captureSilencedExceptions(exception)
    }
  }
}
