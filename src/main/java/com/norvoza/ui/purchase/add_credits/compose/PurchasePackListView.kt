/*
 * Shows credit packs side by side in a rounded strip with a vertical gradient background. Each
 * pack appears as a card with its price and, when web shop purchase is allowed, a bonus line.
 * PurchasePackListView works out each item's width share, and for every index decides whether it
 * is selected and whether a divider follows it, then passes these flags to PurchasePackItem. A tap
 * travels back up: the item reports its pack, and the list adds the index before calling the
 * caller's callback. Selection is not stored here, so the caller must pass a new selected index to
 * move the white card.
 */
package com.norvoza.ui.purchase.add_credits.compose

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
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.extensions.utils.toMoneyString
import com.norvoza.extensions.view.GradientDirection
import com.norvoza.extensions.view.talk360Gradient
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.MistyBlue
import com.norvoza.ui.compose.theme.SpaceBlue60
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.SteelBlue
@Composable
fun PurchasePackListView(
    purchasePacks: List<PurchasePackMultiLocationModel>,
    selectedPurchasePackIndex: Int?,
    userCountry: String?,
    isAllowWebShopPurchase: Boolean,
    modifier: Modifier = Modifier,
    onPurchasePackSelected: (PurchasePackMultiLocationModel, Int) -> Unit,
) {
    // Each item takes this share of the row's width so that all packs together span it. For
    // example, three packs get about 0.333 each.
    val listItemsFraction = calculateListItemsFraction(purchasePacks)

    Box(
        modifier = modifier.then(
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp))
                .talk360Gradient(gradientColors = listOf(SteelBlue, MistyBlue), gradientDirection = GradientDirection.VERTICAL),
        ),
        contentAlignment = Alignment.Center,
    ) {
        LazyRow(
            modifier = modifier
                .fillMaxWidth()
                .padding(PaddingValues(4.dp)),
        ) {
            items(purchasePacks.size) { index ->
                val purchasePack = purchasePacks[index]
                // A highlighted pack counts as selected while the selected index is -1
                val isSelected =
                    if (selectedPurchasePackIndex != null && index == selectedPurchasePackIndex) {
                        true
                    } else {
                        // Null selects nothing, not even highlighted packs, and a real index
                        // selects only that item. With -1, every pack marked highlighted counts as
                        // selected. With index 2, only item 2 is white, even if item 0 is
                        // highlighted.
                        purchasePack.isHighlighted && selectedPurchasePackIndex == -1
                    }
                // Worked divider case with three packs: when the selection is 1, item 0 has no
                // divider because the next item is selected, item 1 has none because it is
                // selected, and item 2 has none because it is last. With null, items 0 and 1 show
                // dividers. The before-selected check compares indices only, so a pack selected
                // through highlighting at -1 still has a divider before it. The callback wrapper
                // adds this item's index to the pack the item reports.
                PurchasePackItem(
                    modifier = modifier.fillParentMaxWidth(fraction = listItemsFraction),
                    purchasePack = purchasePack,
                    userCountry = userCountry,
                    isSelected = isSelected,
                    isAllowWebShopPurchase = isAllowWebShopPurchase,
                    // No divider after the last item, a selected item or before the selected item
                    isDividerLineVisible =
                        index < purchasePacks.size - 1 && !isSelected && (selectedPurchasePackIndex == null || selectedPurchasePackIndex != index + 1),
                    onPurchasePackSelected = { onPurchasePackSelected(it, index) },
                )
            }
        }
    }
}

/**
 * Draws one pack as a 64dp-high row: a card, then an optional vertical divider on its right. The
 * item only reports taps and keeps no state, so its look changes only when the parent passes new
 * flags.
 */
@Composable
fun PurchasePackItem(
    modifier: Modifier = Modifier,
    purchasePack: PurchasePackMultiLocationModel,
    userCountry: String?,
    isSelected: Boolean,
    isAllowWebShopPurchase: Boolean,
    isDividerLineVisible: Boolean,
    onPurchasePackSelected: (PurchasePackMultiLocationModel) -> Unit,
) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weight gives the card all the width the divider does not use. The click has no
        // indication, so the only visible sign of selection is the background switching from
        // transparent to white.
        Card(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .clickable(interactionSource = MutableInteractionSource(), indication = null, onClick = { onPurchasePackSelected(purchasePack) }),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = if (!isSelected) {
                Color.Transparent
            } else {
                Color.White
            },
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier
                    .padding(5.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The price comes from the user's country and the pack's amount and currency. When
                // userCountry is null the text is empty, but the line is still laid out. The
                // auto-size text keeps the price on one line.
                Talk360AutoSizeText(
                    text = AnnotatedString(userCountry?.toMoneyString(purchasePack.amount, purchasePack.currency) ?: ""),
                    maxLines = 1,
                    modifier = Modifier.wrapContentSize(),
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.h2.copy(
                        color = SpaceBlue80,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    ),
                )

                if (isAllowWebShopPurchase) {
                    // The bonus line appears only when the pack has an online product with a bonus
                    // and effectiveBonus returns a non-null value. Otherwise nothing is drawn
                    // below the price.
                    val bonusText = purchasePack.onlineProduct?.bonus?.effectiveBonus(userCountry, purchasePack.currency)

                    bonusText?.let {
                        // Reads as "+ ", the bonus value, then the localized free word, wrapped to
                        // at most two lines.
                        Text(
                            text = "+ $it ${context.getString(R.string.free)}",
                            modifier = Modifier.padding(top = 4.dp),
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            style = MaterialTheme.typography.overline.copy(
                                color = SpaceBlue60,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                }
            }
        }

        // The 12dp vertical padding insets the 1dp line inside the 64dp row, leaving a 40dp
        // stroke.
        if (isDividerLineVisible) {
            Box(
                modifier = Modifier
                    .padding(PaddingValues(vertical = 12.dp))
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(SteelBlue),
            )
        }
    }
}

/**
 * Returns the per-item width share, for example 0.25 for four packs. An empty list returns 1f,
 * because 1f divided by 0 would give Infinity as a width fraction.
 */
private fun calculateListItemsFraction(purchasePacks: List<PurchasePackMultiLocationModel>): Float =
    if (purchasePacks.isNotEmpty()) {
        1f / purchasePacks.size
    } else {
        1f
    }

@Composable
@Preview
private fun PurchasePackItemPreview() {
    Talk360Theme {
        // Selected and highlighted, so the card is white. The online product is null, so no bonus
        // line shows even though web shop purchase is allowed.
        PurchasePackItem(
            purchasePack = PurchasePackMultiLocationModel(
                identifier = "identifier",
                code = "code",
                amount = 9.49,
                currency = "USD",
                isHighlighted = true,
                onlineProduct = null,
            ),
            userCountry = "USA",
            isSelected = true,
            isAllowWebShopPurchase = true,
            isDividerLineVisible = true,
            onPurchasePackSelected = {},
        )
    }
}

@Composable
@Preview(widthDp = 380)
private fun PurchasePackListViewPreview() {
    Talk360Theme {
        // Two packs at 0.5 width each with item 0 selected. Neither shows a divider: item 0 is
        // selected and item 1 is last.
        PurchasePackListView(
            purchasePacks = listOf(
                PurchasePackMultiLocationModel(
                    identifier = "identifier",
                    code = "code",
                    amount = 9.49,
                    currency = "USD",
                    isHighlighted = false,
                    onlineProduct = null,
                ),
                PurchasePackMultiLocationModel(
                    identifier = "identifier",
                    code = "code",
                    amount = 9.49,
                    currency = "USD",
                    isHighlighted = false,
                    onlineProduct = null,
                ),
            ),
            selectedPurchasePackIndex = 0,
            userCountry = "USA",
            isAllowWebShopPurchase = true,
            onPurchasePackSelected = { _, _ ->
            },
        )
    }
}
