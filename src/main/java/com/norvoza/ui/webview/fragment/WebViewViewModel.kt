/*
 * Drives a WebView screen by turning calls from its fragment and from the page's JavaScript bridge
 * into one-off events on two buffered channels: eventsFlow for UI actions and navigationState for
 * screen changes. Sharing runs in three steps: a bridge call sets the mode fields, getMsisdn loads
 * user info and requests a generated link, and onHttpResponseReceived fills the share intent and
 * opens the chooser. Purchase callbacks first record the pack, order id and promo code, then a
 * success or failure call tracks them and may trigger in-app rating. Page loads carry a Basic
 * authorization header, and repeated HTTP auth challenges are counted so the page can give up
 * after a limit.
 */
package com.norvoza.ui.webview.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import android.webkit.HttpAuthHandler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.NetworkProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.provider.UriProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.iar.usecase.FetchRemoteConfigValuesUseCase
import com.norvoza.domain.features.iar.usecase.GetVoucherCarouselIdUseCase
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase
import com.norvoza.domain.features.purchase.model.PurchasePackModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase
import com.norvoza.domain.features.user.usecase.LogoutUserUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.javascriptInterfaces.JavascriptInterfaceMethod
import com.norvoza.manager.user.UserManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.viewmodels.BaseViewModel
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.nio.charset.Charset
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * All state sits in plain mutable fields set by earlier callbacks, so the order of calls from the
 * fragment matters: setters such as onSetCurrentPurchasePack must run before onSuccessfulPurchase
 * reads their values.
 */
class WebViewViewModel @Inject constructor(
    private val fetchRemoteConfigValuesUseCAse: FetchRemoteConfigValuesUseCase,
    private val isIAREnabledUseCase: IsIAREnabledUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val isInAppMessageEnabledUseCase: IsInAppMessageEnabledUseCase,
    private val areShopsAvailableUseCase: AreShopsAvailableUseCase,
    private val canClaimVoucherUseCase: CanClaimVoucherUseCase,
    private val getCarouselIdUseCase: GetVoucherCarouselIdUseCase,
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val userManager: UserManager,
    private val preferences: Preferences,
    private val analyticsManager: AnalyticsManager,
    private val uriProvider: UriProvider,
    private val networkProvider: NetworkProvider,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    companion object {
        /**
         * Auth challenge count at which onReceivedHttpAuthRequest stops answering. With 3, the
         * first two challenges get the stored credentials and the third cancels.
         */
        private const val MIN_HTTP_REQUEST_COUNT = 3
    }

    /**
     * BUFFERED keeps events sent while no collector is active until one collects. receiveAsFlow
     * hands each event to one collector only, so a second collector would split the events rather
     * than duplicate them.
     */
    private val _eventsFlow = Channel<WebViewEvent>(Channel.BUFFERED)
    val eventsFlow = _eventsFlow.receiveAsFlow()

    /**
     * Same buffering and single-delivery rules as the events channel, but for navigation targets.
     */
    private val _navigationState = Channel<WebViewNavigationState>(Channel.BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    private var inAppMessageEnabled: Boolean = false
    private var msisdn: String? = null
    private var shareIntent: Intent? = null
    private var isBringAFriendInvite: Boolean = false
    private var title: String? = null
    /**
     * Set by getMsisdn when a link request starts and cleared by onHttpResponseReceived, so
     * repeated share taps while a link is pending do not start a second request.
     */
    private var linkInProgress: Boolean = false
    private var isFirstPurchase: Boolean = false
    private var isSelectPaymentMethodSelection: Boolean = false
    private var hasShops: Boolean = false
    private var ableToClaimVoucher: Boolean = false
    /**
     * Counts auth challenges since the last cancel. It is reset to zero only when the limit is
     * reached.
     */
    private var receivedHttpRequestCount: Int = 0
    private var purchasePack: PurchasePackMultiLocationModel? = null
    private var orderId: String? = null
    private var promoCode: String? = null
    private var inAppReviewEnabled: Boolean = false

    /**
     * Holds the last URL passed to onUrlReceived so that onRefreshClicked can reload it. Other
     * classes can read it but not set it.
     */
    var initialUrl = ""
        private set
    private var friendCode: String? = null
    private var bringerCredit: String? = null
    private var loadUrlsExternal = false

    /**
     * The remote config fetch is launched and not awaited, so the two flag reads that follow run
     * without waiting for it.
     */
    init {
        fetchIARValues()
        isInAppRatingEnabled()
        setInAppMessageEnabled()
    }

    /**
     * Runs on Dispatchers.IO inside viewModelScope, so it is cancelled when the view model is
     * cleared. Its result is discarded.
     */
    private fun fetchIARValues() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchRemoteConfigValuesUseCAse.invoke()
        }
    }

    private fun isInAppRatingEnabled() {
        inAppReviewEnabled = isIAREnabledUseCase.invoke()
    }

    private fun setInAppMessageEnabled() {
        inAppMessageEnabled = isInAppMessageEnabledUseCase.invoke()
    }

    /**
     * On success with non-null data, it stores the msisdn and, if no link is pending, creates a
     * fresh ACTION_SEND intent typed "message/rfc822" and requests a link. On an error, or on
     * success with null data, linkInProgress stays unchanged and no link is requested.
     */
    private fun getMsisdn() {
        loadData {
            when (val result = getUserInfoUseCase.invoke()) {
                is SourceResult.Success -> {
                    result.data?.let {
                        msisdn = it.msisdn

                        if (!linkInProgress) {
                            linkInProgress = true
                            shareIntent = Intent(Intent.ACTION_SEND).apply {
                                type = "message/rfc822"
                            }

                            generateAppsFlyerLink()
                        }
                    }
                }

                is SourceResult.Error -> {
                    LogUtils.captureSilencedExceptions(result.message)
                }
            }
        }
    }

    /**
     * The mode flag picks every variable parameter. A friend invite uses friendCode as campaign
     * and "Friend" as pid; credit sharing uses the username and "share_credit". The channel is
     * always "Android".
     */
    private fun generateAppsFlyerLink() {
        val event = WebViewEvent.GenerateAppsFlyerLink(
            isBringAFriendInvite = isBringAFriendInvite,
            friendCode = friendCode,
            msisdn = msisdn,
            channel = "Android",
            campaign = if (isBringAFriendInvite) friendCode else userManager.getUsername(),
            pid = if (isBringAFriendInvite) "Friend" else "share_credit",
            afWebDp = if (isBringAFriendInvite) {
                "https://www.app.example/bring-a-friend"
            } else {
                "https://www.app.example/share-credit"
            }
        )

        sendEvent(viewModelScope, event, _eventsFlow)
    }

    /**
     * A success with null data writes null, which clears any previously stored country.
     */
    private fun refreshUserData() {
        loadData {
            when (val result = getUserCountryUseCase.invoke()) {
                is SourceResult.Success -> {
                    preferences.userCountry = result.data?.country
                }

                is SourceResult.Error -> {
                    Timber.e(result.message, result.message.localizedMessage)
                }
            }
        }
    }

    /**
     * Called from both onSuccessfulPurchase and onSuccessfulPurchaseDialogShown. isFirstPurchase
     * is not cleared here, so each of those calls sends ActivateInAppRating while both flags hold.
     */
    private fun checkInAppRating() {
        if (inAppReviewEnabled && isFirstPurchase) {
            sendEvent(
                viewModelScope,
                WebViewEvent.ActivateInAppRating,
                _eventsFlow
            )
        }
    }

    /**
     * Fills bracketed tokens, with null fields becoming empty and newlines removed from the link.
     * Example: "Get [bringerCredit] at [website]" with bringerCredit "5" and link "L\n" gives "Get
     * 5 at L".
     */
    private fun replaceShareTexts(text: String, generatedLink: String): String {
        return text
            .replace("[bringerCredit]", bringerCredit.orEmpty())
            .replace("[friendCode]", friendCode.orEmpty())
            .replace("[website]", generatedLink.replace("\n", ""))
    }

    /**
     * Uses positional formatting with four arguments, bringerCredit passed twice, so the
     * resource's specifiers must expect them in that order. Unlike replaceShareTexts, it does not
     * strip newlines from the link.
     */
    private fun replaceBringAFriendShareTexts(formatText: String, generatedLink: String): String {
        return String.format(
            formatText,
            bringerCredit.orEmpty(),
            friendCode.orEmpty(),
            bringerCredit.orEmpty(),
            generatedLink
        )
    }

    /**
     * The JavaScript handlers below only emit navigation states; the fragment collecting
     * navigationState carries them out.
     */
    private fun onBackJsMethod() {
        sendEvent(viewModelScope, WebViewNavigationState.NavigateBack, _navigationState)
    }

    private fun onCloseJsMethod() {
        sendEvent(viewModelScope, WebViewNavigationState.Close, _navigationState)
    }

    /**
     * Navigation to onboarding happens only after a successful logout. An error is only logged,
     * and the page stays open.
     */
    private fun onLogoutJsMethod() {
        loadData {
            when (val result = logoutUserUseCase.invoke()) {
                is SourceResult.Success -> {
                    sendEvent(
                        viewModelScope,
                        WebViewNavigationState.FinishAndNavigateToOnboarding,
                        _navigationState
                    )
                }

                is SourceResult.Error -> {
                    Timber.e(result.message, result.message.localizedMessage)
                }
            }
        }
    }

    private fun onSelectShareCreditContactJsMethod() {
        sendEvent(
            viewModelScope,
            WebViewNavigationState.ContactsScreenForShareCredit,
            _navigationState
        )
    }

    private fun onShowBringAFriendJsMethod() {
        sendEvent(viewModelScope, WebViewNavigationState.BringAFriendScreen, _navigationState)
    }

    /**
     * Only "phone_number_verified" is tracked; any other event, or null, is ignored silently.
     */
    private fun onTriggerJsMethod(event: String?) {
        when (event) {
            "phone_number_verified" -> {
                analyticsManager.track(AnalyticsEvent.TelephoneNumberVerified)
            }
        }
    }

    private fun onVoucherRedemptionResultJsMethod(params: String?) {
        analyticsManager.trackRedeemedVoucher(params)
    }

    /**
     * A null data value or the literal "undefined" gives an empty map. Otherwise Gson parses a
     * JSON object into a map whose numbers come back as Double, so '{"a":1}' gives {a=1.0}. JSON
     * "null" parses to null and becomes an empty map through orEmpty, while malformed JSON throws
     * to the caller.
     */
    private fun onTrackEventJsMethod(eventName: String, data: String?) {
        val dataMap = if (data == null || data == "undefined") {
            null
        } else {
            // The anonymous subclass of Guava's TypeToken captures the generic map type for Gson
            // at runtime.
            val mapType: Type = object : TypeToken<HashMap<String, Any?>?>() {}.type
            Gson().fromJson<Map<String, Any>>(data, mapType)
        }

        analyticsManager.trackJsMethodEvent(eventName, dataMap.orEmpty())
    }

    /**
     * Parses data by the same rules as onTrackEventJsMethod and wraps the name in JsMethodScreen.
     */
    private fun onTrackScreenViewJsMethod(screenName: String, data: String?) {
        val dataMap = if (data == null || data == "undefined") {
            null
        } else {
            val mapType: Type = object : TypeToken<HashMap<String, Any?>?>() {}.type
            Gson().fromJson<Map<String, Any>>(data, mapType)
        }

        analyticsManager.trackScreen(
            AnalyticsScreen.JsMethodScreen(screenName),
            dataMap.orEmpty()
        )
    }

    private fun onOpenNativeBrowserJsMethod(url: String) {
        sendEvent(viewModelScope, WebViewNavigationState.ExternalUrl(url), _navigationState)
    }

    /**
     * The clipboard label is always "accountNumber"; event carries the text to copy.
     */
    private fun onCopyTextJsMethod(event: String) {
        sendEvent(
            viewModelScope,
            WebViewEvent.CopyText("accountNumber", event),
            _eventsFlow
        )
    }

    /**
     * Mode fields are set before getMsisdn because generateAppsFlyerLink and later
     * onHttpResponseReceived read them. Only this path shows the loader, but
     * onHttpResponseReceived hides it in both modes.
     */
    private fun onBringAFriendJsMethod(friendCode: String?, bringerCredit: String?) {
        this.friendCode = friendCode
        this.bringerCredit = bringerCredit
        isBringAFriendInvite = true

        title = resourcesProvider.getString(R.string.bring_a_friend_share_via)

        sendEvent(viewModelScope, WebViewEvent.ShowLoader, _eventsFlow)
        getMsisdn()
    }

    /**
     * The credits go into bringerCredit so the [bringerCredit] token uses them. friendCode keeps
     * any value from an earlier bring-a-friend call.
     */
    private fun onShareCreditJsMethod(credits: String?) {
        isBringAFriendInvite = false
        title = resourcesProvider.getString(R.string.social_share_credit_dialog_title)
        bringerCredit = credits

        getMsisdn()
    }

    /**
     * Encodes "username:password" as UTF-8 and then Base64 with NO_WRAP, so the header value
     * contains no line break. Example: "a" and "b" give "a:b", which encodes to "YTpi", so the
     * header is "Basic YTpi". If the catch runs, an empty map is returned.
     */
    private fun createAuthorizationHeader(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        try {
            val creds = "${userManager.getUsername()}:${userManager.getPassword()}"
            val basicEncoded =
                Base64.encodeToString(creds.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
            val basicBuilder = StringBuilder()
            basicBuilder.append("Basic ").append(basicEncoded)
            headers["Authorization"] = basicBuilder.toString()
        } catch (e: UnsupportedEncodingException) {
            LogUtils.captureSilencedExceptions(e)
        }

        return headers
    }

    /**
     * Matches only a whole path segment equal to "vouchers", so ["account","vouchers"] qualifies
     * but ["vouchers-list"] does not. If a carousel id is set, the carousel is shown instead of
     * the partner check. Both branches set hasUserVisitedRedeemVoucher, so the check runs once
     * while that stored flag stays true.
     */
    private fun checkHasPartnersAvailable(pathSegments: List<String>?) {
        if (pathSegments?.contains("vouchers") == true && !preferences.hasUserVisitedRedeemVoucher) {
            loadData {
                val carouselId = getCarouselIdUseCase.invoke()

                if (!TextUtils.isEmpty(carouselId)) {
                    Intercom.client().presentContent(IntercomContent.Carousel(carouselId))
                    preferences.hasUserVisitedRedeemVoucher = true

                    return@loadData
                }

                hasShops = areShopsAvailableUseCase.invoke()
                ableToClaimVoucher = canClaimVoucherUseCase.invoke(false)

                if (hasShops && ableToClaimVoucher) {
                    resetValuesAndNotifyToShowVoucherPartnerScreen()
                }

                preferences.hasUserVisitedRedeemVoucher = true
            }
        }
    }

    /**
     * The event is sent before the flags are cleared. The flags are read only inside
     * checkHasPartnersAvailable, right after being set.
     */
    private fun resetValuesAndNotifyToShowVoucherPartnerScreen() {
        sendEvent(viewModelScope, WebViewNavigationState.ShowVoucherPartnerScreen, _navigationState)
        hasShops = false
        ableToClaimVoucher = false
    }

    /**
     * Clears both the stored and in-memory order id, so the next purchase record does not carry a
     * stale id.
     */
    private fun resetOrderId() {
        preferences.lastOrderId = null
        orderId = null
    }

    /**
     * Replaces the share intent with the returned one and regenerates the link, but only when no
     * link is pending. It does not set linkInProgress, and a null data value makes the later
     * response a no-op apart from clearing the flag.
     */
    fun onActivityForResultReceived(data: Intent?) {
        if (!linkInProgress) {
            shareIntent = data
            generateAppsFlyerLink()
        }
    }

    /**
     * Builds both texts by mode. textToCopy is the plain EXTRA_TEXT; textToShare goes through
     * getHtmlText into EXTRA_HTML_TEXT. shareIntent is kept afterwards, so a later call overwrites
     * the extras on the same intent.
     */
    fun onHttpResponseReceived(generatedUrl: String) {
        shareIntent?.let {
            val subject = resourcesProvider.getString(
                if (isBringAFriendInvite) {
                    R.string.download_subject
                } else {
                    R.string.social_share_credit_mail_subject
                }
            )

            val textToCopy = if (isBringAFriendInvite) {
                replaceBringAFriendShareTexts(
                    resourcesProvider.getText(R.string.bring_a_friend_default).toString(),
                    generatedUrl
                )
            } else {
                replaceShareTexts(
                    resourcesProvider.getText(R.string.social_share_credit_default).toString(),
                    generatedUrl
                )
            }

            val textToShare = if (isBringAFriendInvite) {
                replaceBringAFriendShareTexts(
                    resourcesProvider.getText(R.string.bring_a_friend_email_body).toString(),
                    generatedUrl
                )
            } else {
                replaceShareTexts(
                    resourcesProvider.getText(R.string.social_share_credit_mail).toString(),
                    generatedUrl
                )
            }

            it.putExtra(Intent.EXTRA_SUBJECT, subject)
            it.putExtra(Intent.EXTRA_TEXT, textToCopy)
            it.putExtra(Intent.EXTRA_HTML_TEXT, resourcesProvider.getHtmlText(textToShare))
            it.putExtra(Intent.EXTRA_STREAM, uriProvider.getBringAFriendUri())

            sendEvent(
                viewModelScope,
                WebViewNavigationState.OpenChooserIntent(it, title),
                _navigationState
            )

            sendEvent(
                viewModelScope,
                WebViewEvent.HideLoader,
                _eventsFlow
            )
        }

        // Cleared even when shareIntent is null, so a failed or empty share does not block the
        // next one.
        linkInProgress = false
    }

    /**
     * Dispatches each bridge call to its handler. Any subtype not listed is only logged at info
     * level.
     */
    fun onJsMethodTriggered(method: JavascriptInterfaceMethod) {
        when (method) {
            is JavascriptInterfaceMethod.Back -> onBackJsMethod()
            is JavascriptInterfaceMethod.Close -> onCloseJsMethod()
            is JavascriptInterfaceMethod.Logout -> onLogoutJsMethod()
            is JavascriptInterfaceMethod.SelectShareCreditContact -> onSelectShareCreditContactJsMethod()
            is JavascriptInterfaceMethod.ShowBringAFriend -> onShowBringAFriendJsMethod()
            is JavascriptInterfaceMethod.BringAFriend -> onBringAFriendJsMethod(
                method.friendCode,
                method.bringerCredit
            )

            is JavascriptInterfaceMethod.Trigger -> onTriggerJsMethod(method.event)
            is JavascriptInterfaceMethod.ShareCredit -> onShareCreditJsMethod(method.credits)
            is JavascriptInterfaceMethod.VoucherRedemptionResult -> onVoucherRedemptionResultJsMethod(
                method.params
            )

            is JavascriptInterfaceMethod.CopyText -> onCopyTextJsMethod(method.event)
            is JavascriptInterfaceMethod.TrackEvent -> onTrackEventJsMethod(
                method.eventName,
                method.data
            )

            is JavascriptInterfaceMethod.TrackScreenView -> onTrackScreenViewJsMethod(
                method.screenName,
                method.data
            )

            is JavascriptInterfaceMethod.OpenNativeBrowser -> onOpenNativeBrowserJsMethod(method.url)
            else -> Timber.i("Unhandled JavascriptInterfaceMethod: $method")
        }
    }

    /**
     * Persisted for other readers; onSuccessfulPurchase and onFailedPurchase use only the
     * in-memory copy.
     */
    fun onSetCurrentPurchasePack(purchasePack: PurchasePackMultiLocationModel?) {
        preferences.lastSelectedPurchasePack = purchasePack
        this.purchasePack = purchasePack
    }

    fun onSetPromoCode(promoCode: String?) {
        this.promoCode = promoCode
    }

    /**
     * Reads the stored first-purchase flag and then sets it false, so only the first success
     * reports true and later ones read false. A missing purchasePack skips tracking but still
     * checks rating. Any exception is reported and also skips checkInAppRating.
     */
    fun onSuccessfulPurchase() {
        try {
            isFirstPurchase = preferences.isFirstPurchase
            preferences.isFirstPurchase = false

            purchasePack?.let {
                // A null onlineProduct leaves every product-derived field null, but the purchase
                // is still tracked.
                val last4Digits = it.onlineProduct?.payLocation
                val amount = it.onlineProduct?.amountDecimal
                val currency = it.currency
                val reference = it.onlineProduct?.reference
                val bonus = it.onlineProduct?.bonus?.amount
                val percentageExtra = it.onlineProduct?.bonus?.percentageExtra

                val purchasePackModel = PurchasePackModel(
                    payLocation = last4Digits,
                    amount = amount,
                    currencySymbol = currency,
                    reference = reference,
                    bonusCredits = bonus,
                    bonusPercentage = percentageExtra,
                    promoCode = promoCode,
                    orderId = orderId
                )

                analyticsManager.trackSuccessfulOnlinePurchase(purchasePackModel, isFirstPurchase)
            }

            checkInAppRating()
        } catch (e: java.lang.Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * The order id is cleared first, and tracking errors are swallowed, so the failure dialog
     * event is always sent.
     */
    fun onFailedPurchase() {
        resetOrderId()

        try {
            purchasePack?.let {
                analyticsManager.track(
                    AnalyticsEvent.AdyenTransactionError(it.onlineProduct?.reference)
                )
            }
        } catch (e: java.lang.Exception) {
            LogUtils.captureSilencedExceptions(e)
        }

        sendEvent(viewModelScope, WebViewEvent.ShowFailedPurchaseDialog, _eventsFlow)
    }

    /**
     * Refreshes the stored country in the background, then navigates back if an overlay is shown,
     * or otherwise finishes to main with the inAppMessageEnabled value read at init.
     */
    fun onSuccessfulPurchaseDialogClosed(isOverlayShown: Boolean) {
        refreshUserData()

        if (isOverlayShown) {
            sendEvent(viewModelScope, WebViewNavigationState.NavigateBack, _navigationState)
        } else {
            sendEvent(
                viewModelScope,
                WebViewNavigationState.FinishAndNavigateToMain(inAppMessageEnabled),
                _navigationState
            )
        }
    }

    fun updatePaymentMethodSelectionFlag(flag: Boolean) {
        isSelectPaymentMethodSelection = flag
    }

    /**
     * Back priority: the WebView history first, then the payment-selection flag, then the default
     * back handling.
     */
    fun onBackPressed(canGoBack: Boolean) {
        if (canGoBack) {
            sendEvent(viewModelScope, WebViewNavigationState.HandleBackPressForWebView, _navigationState)
        } else {
            if (isSelectPaymentMethodSelection) {
                sendEvent(viewModelScope, WebViewNavigationState.HandleBackForPaymentSelection, _navigationState)
            } else {
                sendEvent(viewModelScope, WebViewNavigationState.HandleBackPress, _navigationState)
            }
        }
    }

    /**
     * The URL is stored even when offline, so onRefreshClicked can retry it. The authorization
     * header is rebuilt on every load.
     */
    fun onUrlReceived(url: String) {
        this.initialUrl = url

        if (networkProvider.isOnline()) {
            sendEvent(viewModelScope, WebViewEvent.ShowWebView(url, createAuthorizationHeader()), _eventsFlow)
        } else {
            sendEvent(viewModelScope, WebViewEvent.ShowNoInternetView, _eventsFlow)
        }
    }

    /**
     * Loads the built URL first, then runs the voucher check on the raw segments, not on the built
     * URL.
     */
    fun onUrlParamsReceived(pathSegments: List<String>?, queryParams: Map<String, String>?) {

        val url = uriProvider.createUriBuilder(
            pathSegments,
            queryParams
        )
            .build()
            .toString()

        onUrlReceived(url)

        checkHasPartnersAvailable(pathSegments)
    }

    fun onRefreshClicked() {
        onUrlReceived(initialUrl)
    }

    fun onFailedPurchaseDialogOkClicked() {
        sendEvent(viewModelScope, WebViewNavigationState.RestartActivity, _navigationState)
    }

    fun onFailedPurchaseDialogSupportClicked() {
        sendEvent(
            viewModelScope,
            WebViewNavigationState.SupportScreen,
            _navigationState
        )
    }

    /**
     * The default of false lets callers set up the WebView without asking for external loading.
     */
    fun updateExternalUrlFlagAndSetupWebView(loadUrlsExternal: Boolean = false) {
        this.loadUrlsExternal = loadUrlsExternal
        sendEvent(viewModelScope, WebViewEvent.SetupWebView(loadUrlsExternal), _eventsFlow)
    }

    /**
     * Example with the limit of 3: challenges one and two call proceed; the third shows the toast,
     * resets the count to 0 and cancels, so a fourth challenge starts a new cycle.
     */
    fun onReceivedHttpAuthRequest(handler: HttpAuthHandler) {
        // Repeated auth challenges mean the stored credentials are rejected
        ++receivedHttpRequestCount
        if (receivedHttpRequestCount >= MIN_HTTP_REQUEST_COUNT) {
            sendEvent(
                viewModelScope,
                WebViewEvent.ShowToast(R.string.error_account_invalid),
                _eventsFlow
            )
            receivedHttpRequestCount = 0
            handler.cancel()
        } else {
            handler.proceed(userManager.getUsername(), userManager.getPassword())
        }
    }

    fun trackScreenEvent(analyticsScreen: AnalyticsScreen) {
        analyticsManager.trackScreen(analyticsScreen)
    }

    /**
     * Like onSetCurrentPurchasePack: the stored copy is kept for other readers, and the in-memory
     * value goes into the purchase record.
     */
    fun onSetCurrentOrderId(orderId: String?) {
        preferences.lastOrderId = orderId
        this.orderId = orderId
    }

    /**
     * May send a second rating event after the one from onSuccessfulPurchase; see
     * checkInAppRating.
     */
    fun onSuccessfulPurchaseDialogShown() {
        checkInAppRating()
    }

    /**
     * Only tracks analytics; it does not change the rating flags.
     */
    fun onInAppReviewAnalyticsEvent() {
        analyticsManager.track(AnalyticsEvent.ReviewDialogTriggered)
    }
}
