package com.norvoza.manager.billing

/**
 * Interface to expose to billing client for communicating with the higher level component
 * that need to get the In-App store details from Google Play
 */
interface OnCurrencyResponseListener {
    /**
     * Callback that gets called when the currency request is successful
     *
     * @param storeCurrencyCode The in-app store currency code (e.g., "USD", "EUR", etc.)
     * @param storeCost The in-app store cost (e.g., "0.99", "1.99", etc.)
     */
    fun onReceived(
        storeCurrencyCode: String?,
        storeCost: String?
    )
}
