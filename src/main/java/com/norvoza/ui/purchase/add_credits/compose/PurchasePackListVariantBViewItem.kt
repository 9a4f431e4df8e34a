/*
 * Draws one entry of a lazy purchase pack list by turning the pack at a given position into a
 * PurchasePackItem. The class holds the pack list, the selection index and the selection callback,
 * and its invoke extension runs once for each index inside a LazyItemScope.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel

class PurchasePackListVariantBViewItem(
    private val purchasePacks: List<PurchasePackMultiLocationModel>,
    private val selectedPurchasePackIndex: Int?,
    private val modifier: Modifier,
    private val listItemsFraction: Float,
    private val userCountry: String?,
    private val isAllowWebShopPurchase: Boolean,
    private val onPurchasePackSelected: (PurchasePackMultiLocationModel, Int) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be inside purchasePacks or the lookup throws. When
        // selectedPurchasePackIndex is null, no pack counts as selected.
        val purchasePack = purchasePacks[index]
        // A highlighted pack counts as selected while the selection index is -1
        val isPurchasePackSelected = index == selectedPurchasePackIndex ||
            (purchasePack.isHighlighted && selectedPurchasePackIndex == -1)

        // The item takes listItemsFraction of the parent width, so 0.8 gives 80%. A tap passes the
        // pack on together with this item's index.
        PurchasePackItem(
            modifier = modifier
                .fillParentMaxWidth(listItemsFraction)
                .padding(horizontal = 3.dp),
            purchasePack = purchasePack,
            userCountry = userCountry,
            isSelected = isPurchasePackSelected,
            isAllowWebShopPurchase = isAllowWebShopPurchase,
            onPurchasePackSelected = { selectedPack -> onPurchasePackSelected(selectedPack, index) }
        )
    }
}
