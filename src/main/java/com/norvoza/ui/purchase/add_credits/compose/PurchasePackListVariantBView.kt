/*
 * Lays out purchase packs as a horizontal row of cards, each with a coloured header and a bordered
 * body that shows the price and, if one applies, a bonus line. PurchasePackListVariantBView
 * computes one width fraction from the pack count. For every index it builds a
 * PurchasePackListVariantBViewItem from the whole list, that fraction, variantIdB and the caller's
 * flags. PurchasePackItem draws a single card: the pack's onlineOrAndroidReference picks the
 * header colour and title, isSelected picks the border colour, and a tap reports the pack back
 * through onPurchasePackSelected. Neither composable holds state of its own, so the caller
 * supplies the selection as an index or a flag.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.norvoza.R
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.theme.GreyColor30
import com.norvoza.ui.compose.theme.Talk360Blue30
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue60
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.compose.theme.Talk360Theme

// Online references that mark a highlighted purchase pack
private const val BEST_VALUE = "best_value"

/**
 * Only BEST_VALUE and MOST_POPULAR are matched against onlineOrAndroidReference below, and any
 * other reference gets the plain card.
 */
private const val MOST_POPULAR = "most_popular"

/**
 * The same modifier reaches the outer Box, the LazyRow and every item, so whatever the caller puts
 * in it is applied at each of those levels.
 */
@Composable
fun PurchasePackListVariantBView(
    purchasePacks: List<PurchasePackMultiLocationModel>,
    variantIdB: Int?,
    userCountry: String?,
    isAllowWebShopPurchase: Boolean,
    modifier: Modifier = Modifier,
    onPurchasePackSelected: (PurchasePackMultiLocationModel, Int) -> Unit,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .then(Modifier.fillMaxSize()),
    ) {
        // One fraction is shared by all items, so four packs give each item 0.25.
        val fraction = calculateListItemsFraction(purchasePacks)

        LazyRow(
            modifier = modifier.fillMaxWidth(),
        ) {
            // Each item gets the full list with variantIdB as selectedPurchasePackIndex and is
            // then invoked with its own index.
            items(
                count = purchasePacks.size,
            ) { index ->
                with(
                    PurchasePackListVariantBViewItem(
                        purchasePacks = purchasePacks,
                        selectedPurchasePackIndex = variantIdB,
                        modifier = modifier,
                        listItemsFraction = fraction,
                        userCountry = userCountry,
                        isAllowWebShopPurchase = isAllowWebShopPurchase,
                        onPurchasePackSelected = onPurchasePackSelected,
                    ),
                ) { invoke(index) }
            }
        }
    }
}

@Composable
internal fun PurchasePackItem(
    modifier: Modifier = Modifier,
    purchasePack: PurchasePackMultiLocationModel,
    userCountry: String?,
    isSelected: Boolean,
    isAllowWebShopPurchase: Boolean,
    onPurchasePackSelected: (PurchasePackMultiLocationModel) -> Unit,
) {
    // The context resolves both the header title and the localized word appended to the bonus
    // line.
    val context = LocalContext.current
    val selectedColor = Talk360Blue30
    val baseColor = GreyColor30

    // The background colour and the title below both key on the same reference, so a pack with
    // neither constant gets a white header with no title.
    val backgroundColor = when (purchasePack.onlineOrAndroidReference) {
        BEST_VALUE -> Talk360Blue50
        MOST_POPULAR -> Talk360SpaceBlue70
        else -> Color.White
    }

    val purchasePackTitle = when (purchasePack.onlineOrAndroidReference) {
        BEST_VALUE -> R.string.add_credits_best_value
        MOST_POPULAR -> R.string.add_credits_most_popular
        else -> null
    }

    // Setting indication to null removes the press feedback, and the whole card, header included,
    // is the tap target.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
            ) { onPurchasePackSelected(purchasePack) },
        elevation = 0.dp,
    ) {
        // Only the top corners are rounded, so the header's colour follows the curve while the
        // body's lower border keeps square corners.
        ConstraintLayout(
            modifier = modifier.clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
        ) {
            // The header is pinned to the parent's top and the body to the header's bottom, so the
            // body shifts down by whatever height the header takes.
            val (header, body) = createRefs()

            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .background(color = backgroundColor)
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
            ) {
                // A null title leaves the header Box in the layout with its background but no
                // text.
                purchasePackTitle?.let { title ->
                    Text(text = context.getString(title))
                }
            }

            // The border turns Talk360Blue30 when isSelected is true and stays GreyColor30
            // otherwise, at 1 dp in both cases.
            Box(
                modifier = Modifier
                    .border(width = 1.dp, color = if (isSelected) selectedColor else baseColor)
                    .constrainAs(body) {
                        top.linkTo(header.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    },
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null userCountry gives an empty amount rather than removing the line.
                    val amountText = userCountry?.toMoneyString(
                        purchasePack.amount,
                        purchasePack.currency,
                    ) ?: ""
                    Talk360AutoSizeText(
                        text = AnnotatedString(amountText),
                        maxLines = 1,
                        modifier = Modifier.wrapContentSize(),
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.body1.copy(
                            color = Talk360SpaceBlue70,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp,
                        ),
                    )

                    // The bonus line needs web shop purchase to be allowed and a bonus to resolve.
                    if (isAllowWebShopPurchase) {
                        // Each safe call short-circuits, so a missing onlineProduct, a missing
                        // bonus or a null from effectiveBonus gives a null bonusText. userCountry
                        // is passed on even when it is null.
                        val bonusText = purchasePack.onlineProduct?.bonus?.effectiveBonus(
                            userCountry,
                            purchasePack.currency,
                        )
                        if (bonusText != null) {
                            // The line is built as a plus sign, the bonus text and the localized
                            // free word, so a bonusText of "5" starts with "+ 5 ".
                            Text(
                                text = "+ $bonusText ${context.getString(R.string.free)}",
                                fontSize = 11.sp,
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                style = MaterialTheme.typography.overline.copy(
                                    color = Talk360SpaceBlue60,
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 12.sp,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The suppression covers the literal 1f used in both branches.
 */
@Suppress("MagicNumber")
private fun calculateListItemsFraction(purchasePacks: List<PurchasePackMultiLocationModel>): Float {
    // Three packs give 0.333… each, and an empty list returns 1f instead of dividing by zero.
    return if (purchasePacks.isNotEmpty()) {
        1f / purchasePacks.size
    } else {
        1f
    }
}

/**
 * heightDp = 80 fixes the preview canvas at 80 dp tall.
 */
@Preview(heightDp = 80)
@Composable
private fun PurchasePackItemPreview() {
    Talk360Theme {
    }
}

@Preview
@Composable
private fun PurchasePackListViewPreview() {
    Talk360Theme {
    }
}
