/*
 * Holds two composable lambdas that render variant B of the purchase pack UI with the same fixed
 * data as variant A: a single pack item, and a list of four packs. Only the composables called and
 * the item's argument count differ. All callbacks are empty lambdas. Constructors are called by
 * position, so a change to a model's parameter order must be mirrored here and in the variant A
 * previews.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvoza.domain.features.purchase.model.BonusModel
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel

// Sample content for previewing the variant B purchase pack list and a single pack item.
internal object PurchasePackListVariantBViewComposableSingletons {

    /**
     * This is the same sample pack as in the variant A item preview. Here PurchasePackItem takes
     * only two booleans, false and true, after the location string.
     */
    val purchasePackItemPreview: @Composable () -> Unit = {
        PurchasePackItem(
            Modifier,
            PurchasePackMultiLocationModel(
                2000,
                "2000",
                "R",
                false,
                listOf(
                    ProductMultiLocationModel(
                        "online", 12121, "test", true, 20L,
                        20L, "20", "20", 20L, "20", "R",
                        BonusModel(20L, "20", 10, 2), 20L,
                        null
                    )
                ),
                null
            ),
            "South Africa",
            false,
            true
        ) {}
    }

    /**
     * The data matches the variant A list preview exactly, so both variants render the same four
     * packs. The -1 and null are passed as given.
     */
    val purchasePackListPreview: @Composable () -> Unit = {
        PurchasePackListVariantBView(
            listOf(
                PurchasePackMultiLocationModel(2000, "2000", "R", false, null, null),
                PurchasePackMultiLocationModel(5000, "5000", "R", false, null, null),
                PurchasePackMultiLocationModel(10000, "10000", "R", false, null, null),
                PurchasePackMultiLocationModel(20000, "20000", "R", false, null, null)
            ),
            -1,
            null,
            true
        ) { _, _ -> }
    }
}
