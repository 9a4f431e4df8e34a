/*
 * Wraps the list of purchase packs on offer, as PurchasePackMultiLocation items.
 */
package com.norvoza.data.network.model

data class AvailablePurchasePacks(
    val availableProducts: List<PurchasePackMultiLocation>
)
