/*
 * Immutable web shop screen state: loading and outcome flags, plus one error flag per request.
 */
package com.norvoza.ui.menu

data class WebShopViewState(
    val loading: Boolean = false,
    val success: Boolean = false,
    val error: Boolean = false,

    val getPaymentUrlError: Boolean = false,
    val getPurchasePacksError: Boolean = false,
    val updateInAppPurchaseReceiptError: Boolean = false,
)
