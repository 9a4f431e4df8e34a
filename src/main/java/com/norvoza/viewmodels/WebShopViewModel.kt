/*
 * Runs the shop screen's data work: it loads purchase packs, checks promo codes, fetches a payment
 * redirect URL, formats the call balance and reports in-app purchase receipts. Each of these calls
 * a domain use case inside loadData. Progress and error flags go to one StateFlow of
 * WebShopViewState, and each result goes to its own LiveData. Construction starts the shop and
 * voucher checks and reads the web shop permission, which getPurchasePacks later uses to filter
 * packs.
 */
package com.norvoza.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvoza.R
import com.norvoza.core.ResourcesProvider
import com.norvoza.data.network.model.PurchasePackMultiLocation
import com.norvoza.data.network.model.PurchasePackUrlParams
import com.norvoza.data.network.model.UpdateInAppPurchaseReceiptParams
import com.norvoza.data.network.model.UpdateInAppPurchaseReceiptResponse
import com.norvoza.data.network.response.SourceResult
import com.norvoza.domain.device.GetGooglePlayAvailability
import com.norvoza.domain.iar.IsAllowWebShopPurchase
import com.norvoza.domain.purchase.BalanceParameters
import com.norvoza.domain.purchase.FetchPurchasePackPaymentUrl
import com.norvoza.domain.purchase.GetAvailablePurchasePack
import com.norvoza.domain.purchase.GetBalance
import com.norvoza.domain.purchase.GetPromoCode
import com.norvoza.domain.purchase.UpdateInAppPurchasePack
import com.norvoza.domain.purchase.iap.SaveInAppPurchaseHistory
import com.norvoza.domain.shops.CanClaimVoucher
import com.norvoza.domain.shops.HasShopsAvailable
import com.norvoza.ui.menu.WebShopViewState
import com.norvoza.util.EventTracker
import com.norvoza.util.IAPHistoryStatus
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Use cases arrive by constructor injection; callers observe viewState and the LiveData fields and
 * call the public methods.
 */
class WebShopViewModel @Inject constructor(
    private val getAvailablePurchasePack: GetAvailablePurchasePack,
    private val getPromoCode: GetPromoCode,
    private val fetchPurchasePackPaymentUrl: FetchPurchasePackPaymentUrl,
    private val getBalance: GetBalance,
    private val resourcesProvider: ResourcesProvider,
    private val areShopsAvailable: HasShopsAvailable,
    private val claimVoucher: CanClaimVoucher,
    private val updateInAppPurchaseReceiptTask: UpdateInAppPurchasePack,
    private val isAllowWebShopPurchase: IsAllowWebShopPurchase,
    private val getGooglePlayAvailability: GetGooglePlayAvailability,
    private val saveInAppPurchaseHistory: SaveInAppPurchaseHistory,
) : BaseViewModel() {
    /**
     * Every write builds a fresh WebShopViewState instead of copying the current one, so any flag
     * not passed in that write returns to its default.
     */
    private val _viewState = MutableStateFlow(WebShopViewState())
    val viewState = _viewState.asStateFlow()

    private val _purchasePacks = MutableLiveData<List<PurchasePackMultiLocation>>()
    private val _isPromoCodeValid = MutableLiveData<Boolean>()
    private val _paymentUrl = MutableLiveData<String>()
    private val _balance = MutableLiveData<BalanceParameters>()
    private val _hasShopsAvailable = MutableLiveData<Boolean>()
    /**
     * Starts at false so observers get a value before checkIfCanClaimVoucher posts; the other
     * LiveData fields hold no value until their first post.
     */
    private val _canClaimVoucher = MutableLiveData<Boolean>(false)
    private val _updateInAppPurchaseReceipt = MutableLiveData<UpdateInAppPurchaseReceiptResponse>()

    /**
     * Both flags start false and are public vars; the pack filter in getPurchasePacks reads
     * whatever they hold when the pack result arrives.
     */
    var isAllowedWebShopPurchase = false
    var isGooglePlayAvailable = false

    /**
     * The two checks go through loadData, while loadAllowedWebShopPurchase assigns its flag
     * directly, so that flag is set before the constructor returns.
     */
    init {
        checkIfShopsAvailable()
        checkIfCanClaimVoucher()
        loadAllowedWebShopPurchase()
    }

    val purchasePacks: LiveData<List<PurchasePackMultiLocation>> = _purchasePacks

    val isPromoCodeValid: LiveData<Boolean> = _isPromoCodeValid

    val paymentUrl: LiveData<String> = _paymentUrl

    val balance: LiveData<BalanceParameters> = _balance

    val hasShopsAvailable: LiveData<Boolean> = _hasShopsAvailable

    val canClaimVoucher: LiveData<Boolean> = _canClaimVoucher

    val updateInAppPurchaseReceipt: LiveData<UpdateInAppPurchaseReceiptResponse> = _updateInAppPurchaseReceipt

    /**
     * The result is delivered with postValue while viewState is assigned directly, so observers
     * may receive the shop flag after loading has already been cleared.
     */
    private fun checkIfShopsAvailable() = loadData {
        _viewState.value = WebShopViewState(isLoading = true)
        _hasShopsAvailable.postValue(areShopsAvailable())
        _viewState.value = WebShopViewState(isLoading = false)
    }

    private fun checkIfCanClaimVoucher() = loadData {
        // Passes a fixed true instead of the outcome of checkIfShopsAvailable, so it does not
        // depend on that check finishing first.
        _canClaimVoucher.postValue(claimVoucher.invoke(areShopsAvailable = true))
    }

    fun getPurchasePacks(promoCode: String) {
        // The screen view event is tracked on every call, before the load starts and whatever its
        // outcome.
        EventTracker.instance().trackViewedBuyCreditsScreen()
        loadData {
            _viewState.value = WebShopViewState(isLoading = true)
            when (val result = getAvailablePurchasePack(promoCode)) {
                is SourceResult.Success -> {
                    _viewState.value = WebShopViewState(isLoading = false)
                    try {
                        // A pack is kept when web shop purchase is allowed and it has an
                        // onlineProduct, or when Google Play is available and it has an
                        // inAppProduct; for example, with the web shop not allowed and Google Play
                        // available only inAppProduct packs remain, and with both flags false the
                        // posted list is empty.
                        _purchasePacks.postValue(result.data
                            ?.filter { (isAllowedWebShopPurchase && it.onlineProduct != null) || (isAllowedWebShopPurchase.not() && isGooglePlayAvailable && it.inAppProduct != null) || (isGooglePlayAvailable && it.inAppProduct != null) }
                            ?: let {
                                // A null payload counts as an error: the error state is set and an
                                // empty list is still posted.
                                _viewState.value = WebShopViewState(isError = true)
                                mutableListOf()
                            })
                    } catch (e: Exception) {
                        // If filtering throws, nothing is posted to purchasePacks; only the error
                        // state changes.
                        _viewState.value = WebShopViewState(isError = true)
                        e.printStackTrace()
                    }
                }

                is SourceResult.Error -> _viewState.value = WebShopViewState(isLoading = false, isError = true)
            }
        }
    }

    /**
     * Passes promoCode unchanged to getPromoCode; a null payload and an Error both post false, and
     * loading is cleared on every path.
     */
    fun getPromoCodeTrimmed(promoCode: String) = loadData {
        _viewState.value = WebShopViewState(isLoading = true)
        when (val result = getPromoCode(promoCode)) {
            is SourceResult.Success -> {
                _viewState.value = WebShopViewState(isLoading = false)
                _isPromoCodeValid.postValue(result.data?.getBoolean("valid") ?: false)
            }

            is SourceResult.Error -> {
                _viewState.value = WebShopViewState(isLoading = false)
                _isPromoCodeValid.postValue(false)
            }
        }
    }

    /**
     * The payment method event is tracked only when a success carries a payload; a null payload
     * and an Error both end with the alert flag and loading cleared.
     */
    fun getPaymentUrl(purchasePackUrlParams: PurchasePackUrlParams) {
        loadData {
            _viewState.value = WebShopViewState(isLoading = true)
            when (val result = fetchPurchasePackPaymentUrl(purchasePackUrlParams)) {
                is SourceResult.Success -> {
                    result.data?.let {
                        EventTracker.instance().trackViewedSelectPaymentMethodScreen()
                        _viewState.value = WebShopViewState(isLoading = false)
                        try {
                            // Loading is cleared before the URL is read, so if reading
                            // adyen_redirect_url throws, the state becomes the alert flag alone.
                            _paymentUrl.postValue(it.getString("adyen_redirect_url"))
                        } catch (e: Exception) {
                            _viewState.value = WebShopViewState(isShowAlertError = true)
                            e.printStackTrace()
                        }
                    } ?: let { _viewState.value = WebShopViewState(isLoading = false, isShowAlertError = true) }
                }

                is SourceResult.Error -> _viewState.value = WebShopViewState(isLoading = false, isShowAlertError = true)
            }
        }
    }

    /**
     * Always posts a BalanceParameters: either a color and formatted text, or null color with "Not
     * available" when the call fails, the payload is null or formatting throws.
     */
    fun getBalanceTask() = loadData {
        _viewState.value = WebShopViewState(isLoading = true)
        when (val result = getBalance()) {
            is SourceResult.Success -> {
                _viewState.value = WebShopViewState(isLoading = false)
                result.data
                    ?.let {
                        try {
                            // A null seconds count becomes 0, which sends it to the branch that
                            // shows only the formatted amount.
                            val balance = (it.seconds ?: 0).toLong()
                            val mainBalance = it.formatted
                            // Only the exact state "ok" gives the normal color; any other or null
                            // state uses the error color.
                            val isBalanceCorrect = it.state == "ok"
                            val balanceColor =
                                if (isBalanceCorrect) R.color.black else R.color.theme_color_error
                            val balanceText =
                                if (balance > 0) {
                                    // Example: 125 seconds gives 2 minutes and 125 - 120 = 5
                                    // seconds, shown as 2:05; %02d pads the seconds, while %01d
                                    // leaves minutes at their natural width.
                                    val minutes = TimeUnit.SECONDS.toMinutes(balance)
                                    val seconds = balance - TimeUnit.MINUTES.toSeconds(minutes)

                                    String.format(
                                        resourcesProvider.getString(R.string.call_balance_template_with_minutes),
                                        mainBalance,
                                        "${String.format(
                                            "%01d",
                                            minutes,
                                        )}:${String.format("%02d", seconds)}"
                                    )
                                } else {
                                    // With no positive seconds and no formatted amount the text is
                                    // empty rather than "Not available".
                                    if (mainBalance.isNullOrEmpty()) {
                                        ""
                                    } else {
                                        String.format(
                                            resourcesProvider.getString(R.string.call_balance_template),
                                            mainBalance
                                        )
                                    }
                                }
                            _balance.postValue(BalanceParameters(balanceColor, balanceText))
                        } catch (e: Exception) {
                            _balance.postValue(BalanceParameters(null, "Not available"))
                        }
                    } ?: let { _balance.postValue(BalanceParameters(null, "Not available")) }
            }

            is SourceResult.Error -> {
                _viewState.value = WebShopViewState(isLoading = false)
                _balance.postValue(BalanceParameters(null, "Not available"))
            }
        }
    }

    /**
     * On success the payload's turnover is posted and the receipt is recorded in history as sent;
     * failures set isErrorWithReceipt, except the 409 case below.
     */
    fun updateInAppPurchaseReceipt(updateInAppPurchaseReceiptParams: UpdateInAppPurchaseReceiptParams) {
        loadData {
            _viewState.value = WebShopViewState(isLoading = true)
            when (val result = updateInAppPurchaseReceiptTask(updateInAppPurchaseReceiptParams)) {
                is SourceResult.Success -> {
                    result.data?.let {
                        // Logs the whole payload at error level.
                        Timber.e(it.toString())
                        _viewState.value = WebShopViewState(isLoading = false)
                        try {
                            // The response reuses the request's purchaseId and purchaseToken plus
                            // net_turnover_eur from the payload; it is posted before history is
                            // saved, so if reading that field throws, neither the post nor the
                            // save happens.
                            _updateInAppPurchaseReceipt.postValue(
                                UpdateInAppPurchaseReceiptResponse(
                                    packId = updateInAppPurchaseReceiptParams.purchaseId,
                                    purchaseToken = updateInAppPurchaseReceiptParams.purchaseToken,
                                    netTurnoverEur = it.getInt("net_turnover_eur"),
                                ),
                            )
                            saveInAppPurchaseHistory(
                                purchaseId = updateInAppPurchaseReceiptParams.purchaseId,
                                purchaseToken = updateInAppPurchaseReceiptParams.purchaseToken,
                                status = IAPHistoryStatus.RECEIPT_SENT,
                            )
                        } catch (e: Exception) {
                            // Replaces the state with the receipt error flag alone, which also
                            // resets loading to its default.
                            _viewState.value = WebShopViewState(isErrorWithReceipt = true)
                            e.printStackTrace()
                        }
                    } ?: let { _viewState.value = WebShopViewState(isLoading = false, isErrorWithReceipt = true) }
                }

                is SourceResult.Error -> {
                    // A 409 response still marks the receipt as sent
                    if (result.message?.localizedMessage?.contains("409") == true) {
                        // Any error whose localizedMessage contains the text 409 takes this path;
                        // viewState is left as set at the start, so no receipt error is shown.
                        saveInAppPurchaseHistory(
                            purchaseId = updateInAppPurchaseReceiptParams.purchaseId,
                            purchaseToken = updateInAppPurchaseReceiptParams.purchaseToken,
                            status = IAPHistoryStatus.RECEIPT_SENT,
                        )
                    } else {
                        // Any other error leaves the history untouched and shows the receipt
                        // error.
                        _viewState.value = WebShopViewState(isLoading = false, isErrorWithReceipt = true)
                    }
                }
            }
        }
    }

    /**
     * Runs synchronously from init, so the flag is in place before any pack filtering.
     */
    private fun loadAllowedWebShopPurchase() {
        isAllowedWebShopPurchase = isAllowWebShopPurchase()
    }

    private fun loadGooglePlayAvailable() {
        isGooglePlayAvailable = getGooglePlayAvailability()
    }
}
