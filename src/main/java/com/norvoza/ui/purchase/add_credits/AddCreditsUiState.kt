/*
 * Holds the add-credits screen's state as an immutable data class whose fields default to null, or
 * false for isOverlayScreen, so each change is made with copy. Four predicate methods turn the
 * nullable flags into plain Booleans for the UI, treating null as off. The companion offers an
 * empty starting state and a filled sample built on top of it.
 */
package com.norvoza.ui.purchase.add_credits

import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel

/**
 * Every field is nullable with a null default, so a value that has not loaded yet stays distinct
 * from false or empty; rates holds two optional numbers inside an optional pair.
 */
data class AddCreditsUiState(
    val balanceParametersModel: BalanceParametersModel? = null,
    val countryDomainModel: CountryDomainModel? = null,

    val selectedPurchasePack: PurchasePackMultiLocationModel? = null,
    val selectedPurchasePackIndex: Int? = null,

    val userCountry: String? = null,
    val rates: Pair<Double?, Double?>? = null,
    val purchasePacks: List<PurchasePackMultiLocationModel>? = null,
    val isAllowWebShopPurchase: Boolean? = null,
    val isRedeemVoucherVisible: Boolean? = null,
    val isGotReferralCodeCardVisible: Boolean? = null,

    val isBuyCreditsRedesignEnabled: Boolean? = null,
    val isDirectPaymentOptionEnabled: Boolean? = null,
    val isSecondPurchaseOptionEnabled: Boolean? = null,
    val isMultiZonalPricingEnabled: Boolean? = null,
    val multiZonalRates: List<CallingRatesModel>? = null,
    val shouldShowMultiZonalInfoDialog: Boolean? = null,

    val isOverlayScreen: Boolean = false
) {
    /**
     * Comparing with == true maps both null and false to false, so the redesign stays hidden until
     * the flag is loaded as true.
     */
    fun showBuyCreditsRedesign(): Boolean = isBuyCreditsRedesignEnabled == true

    // The second option needs an in-app ("android") product in the first pack
    fun showSecondPurchaseOption(): Boolean =
        purchasePacks?.firstOrNull()?.products?.any {
            // Only the first pack is checked. A null or empty pack list, or a first pack with null
            // products, makes the chain yield null, and == true turns that into false.
            it.payLocation == "android"
        } == true && isBuyCreditsRedesignEnabled == true

    /**
     * Both flags must be exactly true, so direct payment is never shown outside the redesign.
     */
    fun showDirectPaymentOption(): Boolean =
        isDirectPaymentOptionEnabled == true && isBuyCreditsRedesignEnabled == true

    /**
     * The list only has to be non-null, so an empty list still shows multi-zonal pricing when the
     * flag is true.
     */
    fun showMultiZonalPricing(): Boolean =
        isMultiZonalPricingEnabled == true && multiZonalRates != null

    companion object {
        /**
         * Same as the all-default constructor; it is the state before any data loads.
         */
        fun initial(): AddCreditsUiState {
            return AddCreditsUiState()
        }

        fun preview(): AddCreditsUiState {
            // Built by copying initial(). With this data showSecondPurchaseOption is true because
            // the first pack has an "android" product. showMultiZonalPricing is false because
            // multiZonalRates stays null, even though its flag is true.
            return initial().copy(
                balanceParametersModel = BalanceParametersModel(
                    false,
                    "R 23,01"
                ),
                purchasePacks = listOf(
                    PurchasePackMultiLocationModel(
                        amount = 100,
                        amountFormatted = "R 1,00",
                        currency = "R",
                        isHighlighted = true,
                        products = listOf(
                            ProductMultiLocationModel(
                                "online",
                                1,
                                "1",
                                false,
                                100,
                                100,
                                "R 1,00",
                                "R 1,00",
                                0,
                                "R 0,00",
                                "R",
                                null,
                                100,
                                null
                            ),
                            ProductMultiLocationModel(
                                "android",
                                1,
                                "1",
                                false,
                                100,
                                100,
                                "R 1,00",
                                "R 1,00",
                                0,
                                "R 0,00",
                                "R",
                                null,
                                100,
                                null
                            )
                        ),
                        bonus = null
                    )
                ),
                isRedeemVoucherVisible = true,
                isGotReferralCodeCardVisible = true,
                isBuyCreditsRedesignEnabled = true,
                isDirectPaymentOptionEnabled = true,
                isSecondPurchaseOptionEnabled = true,
                isMultiZonalPricingEnabled = true
            )
        }
    }
}
