/*
 * A sealed set of UI events for the add-credits screen: loading and progress toggles, a currency
 * check that can lead to a mismatch dialog or an in-app purchase, web payment URL updates, payment
 * method selection, purchase pack lists and promo code handling. Because the class is sealed, a
 * when over its subtypes can be exhaustive, so adding a subtype forces every such when to handle
 * it.
 */
package com.norvoza.ui.purchase.add_credits

import com.norvoza.R
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.domain.features.purchase.model.SmartTopUpDetailsModel
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel

sealed class AddCreditsEvent {
    data object ShowLoading : AddCreditsEvent()
    data class CheckUserCurrencyMatchWithGooglePlay(val inAppProduct: ProductMultiLocationModel) :
        AddCreditsEvent()

    /**
     * Carries the same product as the currency check, plus whether a web shop purchase is allowed
     * and the currency code to show.
     */
    data class ShowCurrencyMismatchAlertDialog(
        val inAppProduct: ProductMultiLocationModel,
        val isAllowedWebShopPurchase: Boolean,
        val currencyCode: String
    ) : AddCreditsEvent()

    data class ProcessInAppPurchase(val inAppProduct: ProductMultiLocationModel) :
        AddCreditsEvent()

    data object HideProgressBar : AddCreditsEvent()
    data object ShowProgressBar : AddCreditsEvent()
    data object HideNativeErrorLayout : AddCreditsEvent()
    /**
     * Only the URL is required; pack, promo code and order id may be null.
     */
    data class UpdateViewWithPaymentUrl(
        val updatedPaymentUrl: String,
        val selectedPurchasePack: PurchasePackMultiLocationModel?,
        val promoCode: String?,
        val orderId: String?,
    ) : AddCreditsEvent()

    /**
     * With no argument, the error falls back to the no-internet string resource.
     */
    data class ShowPaymentUrlError(val errorResId: Int = R.string.no_internet_buy_credits) :
        AddCreditsEvent()

    /**
     * Holds exactly one extra, whose value is typed Any, so receivers must cast it.
     */
    data class SendBroadcastIntentWithExtras(
        val action: String, val extras: Pair<String, Any>
    ) : AddCreditsEvent()

    data class ShowSelectPaymentMethodsScreen(
        val amount: String,
        val freeCredits: String?,
        val inAppAdditionalFees: String?,
        val smartTopUpDetails: SmartTopUpDetailsModel?,
        val supportedPaymentTypes: List<SupportedPaymentTypeModel>,
        val showInAppPayment: Boolean
    ) : AddCreditsEvent()

    data class PurchasePackSelected(val purchasePack: PurchasePackMultiLocationModel) :
        AddCreditsEvent()

    data object ShowSuccessfulPurchaseDialog : AddCreditsEvent()
    data class ShowPurchasePacks(val purchasePacks: List<PurchasePackMultiLocationModel>) :
        AddCreditsEvent()

    data object ShowPurchasePacksError : AddCreditsEvent()
    /**
     * A null promo code is accepted.
     */
    data class SetupInAppPurchasePromoCode(val promoCode: String?) : AddCreditsEvent()
    data object ShowInvalidPromoCodeDialog : AddCreditsEvent()
    data object PaymentSelectorBackPressed : AddCreditsEvent()
}
