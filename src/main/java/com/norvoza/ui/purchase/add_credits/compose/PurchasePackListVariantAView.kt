package com.norvoza.ui.purchase.add_credits.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvoza.R
import com.norvoza.core.extensions.GradientDirection
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.theme.MistyBlue
import com.norvoza.ui.compose.theme.SpaceBlue60
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.SteelBlue
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.purchase.add_credits.AddCreditsUiState

/**
 * A composable function that displays a list of purchase packs in a row layout.
 * It allows users to select a purchase pack and handles highlighting and dividers based on user interaction.
 *
 * @param purchasePacks The list of [PurchasePackMultiLocationModel] items to display.
 * @param selectedPurchasePackIndex The index of the currently selected purchase pack. Can be null if no item is selected.
 * @param userCountry The user's country code, used for displaying currency and formatting.
 * @param isAllowWebShopPurchase A flag indicating whether web shop purchases are allowed, affecting item display.
 * @param modifier The modifier to be applied to the list composable.
 * @param onPurchasePackSelected A callback function invoked when a purchase pack is selected, passing the pack and its index.
 */
@Composable
fun PurchasePackListVariantAView(
    purchasePacks: List<PurchasePackMultiLocationModel>,
    selectedPurchasePackIndex: Int?,
    userCountry: String?,
    isAllowWebShopPurchase: Boolean,
    modifier: Modifier = Modifier,
    onPurchasePackSelected: (purchasePack: PurchasePackMultiLocationModel, index: Int) -> Unit,
) {
    // Clipping before drawing the gradient keeps its corners rounded to match the 8dp cards.
    Box(
        modifier = modifier.then(
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp))
                .talk360Gradient(listOf(SteelBlue, MistyBlue), GradientDirection.VERTICAL)
        ),
        contentAlignment = Alignment.Center
    ) {
        // Each item gets an equal share of the row width, so all packs fit without scrolling.
        // Example: 4 packs give 0.25 each.
        val listItemsFraction = calculateListItemsFraction(purchasePacks)
        LazyRow(
            modifier = modifier
                .fillMaxWidth()
                .padding(PaddingValues(4.dp))
        ) {
            // The callback reports the position in this list rather than an id. Callers must
            // resolve it against the same list order.
            items(purchasePacks.size) { index ->
                val purchasePack = purchasePacks[index]
                // A pack counts as selected when its position matches the selection, or when the
                // selection is -1 and the pack is flagged as highlighted. A null selection never
                // triggers the highlighted fallback, so nothing is marked selected.
                val isSelected = (selectedPurchasePackIndex == index) || (purchasePack.isHighlighted && selectedPurchasePackIndex == -1)
                // The divider sits to the right of an item. It is hidden after the last item,
                // beside a selected item, and before an item whose index equals the selection.
                // Example: with 3 packs and selection 1, no item shows a divider.
                val showDivider = index < purchasePacks.lastIndex && !isSelected && selectedPurchasePackIndex != index + 1

                PurchasePackItem(
                    modifier = modifier.fillParentMaxWidth(listItemsFraction),
                    purchasePack = purchasePack,
                    userCountry = userCountry,
                    isSelected = isSelected,
                    isAllowWebShopPurchase = isAllowWebShopPurchase,
                    showDivider = showDivider,
                    onPurchasePackSelected = { selectedPack ->
                        onPurchasePackSelected(selectedPack, index)
                    }
                )
            }
        }
    }
}

/**
 * A composable function that represents a single purchase pack item within the list.
 * It displays the amount and optional bonus for the pack, and handles selection state.
 *
 * @param modifier The modifier to be applied to the item composable.
 * @param purchasePack The [PurchasePackMultiLocationModel] representing the item to display.
 * @param userCountry The user's country code, used for displaying currency.
 * @param isSelected A boolean indicating if this item is currently selected.
 * @param isAllowWebShopPurchase A flag indicating whether web shop purchases are allowed.
 * @param showDivider A boolean indicating whether a vertical divider should be displayed next to this item.
 * @param onPurchasePackSelected A callback function invoked when this item is clicked.
 */
@Composable
fun PurchasePackItem(
    modifier: Modifier = Modifier,
    purchasePack: PurchasePackMultiLocationModel,
    userCountry: String?,
    isSelected: Boolean,
    isAllowWebShopPurchase: Boolean,
    showDivider: Boolean,
    onPurchasePackSelected: (purchasePack: PurchasePackMultiLocationModel) -> Unit,
) {
    val context: Context = LocalContext.current
    // The fixed 64dp height keeps items the same height whether or not the bonus line is shown.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val interactionSource = MutableInteractionSource()
        // The click uses no indication, so there is no ripple. The white background is the only
        // visual sign of selection, and the transparent one lets the parent gradient show through.
        Card(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .clickable(
                    indication = null,
                    interactionSource = interactionSource,
                    onClick = {
                        onPurchasePackSelected(purchasePack)
                    }
                ),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = if (isSelected) Color.White else Color.Transparent,
            elevation = 0.dp

        ) {
            Column(
                modifier = Modifier
                    .padding(5.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null country yields an empty string, so the amount line renders blank rather
                // than unformatted.
                val moneyFormatter = userCountry?.toMoneyString(purchasePack.amount, purchasePack.currency) ?: ""
                Talk360AutoSizeText(
                    text = AnnotatedString(moneyFormatter),
                    maxLines = 1,
                    modifier = Modifier.wrapContentSize(),
                    style = MaterialTheme.typography.h2.copy(
                        color = SpaceBlue80,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    ),
                    fontSize = 16.sp
                )
                // The bonus line appears only when web shop purchases are allowed and the pack has
                // an online product with a bonus. A null effective bonus hides it too.
                if (isAllowWebShopPurchase) {
                    val effectiveBonus = purchasePack.onlineProduct?.bonus?.effectiveBonus(userCountry, purchasePack.currency)
                    if (effectiveBonus != null) {
                        Text(
                            text = "+ $effectiveBonus ${context.getString(R.string.free)}",
                            modifier = Modifier.padding(top = 4.dp),
                            style = MaterialTheme.typography.overline.copy(
                                color = SpaceBlue60,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            ),
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    }

                }
            }
        }

        // The 12dp vertical padding inside the 64dp row leaves a 40dp divider line.
        if (showDivider) {
            Box(
                modifier = Modifier
                    .padding(PaddingValues(vertical = 12.dp))
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(SteelBlue)
            )
        }
    }

}

/**
 * Calculates the fraction of the parent's width that each item should occupy in the list.
 * If the list of purchase packs is not empty, each item takes `1/size` of the width.
 *
 * @param purchasePacks The list of [PurchasePackMultiLocationModel] items.
 * @return A float representing the fraction of parent width for each item, or `1.0f` if the list is empty.
 */
private fun calculateListItemsFraction(purchasePacks: List<PurchasePackMultiLocationModel>) =
    if (purchasePacks.isNotEmpty()) {
        1f / purchasePacks.size
    } else {
        // An empty list renders no items anyway. Returning 1f avoids dividing by zero, which for
        // floats would give Infinity instead of throwing.
        1f
    }

/**
 * A preview composable for [PurchasePackItem], demonstrating its selected state with a bonus.
 * This allows for visual testing in Android Studio's preview mode.
 */
@Preview()
@Composable
private fun PurchasePackItemPreview() {
    Talk360Theme {
        // This shows a selected item together with its divider and bonus line. The list view
        // itself would never combine selected and divider for the same item.
        PurchasePackItem(
            purchasePack = AddCreditsUiState.preview().purchasePacks!!.first(),
            userCountry = "FR",
            onPurchasePackSelected = {},
            isSelected = true,
            isAllowWebShopPurchase = true,
            showDivider = true
        )
    }
}

/**
 * A preview composable for [PurchasePackListVariantAView], showcasing a list of items with a selected state.
 * This allows for visual testing of the list layout and item selection in Android Studio's preview mode.
 */
@Preview()
@Composable
private fun PurchasePackListViewPreview() {
    Talk360Theme {
        // Selection 1 marks the second pack. The first pack hides its divider because the next
        // index is the selected one.
        PurchasePackListVariantAView(
            purchasePacks = AddCreditsUiState.preview().purchasePacks.orEmpty(),
            userCountry = "FR",
            isAllowWebShopPurchase = true,
            selectedPurchasePackIndex = 1,
            onPurchasePackSelected = {_,_ ->}
        )
    }
}
