/*
 * Runs the buy-credits screen. It loads purchase packs for a promo code, lets the user pick a pack
 * and a destination country, shows call rates for that country, and sends a purchase either to a
 * web payment URL or to the in-app billing flow. Render state lives in one StateFlow of
 * AddCreditsUiState that changes only through copy. One-shot UI actions go through a buffered
 * event channel, and screen changes go through a separate navigation channel. Routing depends on
 * flags read at construction, on remote flags read in a coroutine, and on the arguments from
 * onArgumentsReceived. After an in-app purchase succeeds, the receipt goes to the server and the
 * outcome is kept in a local purchase history keyed by purchase token.
 */
package com.norvoza.ui.purchase.add_credits

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.data.network.ApiException
import com.norvoza.domain.features.callrates.usecase.GetLocalRateByCountryUseCase
import com.norvoza.domain.features.device.usecase.GetGooglePlayAvailabilityUseCase
import com.norvoza.domain.features.iar.usecase.IsAllowWebShopPurchaseUseCase
import com.norvoza.domain.features.iar.usecase.IsBlockMismatchedCurrencyPurchaseUseCase
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.purchase.mapper.BalanceDataMapper
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryModel
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackUrlRequest
import com.norvoza.domain.features.purchase.model.SmartTopUpDetailsModel
import com.norvoza.domain.features.purchase.model.UpdateInAppPurchaseReceiptRequest
import com.norvoza.domain.features.purchase.usecase.CheckBuyCreditsRedesignFlagUseCase
import com.norvoza.domain.features.purchase.usecase.CheckDirectPaymentFlagUseCase
import com.norvoza.domain.features.purchase.usecase.CheckReferralCodeOnAddCreditsFlagUseCase
import com.norvoza.domain.features.purchase.usecase.CheckSecondPurchaseOptionFlagUseCase
import com.norvoza.domain.features.purchase.usecase.FetchPaymentUrlUseCase
import com.norvoza.domain.features.purchase.usecase.GetAvailablePurchasePackUseCase
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseHistoryByTokenUseCase
import com.norvoza.domain.features.purchase.usecase.GetPromoCodeUseCase
import com.norvoza.domain.features.purchase.usecase.SaveInAppPurchaseHistoryUseCase
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchaseHistoryUseCase
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchasePackUseCase
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.FrequentCallContactManager
import com.norvoza.domain.manager.RatesManager
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.shared.data.model.base.SourceResult as SharedSourceResult
import com.norvoza.shared.domain.multizonal.model.CallRateCountryModel
import com.norvoza.shared.domain.multizonal.model.CallRateType
import com.norvoza.shared.domain.multizonal.model.RateEntryModel
import com.norvoza.ui.purchase.add_credits.CallingRatesModel.Companion.getIconResId
import com.norvoza.ui.purchase.add_credits.CallingRatesModel.Companion.getTypeResId
import com.norvoza.ui.purchase.add_credits.compose.PaymentType
import com.norvoza.ui.testing_panel.TestingPanelFlag
import com.norvoza.ui.testing_panel.TestingPanelType
import com.norvoza.viewmodels.BaseViewModel
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Also a lifecycle observer: each onResume reloads the user's country and the multi-zonal pricing
 * flag and records a screen view. Those steps only run if the owner registers this instance as an
 * observer.
 */
class AddCreditsViewModel @Inject constructor(
    private val getAvailablePurchasePackUseCase: GetAvailablePurchasePackUseCase,
    private val getPromoCodeUseCase: GetPromoCodeUseCase,
    private val fetchPaymentUrlUseCase: FetchPaymentUrlUseCase,
    private val canClaimVoucherUseCase: CanClaimVoucherUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val updateInAppPurchasePackUseCase: UpdateInAppPurchasePackUseCase,
    private val isAllowWebShopPurchaseUseCase: IsAllowWebShopPurchaseUseCase,
    private val getGooglePlayAvailabilityUseCase: GetGooglePlayAvailabilityUseCase,
    private val saveInAppPurchaseHistoryUseCase: SaveInAppPurchaseHistoryUseCase,
    private val updateInAppPurchaseHistoryUseCase: UpdateInAppPurchaseHistoryUseCase,
    private val getInAppPurchaseHistoryByTokenUseCase: GetInAppPurchaseHistoryByTokenUseCase,
    private val isBlockMismatchedCurrencyPurchaseUseCase: IsBlockMismatchedCurrencyPurchaseUseCase,
    private val getLocalRateByCountryUseCase: GetLocalRateByCountryUseCase,
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val checkReferralCodeOnAddCreditsFlagUseCase: CheckReferralCodeOnAddCreditsFlagUseCase,
    private val checkBuyCreditsRedesignFlagUseCase: CheckBuyCreditsRedesignFlagUseCase,
    private val checkDirectPaymentFlagUseCase: CheckDirectPaymentFlagUseCase,
    private val checkSecondPurchaseOptionFlagUseCase: CheckSecondPurchaseOptionFlagUseCase,
    private val checkMultiZonalPricingFeatureFlagUseCase: CheckMultiZonalPricingFeatureFlagUseCase,
    private val balanceDataCacheManager: CacheManager<BalanceModel>,
    private val userDataCacheManager: CacheManager<UserModel?>,
    private val analyticsManager: AnalyticsManager,
    resourcesProvider: ResourcesProvider,
    private val preferences: Preferences,
    private val frequentCallContactManager: FrequentCallContactManager,
    private val ratesManager: RatesManager,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    // Promo code used for pack loading, payment requests and receipts. It is null until
    // onArgumentsReceived sets it, and it becomes DEFAULT_PROMO_CODE_VALUE when no code was given
    // or the server rejects the code.
    private var promoCode: String? = null
    // Smart top-up choice. It comes from the arguments, is overwritten when the user picks online
    // payment, and is read when building SmartTopUpDetailsModel and the refresh payment request.
    private var isAutoRecharge: Boolean = false
    private var shouldShowReferralCodeCard: Boolean = false
    // Online product reference from the arguments. When a loaded pack's onlineProduct.reference
    // equals it, that pack is selected and processed without a tap.
    private var reference: String? = null
    private var calleeCountry: CountryDomainModel? = null
    // The pack that every payment path acts on. It is set by a tap, by a reference match, or by
    // the default choice in onPurchasePacksViewShown.
    private var selectedPurchasePack: PurchasePackMultiLocationModel? = null
    // Country whose rates are shown. It comes from the arguments, the country picker, the saved
    // last choice, or the most frequent country in device contacts.
    private var selectedCountryDomainModel: CountryDomainModel? = null
    // These two flags stay false until the coroutine in checkBuyCreditsRedesignFlag finishes, so
    // processOnlineProduct ignores direct payment if it runs before then.
    private var isDirectPaymentOptionEnabled: Boolean = false
    private var isSecondPurchaseOptionEnabled: Boolean = false

    // Every write goes through update with copy. update retries its lambda against the latest
    // value, so writers in different coroutines each keep the fields they did not touch.
    private val _uiState = MutableStateFlow(AddCreditsUiState.initial())
    val uiState: StateFlow<AddCreditsUiState> = _uiState
    // receiveAsFlow hands each event to only one collector, and an event is never replayed once
    // consumed. BUFFERED keeps events sent while nobody collects.
    private val _eventsFlow = Channel<AddCreditsEvent>(Channel.BUFFERED)
    val eventsFlow = _eventsFlow.receiveAsFlow()

    // Kept apart from the UI events so the screen can collect navigation on its own.
    private val _navigationState = Channel<AddCreditsNavigationState>(Channel.BUFFERED)
    val navigationState = _navigationState.receiveAsFlow()

    // Both cache flows are collected in init for as long as viewModelScope lives.
    private val cachedBalanceData = balanceDataCacheManager.cache
    private val cachedUserData = userDataCacheManager.cache

    private var isAllowedWebShopPurchase = false
    // Starts true and is replaced by the synchronous read in init, before any pack filtering uses
    // it.
    private var isGooglePlayAvailable: Boolean = true
    // Defaults to blocking. The real value is read synchronously in init.
    private var isBlockMismatchedCurrencyPurchase: Boolean = true
    private var canClaimVoucher = false
    private var supportedPaymentTypes: List<SupportedPaymentTypeModel> = emptyList()
    // Testing-panel override for the redeem voucher entry. It is only read when the voucher check
    // in init completes, so it has no effect if set after that.
    private var testingShowRedeem: Boolean? = null

    companion object {
        /**
         * Maximum number of packs emitted by the classic list in handlePurchasePacks.
         */
        private const val DEFAULT_PURCHASE_PACK_COUNT = 4
        private const val DEFAULT_PROMO_CODE_VALUE = "default"
        /**
         * Maximum number of packs kept by filterAndSortPurchasePacks for the redesigned screen.
         */
        private const val DEFAULT_PURCHASE_PACK_COUNT_REDESIGN = 3

        //query params
        private const val APP_VERSION_KEY = "app_version"
        private const val APP_VERSION_VALUE = "8.28.0"
        private const val PLATFORM_KEY = "os"
        private const val PLATFORM_VALUE = "android"

        /**
         * Appended to every payment URL by appendCustomQueryParameters. It is built once per
         * process on first use.
         */
        private val customQueryParameters: Map<String, String> by lazy {
            mapOf(
                PLATFORM_KEY to PLATFORM_VALUE,
                APP_VERSION_KEY to APP_VERSION_VALUE,
            )
        }
    }

    // Order matters here. The synchronous reads of the web-shop flag come before
    // setInitialAddCreditsViewState, which copies isAllowedWebShopPurchase into the UI state.
    // checkBuyCreditsRedesignFlag only launches a coroutine, so its flags land later.
    init {
        checkBuyCreditsRedesignFlag()
        observeUserDataCache()
        checkIfShopsAvailable()
        checkIfCanClaimVoucher()
        isAllowedWebShopPurchase()
        isGooglePlayAvailable()
        isBlockMismatchedCurrencyPurchase()
        setInitialAddCreditsViewState()
        observeBalanceDataCache()
        getSupportedPaymentTypes()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        loadUserCountry()
        // The pricing flag is re-read on every resume, so a remote change shows up without
        // recreating the ViewModel.
        checkMultiZonalPricingFlag()
        analyticsManager.trackScreen(AnalyticsScreen.BUY_CREDITS)
    }

    private fun checkMultiZonalPricingFlag() {
        viewModelScope.launch {
            val isMultiZonalPricingEnabled = checkMultiZonalPricingFeatureFlagUseCase()
            _uiState.update { it.copy(isMultiZonalPricingEnabled = isMultiZonalPricingEnabled) }
        }
    }

    // Reads four flags one after another in a single coroutine and publishes them in one state
    // update. The update must come before getDefaultSelectedCountry, because onCountrySelected
    // reads isMultiZonalPricingEnabled from the state to choose the rate source.
    private fun checkBuyCreditsRedesignFlag() {
        viewModelScope.launch {
            val isBuyCreditsRedesignEnabled = checkBuyCreditsRedesignFlagUseCase()
            isDirectPaymentOptionEnabled = checkDirectPaymentFlagUseCase()
            isSecondPurchaseOptionEnabled = checkSecondPurchaseOptionFlagUseCase()
            val isMultiZonalPricingEnabled = checkMultiZonalPricingFeatureFlagUseCase()
            _uiState.update {
                it.copy(
                    isBuyCreditsRedesignEnabled = isBuyCreditsRedesignEnabled,
                    isDirectPaymentOptionEnabled = isDirectPaymentOptionEnabled,
                    isSecondPurchaseOptionEnabled = isSecondPurchaseOptionEnabled,
                    isMultiZonalPricingEnabled = isMultiZonalPricingEnabled,
                )
            }
            // A default country is only picked for the redesigned screen; the classic screen waits
            // for arguments or the picker.
            if (isBuyCreditsRedesignEnabled) {
                getDefaultSelectedCountry()
            }
        }
    }

    // A saved last choice wins. Without one, the country is looked up from device contacts. The
    // saved choice is applied at once with the currently selected pack, which may still be null.
    private fun getDefaultSelectedCountry() {
        val lastSelectedCountry = preferences.lastSelectedCountry
        when {
            lastSelectedCountry != null -> {
                selectedCountryDomainModel = lastSelectedCountry
                onCountrySelected(lastSelectedCountry, selectedPurchasePack)
            }

            else -> getMostCalledInternationalCountry()
        }
    }

    private fun getMostCalledInternationalCountry() {
        viewModelScope.launch {
            // A null result from the contacts lookup leaves no country selected and sends no
            // analytics event.
            frequentCallContactManager.getMostFrequentCountryFromContacts()?.let { country ->
                analyticsManager.track(
                    AnalyticsEvent.MostPopularCountryDeviceContacts(
                        country.countryName,
                    ),
                )
                selectedCountryDomainModel = country
                onCountrySelected(selectedCountryDomainModel, selectedPurchasePack)
            }
        }
    }

    private fun observeUserDataCache() {
        viewModelScope.launch {
            cachedUserData.collect { onUserDataReceived(it) }
        }
    }

    // Invoked for each value emitted by the user data cache
    internal fun onUserDataReceived(data: UserModel?) {
        // Null user data is skipped, so the referral card keeps its previous visibility.
        data ?: return
        loadData {
            // The remote flag is re-read on each emission. The card shows only when both the
            // user's addAffiliateCode feature and the flag are true. For example, feature true and
            // flag false hides it.
            shouldShowReferralCodeCard = checkReferralCodeOnAddCreditsFlagUseCase()
            val showReferralCodeCard =
                data.enabledFeatures.addAffiliateCode && shouldShowReferralCodeCard
            _uiState.update {
                it.copy(
                    isGotReferralCodeCardVisible = showReferralCodeCard,
                )
            }
        }
    }

    // Read once at construction. Later changes in preferences are not seen by the payment
    // selector.
    private fun getSupportedPaymentTypes() {
        supportedPaymentTypes = preferences.getSupportedPaymentTypes()
    }

    private fun observeBalanceDataCache() {
        viewModelScope.launch {
            cachedBalanceData.collect { onBalanceDataReceived(it) }
        }
    }

    // Index -1 marks that nothing is selected until onPurchasePacksViewShown picks a pack.
    private fun setInitialAddCreditsViewState() {
        val userCountry = preferences.userCountry
        _uiState.update {
            it.copy(
                selectedPurchasePackIndex = -1,
                userCountry = userCountry,
                isAllowWebShopPurchase = isAllowedWebShopPurchase,
            )
        }
    }

    private fun checkIfShopsAvailable() {
        loadData {
            sendEvent(viewModelScope, AddCreditsEvent.ShowProgressBar, _eventsFlow)
            sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
        }
    }

    private fun checkIfCanClaimVoucher() {
        loadData {
            // The voucher entry shows when the use case allows a claim or the testing override is
            // exactly true. A null or false override leaves it to the use case.
            canClaimVoucher = canClaimVoucherUseCase(true)
            onRedeemVoucherStateReceived(canClaimVoucher || testingShowRedeem == true)
        }
    }

    // Synchronous read; handlePurchasePacks, processOnlineProduct and the mismatch dialog depend
    // on it.
    private fun isAllowedWebShopPurchase() {
        isAllowedWebShopPurchase = isAllowWebShopPurchaseUseCase()
    }

    private fun isGooglePlayAvailable() {
        isGooglePlayAvailable = getGooglePlayAvailabilityUseCase()
    }

    // Invoked for each value emitted by the balance data cache
    internal fun onBalanceDataReceived(data: BalanceModel?) {
        // The free-minutes preference is updated even when data is null, before the null check
        // below.
        preferences.updateUserHasFreeMinutesPreference(data)
        // Non-null balances are formatted for the user's country with one template with seconds
        // and one without. A null balance falls back to the default parameters.
        val balanceParameters = data?.let {
            BalanceDataMapper.balanceModelToBalanceParameters.invoke(
                it,
                preferences.userCountry,
                resourcesProvider.getString(R.string.call_balance_template),
                resourcesProvider.getString(R.string.call_balance_with_seconds_template),
            )
        } ?: BalanceParametersModel.defaultBalanceParameters()
        _uiState.update {
            it.copy(balanceParametersModel = balanceParameters)
        }
    }

    // Takes only the first emission of the history lookup. A row for the token means true, which
    // tells callers to update rather than insert.
    private suspend fun isPurchaseTokenReceiptAlreadyExists(purchaseToken: String): Boolean {
        return getInAppPurchaseHistoryByTokenUseCase(purchaseToken).first() != null
    }

    private fun isBlockMismatchedCurrencyPurchase() {
        isBlockMismatchedCurrencyPurchase = isBlockMismatchedCurrencyPurchaseUseCase()
    }

    // appendQueryParameter encodes each value and adds the pair even if the key is already in the
    // URL. For example, a URL whose query is id=1 ends up as id=1&os=android followed by the
    // app_version pair.
    private fun appendCustomQueryParameters(url: String): String {
        val uriBuilder = Uri.parse(url).buildUpon()
        customQueryParameters.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder.toString()
    }

    private fun getPurchasePacks(promoCode: String, currency: String?) {
        loadData {
            sendEvent(viewModelScope, AddCreditsEvent.ShowProgressBar, _eventsFlow)
            // The progress bar is hidden on both branches before the result is handled, so
            // handlePurchasePacks runs with it already gone.
            when (val result = getAvailablePurchasePackUseCase(promoCode, currency)) {
                is SourceResult.Error -> {
                    sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
                    sendEvent(viewModelScope, AddCreditsEvent.ShowPurchasePacksError, _eventsFlow)
                }
                is SourceResult.Success -> {
                    sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
                    handlePurchasePacks(result.data, promoCode)
                }
            }
        }
    }

    // Records the promo code these packs were loaded for, so later payment requests use the same
    // code.
    private fun handlePurchasePacks(
        purchasePacks: List<PurchasePackMultiLocationModel>?,
        promoCode: String,
    ) {
        try {
            this.promoCode = promoCode
            val filteredData = mutableListOf<PurchasePackMultiLocationModel>()
            purchasePacks?.let {
                // A pack is kept when the web shop is allowed and it has an online product, or
                // Google Play is available and it has an in-app product. Reversing and taking four
                // keeps the last four in server order, newest first. For example, eligible A..F
                // gives F, E, D, C.
                filteredData.addAll(
                    purchasePacks.filter {
                        (isAllowedWebShopPurchase && it.onlineProduct != null) ||
                            (!isAllowedWebShopPurchase && isGooglePlayAvailable && it.inAppProduct != null) ||
                            (isGooglePlayAvailable && it.inAppProduct != null)
                    }.reversed().take(DEFAULT_PURCHASE_PACK_COUNT),
                )
                // The reference match runs on the unfiltered list, so a referenced pack can start
                // a purchase even if it is not among the four shown.
                checkReferenceAndProcessPurchasePack(purchasePacks)
            } ?: sendEvent(
                viewModelScope,
                AddCreditsEvent.ShowPurchasePacksError,
                _eventsFlow,
            )
            // Also sent after the null-list error, with an empty list in that case.
            sendEvent(viewModelScope, AddCreditsEvent.ShowPurchasePacks(filteredData), _eventsFlow)
        } catch (e: Exception) {
            sendEvent(viewModelScope, AddCreditsEvent.ShowPurchasePacksError, _eventsFlow)
            Timber.e(e, e.localizedMessage)
        }
    }

    // Only online product references are compared. Each matching pack is selected and processed in
    // turn, so with duplicate matches the last one stays selected and every match starts a
    // purchase.
    private fun checkReferenceAndProcessPurchasePack(purchasePacks: List<PurchasePackMultiLocationModel>) {
        if (!reference.isNullOrEmpty()) {
            for (i in purchasePacks.indices) {
                if (reference == purchasePacks[i].onlineProduct?.reference) {
                    selectedPurchasePack = purchasePacks[i]
                    processPurchasePack()
                }
            }
        }
    }

    private fun processPurchasePack() {
        // Nothing happens without a selection or when the pack carries neither product.
        val prod = selectedPurchasePack ?: return
        val inAppProduct = prod.inAppProduct
        val onlineProduct = prod.onlineProduct
        if (onlineProduct == null && inAppProduct == null) return
        val showSmartTopUp = onlineProduct?.shouldSmartTopBeVisible() == true
        // An online product takes precedence. A pack with only an in-app product goes straight to
        // the store currency check.
        onlineProduct?.let {
            processOnlineProduct(prod, onlineProduct, inAppProduct, showSmartTopUp)
        } ?: run {
            sendCheckUserCurrencyMatchWithGooglePlayEvent(inAppProduct)
        }
    }

    private fun processOnlineProduct(
        purchasePack: PurchasePackMultiLocationModel,
        onlineProduct: ProductMultiLocationModel,
        inAppProduct: ProductMultiLocationModel?,
        showSmartTopUp: Boolean,
    ) {
        // Priority: direct payment opens the web purchase at once. Next, when the web shop is
        // allowed, the method selector opens if an in-app option or smart top-up applies, and
        // otherwise the web purchase opens. Next comes the Google Play currency check. If none
        // apply, nothing happens.
        if (isDirectPaymentOptionEnabled) {
            // Show directly payment WebView
            promoCode?.let { processWebPurchase(onlineProduct, it) }
        } else if (isAllowedWebShopPurchase) {
            // The in-app option is offered only when the pack has an in-app product and Google
            // Play is available.
            val showInAppPayment = inAppProduct != null && isGooglePlayAvailable
            if (showInAppPayment || showSmartTopUp) {
                processPaymentMethods(
                    purchasePack,
                    showInAppPayment = showInAppPayment,
                    showSmartTopUp = showSmartTopUp,
                )
            } else {
                promoCode?.let { processWebPurchase(onlineProduct, it) }
            }
        } else if (isGooglePlayAvailable) {
            sendCheckUserCurrencyMatchWithGooglePlayEvent(inAppProduct)
        }
    }

    private fun getPromoCodeTrimmed(promoCode: String) {
        loadData {
            sendEvent(viewModelScope, AddCreditsEvent.ShowProgressBar, _eventsFlow)
            // A failed validation call is treated the same as an invalid code.
            when (val result = getPromoCodeUseCase(promoCode)) {
                is SourceResult.Error -> {
                    sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
                    processPromoCodeValidLogics(false)
                }
                is SourceResult.Success -> {
                    sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
                    processPromoCodeValidLogics(result.data?.isValid ?: false)
                }
            }
        }
    }

    // The argument is the validity result, not a code.
    private fun processPromoCodeValidLogics(promoCode: Boolean) {
        if (promoCode) {
            analyticsManager.track(AnalyticsEvent.PromoCodeValid)
        } else {
            // After a rejection, packs load with the default code instead of the rejected one.
            this.promoCode = DEFAULT_PROMO_CODE_VALUE
            analyticsManager.track(AnalyticsEvent.PromoCodeInvalid)
            sendEvent(viewModelScope, AddCreditsEvent.ShowInvalidPromoCodeDialog, _eventsFlow)
        }
        // Packs are then loaded with whatever the promoCode field holds: the default after a
        // rejection, the previously stored code otherwise.
        val currency = preferences.deviceStoreCurrency
        this.promoCode?.let {
            getPurchasePacks(it, currency)
        }
    }

    private fun getPaymentUrl(purchasePackUrlRequest: PurchasePackUrlRequest) {
        loadData {
            sendEvent(viewModelScope, AddCreditsEvent.ShowProgressBar, _eventsFlow)
            when (val result = fetchPaymentUrlUseCase(purchasePackUrlRequest)) {
                is SourceResult.Error -> {
                    sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
                    val message = result.message
                    // A forbidden ApiException gets the specific transaction-failed message. Every
                    // other error gets the default payment error.
                    if (message is ApiException && message.isForbidden()) {
                        sendEvent(
                            viewModelScope,
                            AddCreditsEvent.ShowPaymentUrlError(R.string.error_transaction_failed),
                            _eventsFlow,
                        )
                    } else {
                        sendEvent(
                            viewModelScope,
                            AddCreditsEvent.ShowPaymentUrlError(),
                            _eventsFlow,
                        )
                    }
                }

                is SourceResult.Success -> {
                    result.data?.let {
                        analyticsManager.trackScreen(AnalyticsScreen.SELECT_PAYMENT_METHOD)

                        sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
                        // The extra query pairs are added before the URL reaches the screen. The
                        // event carries the pack and promo code current at send time, along with
                        // the server order id.
                        val url = appendCustomQueryParameters(it.url)
                        sendEvent(
                            viewModelScope,
                            AddCreditsEvent.UpdateViewWithPaymentUrl(
                                url,
                                selectedPurchasePack,
                                promoCode,
                                it.orderId,
                            ),
                            _eventsFlow,
                        )
                    }
                        ?: run {
                            sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
                            sendEvent(
                                viewModelScope,
                                AddCreditsEvent.ShowPaymentUrlError(),
                                _eventsFlow,
                            )
                        }
                }
            }
        }
    }

    private fun updateInAppPurchaseReceipt(
        updateInAppPurchaseReceiptRequest: UpdateInAppPurchaseReceiptRequest,
        purchasePackMultiLocation: PurchasePackMultiLocationModel,
        promoCode: String?,
    ) {
        loadData {
            sendEvent(viewModelScope, AddCreditsEvent.ShowProgressBar, _eventsFlow)
            when (val result = updateInAppPurchasePackUseCase(updateInAppPurchaseReceiptRequest)) {
                is SourceResult.Error -> {
                    // An error whose message text contains 409 is recorded locally as EVENT_SENT
                    // with the request's token and product id. This branch sends no
                    // HideProgressBar and no success dialog.
                    if (result.message?.localizedMessage?.contains("409") == true) {
                        // SKIP ORDER WHICH HAVE RECEIPT VALIDATED
                        purchasePackMultiLocation.inAppProduct.let {
                            saveInAppPurchaseHistoryUseCase(
                                InAppPurchaseHistoryModel(
                                    purchaseToken = updateInAppPurchaseReceiptRequest.purchaseToken,
                                    productId = updateInAppPurchaseReceiptRequest.purchaseId,
                                    username = preferences.username,
                                    status = "EVENT_SENT",
                                    dateTime = Date(),
                                    etAmount = it?.realAmount,
                                    etCurrency = it?.currency,
                                    etPromoCode = promoCode,
                                ),
                            )
                        }
                    } else {
                        sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
                    }
                }

                is SourceResult.Success -> {
                    // A success with data hides progress and tracks RECEIPT_SENT before the
                    // analytics and history writes below.
                    result.data?.let { data ->
                        Timber.e(data.toString())
                        sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
                        analyticsManager.track(
                            AnalyticsEvent.InAppPurchaseUpdate(
                                updateInAppPurchaseReceiptRequest.purchaseId,
                                "RECEIPT_SENT",
                            ),
                        )
                        try {
                            // The old first-purchase flag is read before being cleared, so the
                            // success event reports whether this was the first purchase. The
                            // preference is set to false either way.
                            val isFirstPurchase = preferences.isFirstPurchase
                            preferences.isFirstPurchase = false
                            // Analytics and the EVENT_SENT state read the current
                            // selectedPurchasePack field. The RECEIPT_SENT row further down uses
                            // the pack passed in as an argument.
                            selectedPurchasePack?.let {
                                analyticsManager.trackSuccessfulInAppPurchase(
                                    PurchasePackModel(
                                        it.inAppProduct?.payLocation,
                                        it.inAppProduct?.realAmount,
                                        it.currency,
                                        it.inAppProduct?.reference,
                                        it.inAppProduct?.bonus?.amount,
                                        it.inAppProduct?.bonus?.percentageExtra,
                                        promoCode,
                                    ),
                                    isFirstPurchase,
                                    data.orderId,
                                )
                                // updateInAppPurchaseStateInDB launches its own background write
                                // and returns at once. It inserts or updates the row for this
                                // token depending on whether one exists.
                                it.inAppProduct?.let { it1 ->
                                    updateInAppPurchaseStateInDB(
                                        updateInAppPurchaseReceiptRequest.purchaseToken,
                                        InAppPurchaseHistoryStatus.EVENT_SENT,
                                        it1,
                                        promoCode,
                                    )
                                }
                            }
                            sendEvent(
                                viewModelScope,
                                AddCreditsEvent.ShowSuccessfulPurchaseDialog,
                                _eventsFlow,
                            )

                            // Saves a RECEIPT_SENT history row with the amount and currency of the
                            // passed pack's in-app product, or nulls when it has none.
                            purchasePackMultiLocation.inAppProduct.let {
                                saveInAppPurchaseHistoryUseCase(
                                    InAppPurchaseHistoryModel(
                                        purchaseToken = updateInAppPurchaseReceiptRequest.purchaseToken,
                                        productId = updateInAppPurchaseReceiptRequest.purchaseId,
                                        username = preferences.username,
                                        status = "RECEIPT_SENT",
                                        dateTime = Date(),
                                        etAmount = it?.realAmount,
                                        etCurrency = it?.currency,
                                        etPromoCode = promoCode,
                                    ),
                                )
                            }
                        } catch (e: Exception) {
                            // Any exception in this block is printed and swallowed, so a failure
                            // at one step skips only the steps after it.
                            e.printStackTrace()
                        }
                    }
                        ?: run {
                            sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
                        }
                }
            }
        }
    }

    private fun setPromoCode(promoCode: String?) {
        // Persists the code in preferences so it can be read outside this ViewModel.
        preferences.productPromoCode = promoCode
    }

    // Uses only the first emitted local rate and pairs it as mobile first, landline second. An
    // empty flow gives null.
    private suspend fun getRates(countryCode: String): Pair<Double?, Double?>? {
        return getLocalRateByCountryUseCase(countryCode).firstOrNull()
            ?.let { Pair(it.mobile, it.landline) }
    }

    private fun fetchAndUpdateBalanceCache() {
        // Both callbacks hide progress, and the error path also resets the balance to defaults.
        // New balance data itself arrives through the cache flow collected in init, not through
        // the success callback.
        balanceDataCacheManager.fetchAndUpdateCache(::handleBalanceDataSuccess, {
            handleBalanceDataError()
        })
    }

    // Success callback of the balance cache refresh
    internal fun handleBalanceDataSuccess() {
        sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
    }

    private fun handleBalanceDataError() {
        sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
        _uiState.update {
            it.copy(balanceParametersModel = BalanceParametersModel.defaultBalanceParameters())
        }
    }

    // Stores the country and pack, then picks the rate source from the flag as it stands at call
    // time. If the flag has not loaded yet, the classic rate lookup is used.
    private fun onCountrySelected(
        selectedCountryDomainModel: CountryDomainModel?,
        selectedPurchasePack: PurchasePackMultiLocationModel?,
    ) {
        _uiState.update {
            it.copy(
                countryDomainModel = selectedCountryDomainModel,
                selectedPurchasePack = selectedPurchasePack,
            )
        }
        when (_uiState.value.isMultiZonalPricingEnabled) {
            true -> getMultiZonalRates(selectedCountryDomainModel)
            else -> getRates(selectedCountryDomainModel)
        }
    }

    private fun getMultiZonalRates(selectedCountryDomainModel: CountryDomainModel?) {
        // With no country or country code, no request is made and the previous multi-zonal rates
        // stay in the state.
        selectedCountryDomainModel?.countryCode?.let { countryCode ->
            viewModelScope.launch {
                when (val result = ratesManager.getCountryRates(countryCode)) {
                    is SharedSourceResult.Success -> {
                        // The cast requires the success payload to be a CallRateCountryModel; any
                        // other type throws inside this coroutine.
                        val rates = result.data as CallRateCountryModel
                        onMultiZonalRatesReceived(rates)
                    }

                    is SharedSourceResult.Error -> {
                        // On error the rates list is emptied, so the screen shows no multi-zonal
                        // entries rather than those of the previous country.
                        Timber.e(result.message, result.message.localizedMessage)
                        _uiState.update {
                            it.copy(multiZonalRates = emptyList())
                        }
                    }
                }
            }
        }
    }

    private fun getRates(selectedCountryDomainModel: CountryDomainModel?) {
        // Runs in a standalone IO scope rather than viewModelScope. A null country queries an
        // empty country code.
        CoroutineScope(Dispatchers.IO).launch {
            getRates(selectedCountryDomainModel?.countryCode.orEmpty()).also {
                onRatesReceived(it)
            }
        }
    }

    // A null pair is stored as is, clearing any earlier rates.
    private fun onRatesReceived(rates: Pair<Double?, Double?>?) {
        _uiState.update {
            it.copy(rates = rates)
        }
    }

    private fun onMultiZonalRatesReceived(rates: CallRateCountryModel?) {
        // No data means an empty list rather than the previous country's entries.
        if (rates == null) {
            _uiState.update { it.copy(multiZonalRates = emptyList()) }
            return
        }
        _uiState.update {
            it.copy(
                multiZonalRates = listOfNotNull(
                    createCallingRateModel(
                        rateList = rates.mobile,
                        iconResId = rates.getIconResId(CallRateType.MOBILE),
                        stringResId = rates.getTypeResId(CallRateType.MOBILE),
                    ),
                    createCallingRateModel(
                        rateList = rates.landline,
                        iconResId = rates.getIconResId(CallRateType.LANDLINE),
                        stringResId = rates.getTypeResId(CallRateType.LANDLINE),
                    ),
                ),
            )
        }
    }

    private fun createCallingRateModel(
        rateList: List<RateEntryModel>,
        iconResId: Int,
        stringResId: Int,
    ): CallingRatesModel? {
        // Example: rates 0.05 and 0.12 give minRate 0.05 and hasMultipleRates true. A single 0.05
        // gives false. An empty list gives null, which listOfNotNull then drops.
        val minRate = rateList.minOfOrNull { it.rate }
        return if (rateList.isNotEmpty() && minRate != null) {
            CallingRatesModel(
                minRate = minRate,
                hasMultipleRates = rateList.size > 1,
                iconResId = iconResId,
                typeResId = stringResId,
            )
        } else null
    }

    private fun onRedeemVoucherStateReceived(shouldUpdateState: Boolean) {
        _uiState.update {
            it.copy(isRedeemVoucherVisible = shouldUpdateState)
        }
    }

    // isAutoPurchased defaults to false. Only the payment selector passes the smart top-up
    // checkbox value here.
    private fun processWebPurchase(
        onlineProduct: ProductMultiLocationModel,
        promoCode: String,
        isAutoPurchased: Boolean = false,
    ) {
        analyticsManager.track(AnalyticsEvent.SelectedOnlinePayment)
        getPaymentUrl(
            PurchasePackUrlRequest(
                onlineProduct.payLocation,
                onlineProduct.purchasePackId,
                isAutoPurchased,
                promoCode,
            ),
        )
    }

    private fun processPaymentMethods(
        product: PurchasePackMultiLocationModel?,
        showInAppPayment: Boolean,
        showSmartTopUp: Boolean,
    ) {
        analyticsManager.trackScreen(AnalyticsScreen.SELECT_ANDROID_PURCHASE_METHOD)
        // Amounts are formatted for the user's country. Without one, the purchase amount and smart
        // top-up strings become empty and the transaction cost stays null.
        val userCountry = preferences.userCountry
        val inAppProduct = product?.inAppProduct
        val onlineProduct = product?.onlineProduct
        val bonus = onlineProduct?.bonus
        val transactionCost = inAppProduct?.transactionCost
        val purchaseAmount = userCountry?.let { country ->
            product?.let {
                country.toMoneyString(
                    it.amount,
                    it.currency,
                )
            }
        } ?: ""
        val transactionCostMoneyString =
            userCountry?.let { country ->
                transactionCost?.let {
                    country.toMoneyString(
                        it,
                        product?.currency.orEmpty(),
                    )
                }
            }
        // The bonus comes from the online product, not the in-app one, and is null when the pack
        // has no online product.
        val bonusMoneyString = bonus?.effectiveBonus(
            preferences.userCountry,
            product?.currency.orEmpty(),
        )
        val smartTopUpDetailsModel = if (showSmartTopUp) {
            // The stored threshold is divided by 100.0, so a stored 500 is shown as 5.0 in the
            // online product's currency.
            val smartTopUpMoneyString =
                onlineProduct?.let {
                    userCountry?.toMoneyString(
                        preferences.smartTopUpThreshold / 100.0,
                        onlineProduct.currency,
                    )
                } ?: ""
            // Prefers topUpAmountDecimal when topUpAmount is set, then realAmount when amountReal
            // is set, and otherwise an empty string.
            val topUpAmountMoneyString = when {
                onlineProduct?.topUpAmount != null -> {
                    userCountry?.let {
                        it.toMoneyString(
                            onlineProduct.topUpAmountDecimal,
                            product?.currency.orEmpty(),
                        )
                    }
                }

                onlineProduct?.amountReal != null -> {
                    userCountry?.let {
                        it.toMoneyString(
                            onlineProduct.realAmount,
                            product?.currency.orEmpty(),
                        )
                    }
                }

                else -> null
            } ?: ""

            SmartTopUpDetailsModel(
                isAutoRecharge,
                smartTopUpMoneyString,
                topUpAmountMoneyString,
            )
        } else {
            null
        }

        // Supported payment types are the list read once at construction.
        sendEvent(
            viewModelScope,
            AddCreditsEvent.ShowSelectPaymentMethodsScreen(
                purchaseAmount,
                bonusMoneyString,
                transactionCostMoneyString,
                smartTopUpDetailsModel,
                supportedPaymentTypes,
                showInAppPayment,
            ),
            _eventsFlow,
        )
    }

    private fun processInAppPurchase(inAppProduct: ProductMultiLocationModel) {
        analyticsManager.track(AnalyticsEvent.SelectedIAP)
        // This event starts the billing flow with the product. The SelectedIAP analytics event is
        // sent before it.
        sendEvent(viewModelScope, AddCreditsEvent.ProcessInAppPurchase(inAppProduct), _eventsFlow)
    }

    // Compares the two codes case-insensitively using Locale.ROOT, so eur matches EUR. A null
    // store code, or a null user currency, gives false.
    private fun isUserCurrencyMatchWithGoogleAccount(currencyCode: String?): Boolean {
        currencyCode?.let {
            return currencyCode.uppercase(Locale.ROOT) == preferences.userCurrency?.uppercase(
                Locale.ROOT,
            )
        } ?: run {
            return false
        }
    }

    // Smart top-up needs a positive threshold, the visible preference on, and a product that
    // allows recurring payments.
    private fun ProductMultiLocationModel.shouldSmartTopBeVisible() =
        preferences.smartTopUpThreshold > 0 && preferences.smartTopUpVisible && allowRecurring

    private fun sendCheckUserCurrencyMatchWithGooglePlayEvent(inAppProduct: ProductMultiLocationModel?) {
        // Without an in-app product there is nothing to check, so no event is sent.
        inAppProduct ?: return

        sendEvent(
            viewModelScope,
            AddCreditsEvent.CheckUserCurrencyMatchWithGooglePlay(inAppProduct),
            _eventsFlow,
        )
    }

    fun initialize(isOverlayScreen: Boolean) {
        _uiState.update {
            it.copy(isOverlayScreen = isOverlayScreen)
        }
        sendEvent(viewModelScope, AddCreditsEvent.ShowProgressBar, _eventsFlow)

        // A null code or the default code loads packs directly. Any other code is trimmed of
        // leading and trailing characters up to the space character and validated first; for
        // example, two spaces, SAVE10 and a newline become SAVE10.
        promoCode?.let {
            if (it == DEFAULT_PROMO_CODE_VALUE) {
                promoCode = DEFAULT_PROMO_CODE_VALUE
                getPurchasePacks(DEFAULT_PROMO_CODE_VALUE, preferences.deviceStoreCurrency)
            } else
                getPromoCodeTrimmed(it.trim { char -> char <= ' ' })
        } ?: kotlin.run {
            promoCode = DEFAULT_PROMO_CODE_VALUE
            getPurchasePacks(DEFAULT_PROMO_CODE_VALUE, preferences.deviceStoreCurrency)
        }
        // The balance refresh starts alongside the pack request. The HideProgressBar below is sent
        // right away, not after either request finishes.
        fetchAndUpdateBalanceCache()
        sendEvent(viewModelScope, AddCreditsEvent.HideProgressBar, _eventsFlow)
    }

    private fun loadUserCountry() {
        loadData {
            when (val result = getUserCountryUseCase()) {
                is SourceResult.Error -> {
                    Timber.e(result.message, result.message.localizedMessage)
                }

                is SourceResult.Success -> {
                    // set user country
                    result.data.let {
                        // A null country from the server is also written, clearing the stored one
                        // used by later money formatting.
                        preferences.userCountry = it?.country
                    }
                }
            }
        }
    }

    private fun trackPurchasePackage(purchasePack: PurchasePackMultiLocationModel?) {
        val userCountry = preferences.userCountry
        val purchaseAmount = userCountry?.let { country ->
            purchasePack?.let {
                country.toMoneyString(
                    it.amount,
                    it.currency,
                )
            }
        } ?: ""
        // No analytics event is sent when the amount cannot be formatted, which happens when there
        // is no user country or no pack.
        if (purchaseAmount.isEmpty()) return
        analyticsManager.track(AnalyticsEvent.BuyCreditsButtonClick(purchaseAmount))
    }

    // initialize reads promoCode, so arguments delivered after it do not change packs that were
    // already requested.
    fun onArgumentsReceived(
        promoCode: String?,
        isAutoRecharge: Boolean,
        reference: String?,
        calleeCountry: CountryDomainModel?,
    ) {
        this.promoCode = promoCode
        this.isAutoRecharge = isAutoRecharge
        this.reference = reference
        this.calleeCountry = calleeCountry
        // A callee country becomes the selected country at once, and its rates are requested with
        // whatever pack is selected.
        calleeCountry?.let {
            selectedCountryDomainModel = calleeCountry
            onCountrySelected(selectedCountryDomainModel, selectedPurchasePack)
        }
    }

    // Refreshes the first-purchase flag from the server's didPayment. Errors are only reported,
    // and the flag is left unchanged.
    fun onViewUpdatedWithPaymentUrl() {
        loadData {
            when (val result = getUserInfoUseCase()) {
                is SourceResult.Error -> {
                    LogUtils.captureSilencedExceptions(result.message)
                }

                is SourceResult.Success -> {
                    result.data?.let {
                        preferences.isFirstPurchase = !it.didPayment
                    }
                }
            }
        }
    }

    // The receipt is only sent after user info loads and a pack is selected. If user info fails,
    // it is logged and no receipt is sent.
    fun onInAppPurchaseSuccess(productId: String, purchaseToken: String) {
        loadData {
            when (val result = getUserInfoUseCase()) {
                is SourceResult.Error -> Timber.e("Error occurred here ${result.message}")
                is SourceResult.Success -> {
                    result.data?.let {
                        preferences.isFirstPurchase = !it.didPayment
                        selectedPurchasePack?.let {
                            updateInAppPurchaseReceipt(
                                UpdateInAppPurchaseReceiptRequest(purchaseToken, productId),
                                it,
                                promoCode,
                            )
                        }
                    }
                }
            }
        }
    }

    // Analytics is always tracked. The history write needs a stored username and updates the row
    // for this token if one exists, otherwise inserts a new row. It runs in its own IO scope,
    // outside viewModelScope.
    fun updateInAppPurchaseStateInDB(
        purchaseToken: String,
        state: InAppPurchaseHistoryStatus,
        purchasePack: ProductMultiLocationModel,
        promoCode: String?,
    ) {
        analyticsManager.track(
            AnalyticsEvent.InAppPurchaseUpdate(
                purchasePack.reference,
                state.name,
            ),
        )
        preferences.username?.let { username ->
            CoroutineScope(Dispatchers.IO).launch {
                if (isPurchaseTokenReceiptAlreadyExists(purchaseToken)) {
                    updateInAppPurchaseHistoryUseCase(
                        username = username,
                        purchaseToken = purchaseToken,
                        status = state,
                        amount = purchasePack.realAmount,
                        currency = purchasePack.currency,
                    )
                } else {
                    saveInAppPurchaseHistoryUseCase(
                        InAppPurchaseHistoryModel(
                            purchaseToken = purchaseToken,
                            productId = purchasePack.reference,
                            username = username,
                            status = state.name,
                            dateTime = Date(),
                            etAmount = purchasePack.realAmount,
                            etCurrency = purchasePack.currency,
                            etPromoCode = promoCode,
                        ),
                    )
                }
            }
        }
    }

    // Same insert-or-update rule as the other overload, but amount and currency are unknown and
    // stored as null. viewModelScope cancels the write when the ViewModel is cleared.
    fun updateInAppPurchaseStateInDB(
        state: InAppPurchaseHistoryStatus,
        productId: String,
        purchaseToken: String,
        promoCode: String?,
    ) {
        analyticsManager.track(
            AnalyticsEvent.InAppPurchaseUpdate(
                productId,
                state.name,
            ),
        )
        preferences.username?.let { username ->
            viewModelScope.launch(Dispatchers.IO) {
                if (isPurchaseTokenReceiptAlreadyExists(purchaseToken)) {
                    updateInAppPurchaseHistoryUseCase(
                        username = username,
                        purchaseToken = purchaseToken,
                        status = state,
                        amount = null,
                        currency = null,
                    )
                } else {
                    saveInAppPurchaseHistoryUseCase(
                        InAppPurchaseHistoryModel(
                            purchaseToken = purchaseToken,
                            productId = productId,
                            username = username,
                            status = state.name,
                            dateTime = Date(),
                            etAmount = null,
                            etCurrency = null,
                            etPromoCode = promoCode,
                        ),
                    )
                }
            }
        }
    }

    private fun filterAndSortPurchasePacks(purchasePacks: List<PurchasePackMultiLocationModel>): List<PurchasePackMultiLocationModel> {
        // Keeps only products with payLocation online or android and a position, drops packs left
        // without products, sorts by the first remaining product's position and keeps three. For
        // example, positions 3, 1, 2, 4 give the packs at 1, 2, 3.
        return purchasePacks.map { pack ->
            pack.copy(
                products = pack.products?.filter {
                    (it.payLocation == "online" || it.payLocation == "android") && it.position != null
                } ?: emptyList(),
            )
        }.filter { pack ->
            pack.products?.isNotEmpty() == true
        }.sortedBy { pack -> pack.products?.firstOrNull()?.position }.run {
            take(DEFAULT_PURCHASE_PACK_COUNT_REDESIGN)
        }
    }

    fun onCountryBundleReceived(result: Bundle) {
        // From API 33 the typed getParcelable is used. Older versions read the value untyped and
        // cast it safely, so a missing or foreign value becomes null and is ignored.
        @Suppress("DEPRECATION")
        val fetchedSelectedCountry =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable(
                    "country_picker_result_key",
                    CountryDomainModel::class.java,
                )
            } else {
                result.getParcelable("country_picker_result_key") as? CountryDomainModel
            }
        fetchedSelectedCountry?.let {
            analyticsManager.track(AnalyticsEvent.BuyCreditsSelectedCountry(it.countryName))
            // Saved so getDefaultSelectedCountry picks it on the next launch of the redesigned
            // screen.
            preferences.lastSelectedCountry = it
            selectedCountryDomainModel = it
            onCountrySelected(selectedCountryDomainModel, selectedPurchasePack)
        }
    }

    fun onRedeemVoucherClicked() {
        sendEvent(
            viewModelScope,
            AddCreditsNavigationState.RedeemVoucherScreen,
            _navigationState,
        )
    }

    fun onBuyNowClicked() {
        // Uses whatever pack is selected; with none, nothing happens.
        processPurchasePack()
    }

    fun onPaymentSelectorOptionSelected(option: PaymentType, smartTopUpChecked: Boolean) {
        when (option) {
            PaymentType.OnlinePayment -> {
                // The checkbox value becomes both the stored auto-recharge choice and the
                // request's auto-purchase flag.
                isAutoRecharge = smartTopUpChecked

                sendEvent(viewModelScope, AddCreditsEvent.ShowLoading, _eventsFlow)

                val onlineProduct = selectedPurchasePack?.onlineProduct
                // Both promoCode and an online product are needed; otherwise only the loading
                // event is sent.
                promoCode?.let {
                    onlineProduct?.let {
                        processWebPurchase(it, promoCode!!, smartTopUpChecked)
                    }
                }
            }

            PaymentType.GooglePay -> {
                val inAppProduct = selectedPurchasePack?.inAppProduct
                inAppProduct?.let {
                    sendCheckUserCurrencyMatchWithGooglePlayEvent(inAppProduct)
                }
            }
        }
    }

    fun onPaymentSelectorBackPressed() {
        sendEvent(viewModelScope, AddCreditsEvent.PaymentSelectorBackPressed, _eventsFlow)
    }

    fun onCountrySelectorClicked() {
        sendEvent(
            viewModelScope,
            AddCreditsNavigationState.CountrySelectorScreen,
            _navigationState,
        )
    }

    // The UI state gets the tapped pack and its index. The country's rates are then requested
    // again alongside the new pack.
    fun onPurchasePackSelected(purchasePack: PurchasePackMultiLocationModel, index: Int) {
        selectedPurchasePack = purchasePack
        trackPurchasePackage(selectedPurchasePack)
        sendEvent(
            viewModelScope,
            AddCreditsEvent.PurchasePackSelected(purchasePack),
            _eventsFlow,
        )
        _uiState.update {
            it.copy(
                selectedPurchasePack = selectedPurchasePack,
                selectedPurchasePackIndex = index,
            )
        }
        onCountrySelected(
            selectedCountryDomainModel,
            selectedPurchasePack,
        )
    }

    fun onAddCreditsBackPressed() {
        sendEvent(viewModelScope, AddCreditsNavigationState.NavigateBack, _navigationState)
    }

    fun onPurchasePacksViewShown(purchasePacks: List<PurchasePackMultiLocationModel>) {
        // On the redesigned screen packs are reduced to three by filterAndSortPurchasePacks;
        // otherwise they are used as given.
        val isRedesignEnabled = _uiState.value.isBuyCreditsRedesignEnabled == true
        val filteredPurchasePacks = if (isRedesignEnabled) {
            filterAndSortPurchasePacks(purchasePacks)
        } else {
            purchasePacks
        }

        setPromoCode(promoCode)
        // Priority: keep the existing selection, then the one pack marked highlighted (zero or
        // several marked skip this step), then the redesign default at index 1, then the first
        // pack.
        selectedPurchasePack = selectedPurchasePack
            ?: filteredPurchasePacks.singleOrNull { it.isHighlighted }
                ?: getDefaultHighlightedPack(filteredPurchasePacks, isRedesignEnabled)
                ?: filteredPurchasePacks.firstOrNull()

        // When the selection is not found by equality in the filtered list, index 1 is used. For
        // example, a selection kept from before a reload that is no longer listed shows index 1.
        val selectedIndex =
            filteredPurchasePacks.indexOf(selectedPurchasePack).takeIf { it >= 0 } ?: 1

        _uiState.update {
            it.copy(
                selectedPurchasePack = selectedPurchasePack,
                selectedPurchasePackIndex = selectedIndex,
                purchasePacks = filteredPurchasePacks,
            )
        }
    }

    private fun getDefaultHighlightedPack(
        purchasePacks: List<PurchasePackMultiLocationModel>,
        isBuyCreditsRedesignEnabled: Boolean?,
    ): PurchasePackMultiLocationModel? {
        // Only on the redesigned screen: returns the second pack marked as highlighted, or null
        // when fewer than two packs exist.
        return if (isBuyCreditsRedesignEnabled == true) {
            purchasePacks.mapIndexed { index, item ->
                if (index == 1) item.copy(isHighlighted = true) else item
            }.getOrNull(1) // Return the highlighted item or null if not found
        } else {
            null
        }
    }

    fun onInAppPurchaseHandlerAttached() {
        // Passes the current promo code, possibly null, to the in-app purchase handler.
        sendEvent(
            viewModelScope,
            AddCreditsEvent.SetupInAppPurchasePromoCode(promoCode),
            _eventsFlow,
        )
    }

    fun onInAppPurchaseCancelled() {
        analyticsManager.track(
            AnalyticsEvent.InAppPurchaseCancelled(selectedPurchasePack?.inAppProduct?.reference),
        )
    }

    fun onInAppPurchaseError() {
        analyticsManager.track(
            AnalyticsEvent.InAppPurchaseError(selectedPurchasePack?.inAppProduct?.reference),
        )
    }

    fun onClaimVoucherBuyCreditFlagReceived(testingPanelFlag: TestingPanelFlag?) {
        // Only the CLAIM_VOUCHER_BUY_CREDIT type is used. A value of 1 sets the override to true,
        // and any other value sets it to false.
        testingPanelFlag?.let {
            if (testingPanelFlag.type == TestingPanelType.CLAIM_VOUCHER_BUY_CREDIT) {
                testingShowRedeem = testingPanelFlag.value == 1
            }
        }
    }

    fun onCurrencyReceived(
        storeCurrencyCode: String?,
        storeCost: String?,
        inAppProduct: ProductMultiLocationModel,
    ) {
        // A currency match proceeds to billing. A mismatch is tracked only when both the store
        // code and the store cost are known.
        if (!isUserCurrencyMatchWithGoogleAccount(storeCurrencyCode)) {
            if (storeCurrencyCode != null && storeCost != null) {
                analyticsManager.track(
                    AnalyticsEvent.CurrencyMismatch(
                        preferences.userCurrency,
                        inAppProduct.amountDecimal.toString(),
                        storeCurrencyCode,
                        storeCost,
                    ),
                )
            }

            // When blocking is off, a mismatched purchase still proceeds. When blocking is on, a
            // dialog shows if the store code is known, and nothing happens if it is null.
            if (!isBlockMismatchedCurrencyPurchase) {
                processInAppPurchase(inAppProduct)
            } else {
                Timber.d(
                    "CurrencyCode received from Google Play $storeCurrencyCode not match with user currency ${inAppProduct.currency}",
                )
                storeCurrencyCode?.let {
                    sendEvent(
                        viewModelScope,
                        AddCreditsEvent.ShowCurrencyMismatchAlertDialog(
                            inAppProduct,
                            isAllowedWebShopPurchase,
                            currencyCode = it,
                        ),
                        _eventsFlow,
                    )
                }
            }
        } else {
            processInAppPurchase(inAppProduct)
        }
    }

    fun onPurchasePacksRefreshClicked() {
        // Repeats the full load with the current overlay flag, then hides the error layout.
        initialize(_uiState.value.isOverlayScreen)
        sendEvent(viewModelScope, AddCreditsEvent.HideNativeErrorLayout, _eventsFlow)
    }

    fun onPaymentRefreshClicked() {
        sendEvent(viewModelScope, AddCreditsEvent.ShowProgressBar, _eventsFlow)
        // Needs a selected pack whose online product has payLocation, purchasePackId and
        // allowRecurring, and a non-null promoCode; a missing one throws NullPointerException.
        // Recurring is requested only when the product allows it and auto-recharge is on; for
        // example, allowRecurring true with auto-recharge off gives false.
        getPaymentUrl(
            PurchasePackUrlRequest(
                selectedPurchasePack?.onlineProduct?.payLocation!!,
                selectedPurchasePack?.onlineProduct?.purchasePackId!!,
                selectedPurchasePack?.onlineProduct?.allowRecurring!! && isAutoRecharge,
                promoCode!!,
            ),
        )
        sendEvent(viewModelScope, AddCreditsEvent.HideNativeErrorLayout, _eventsFlow)
    }

    fun onUpdateBalanceBroadcastReceived() {
        // Refreshes the balance cache; the new value reaches the UI through the cache flow.
        fetchAndUpdateBalanceCache()
    }

    fun onGotReferralCodeCardClicked() {
        sendEvent(
            viewModelScope,
            AddCreditsNavigationState.ReferralCodeScreen,
            _navigationState,
        )
    }

    fun onMultipleRatesInfoClicked() {
        _uiState.update { it.copy(shouldShowMultiZonalInfoDialog = true) }
    }

    fun onMultipleRatesInfoBackClicked() {
        _uiState.update { it.copy(shouldShowMultiZonalInfoDialog = false) }
    }

    fun onViewAllRatesButtonClicked() {
        // The info dialog closes before the navigation event, so it is not left open on return.
        _uiState.update { it.copy(shouldShowMultiZonalInfoDialog = false) }
        sendEvent(viewModelScope, AddCreditsNavigationState.RateFinderScreen, _navigationState)
    }

    fun onGooglePayButtonClicked() {
        // Sends the same currency-check request as the GooglePay option in the payment selector,
        // and nothing when the selected pack has no in-app product.
        val inAppProduct = selectedPurchasePack?.inAppProduct
        inAppProduct?.let {
            sendEvent(
                viewModelScope,
                AddCreditsEvent.CheckUserCurrencyMatchWithGooglePlay(inAppProduct),
                _eventsFlow,
            )
        }
    }
}
