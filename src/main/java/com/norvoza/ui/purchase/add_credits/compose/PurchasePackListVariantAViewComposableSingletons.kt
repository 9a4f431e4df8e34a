/*
 * Holds two composable lambdas that render variant A of the purchase pack UI with fixed data: a
 * single pack item, and a list of four packs. The item preview nests a ProductMultiLocationModel
 * carrying a BonusModel inside a PurchasePackMultiLocationModel. The list packs pass null for
 * their last two model fields. All callbacks are empty lambdas. Every constructor is called by
 * position, so reordering its parameters would silently shift these sample values.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvoza.domain.features.purchase.model.BonusModel
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel

// Sample content for previewing the variant A purchase pack list and a single pack item.
internal object PurchasePackListVariantAViewComposableSingletons {

    /**
     * After the pack and the location string come three booleans: false, true and false. The
     * variant B item preview passes one boolean fewer, so the two PurchasePackItem functions take
     * different parameters.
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
            true,
            false
        ) {}
    }

    /**
     * Each pack amount appears twice, as an Int and as a String (for example 2000 and "2000"), so
     * both must be kept in step when editing. The -1 and null after the list are passed exactly as
     * given.
     */
    val purchasePackListPreview: @Composable () -> Unit = {
        PurchasePackListVariantAView(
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
