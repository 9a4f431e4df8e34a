package com.norvoza.ui.purchase.add_credits

import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import kotlin.comparisons.compareValues

// Orders purchase packs by the position of their first product; packs without products come first
class PurchasePackPositionComparator : Comparator<PurchasePackMultiLocationModel> {
    override fun compare(a: PurchasePackMultiLocationModel, b: PurchasePackMultiLocationModel): Int {
        val positionA = a.products?.firstOrNull()?.position
        val positionB = b.products?.firstOrNull()?.position

        // compareValues puts a null products list or null position before any set position.
        return compareValues(positionA, positionB)
    }
}
