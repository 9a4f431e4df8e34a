/*
 * Single callback delivering a store currency code and cost, both as strings.
 */
package com.norvoza.billing

interface OnCurrencyResponseListener {
    fun onReceived(storeCurrencyCode: String, storeCost: String)
}
