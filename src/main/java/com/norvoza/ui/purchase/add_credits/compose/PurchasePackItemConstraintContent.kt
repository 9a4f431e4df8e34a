/*
 * Draws one purchase pack tile inside a ConstraintLayout scope. The top is a 30dp title band.
 * Below it is a 52dp rounded box that shows the formatted price and, in some cases, a bonus line.
 * Every input is fixed in the constructor, and invoke() only reads it. Each call resets the scope,
 * creates two refs and places the price box directly under the band. It then compares the scope's
 * helper hash from before and after this pass, and calls onHelpersChanged when the hash moved.
 */
package com.norvoza.ui.purchase.add_credits.compose

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.norvoza.R
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.theme.Talk360SpaceBlue60
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70

/**
 * Implements a composable function type, so an instance can be passed wherever composable content
 * of type () -> Unit is expected.
 */
internal class PurchasePackItemConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val backgroundColor: Color,
    private val isSelected: Boolean,
    private val selectedColor: Color,
    private val baseColor: Color,
    @StringRes private val purchasePackTitle: Int?,
    private val context: Context,
    private val userCountry: String?,
    private val purchasePack: PurchasePackMultiLocationModel,
    private val isAllowWebShopPurchase: Boolean,
) : @Composable () -> Unit {

    /**
     * The local helpersHashCode declared below shadows the scope property of the same name, and
     * this annotation silences that warning.
     */
    @Suppress("NAME_SHADOWING")
    @Composable
    override fun invoke() {
        with(scope) {
            // Takes the hash before reset and before any constraints are declared, so the check at
            // the end can tell whether this pass changed the helpers.
            val helpersHashCode = this.helpersHashCode
            // Clears the refs and helpers left from the previous composition, so this pass builds
            // its constraints from scratch.
            reset()
            // Two refs: topRef is the title band and bottomRef is the price box.
            val (topRef, bottomRef) = createRefs()
            // The band's constrain block is empty, so it gets no links and stays at the layout's
            // default position.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(color = backgroundColor)
                    .constrainAs(topRef) {}
                , contentAlignment = Alignment.TopCenter
            ) {
                Talk360AutoSizeText(
                    text = AnnotatedString(
                        if (purchasePackTitle != null) {
                            // A null title gives an empty text, but the band and its background
                            // are still drawn.
                            context.getString(purchasePackTitle)
                        } else ""
                    ),
                    maxLines = 1,
                    modifier = Modifier
                        .wrapContentSize(),
                    fontSize = 10.sp,
                    style = MaterialTheme.typography.body2.copy(
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                )
            }
            // Linked with zero margin to the band's bottom edge. The selection state changes only
            // the background colour, not the size or layout.
            Box(
                modifier = Modifier
                    .height(52.dp)
                    .clip(shape = RoundedCornerShape(6.dp))
                    .background(
                        color = if (isSelected) selectedColor else baseColor
                    ).constrainAs(
                        ref = bottomRef,
                        constrainBlock = {
                            top.linkTo(
                                anchor = topRef.bottom,
                                margin = 0.dp
                            )
                        }),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null userCountry skips formatting and shows an empty price. Otherwise the
                    // country string formats the pack's amount in the pack's currency.
                    val amountText = userCountry?.toMoneyString(
                        purchasePack.amount,
                        purchasePack.currency
                    ) ?: ""
                    Talk360AutoSizeText(
                        text = AnnotatedString(amountText),
                        maxLines = 1,
                        modifier = Modifier
                            .wrapContentSize(),
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.body1.copy(
                            color = Talk360SpaceBlue70,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp
                        )
                    )

                    // The bonus line needs web shop purchases to be allowed and a non-null result.
                    // A missing onlineProduct, a missing bonus or a null effectiveBonus all hide
                    // it.
                    if (isAllowWebShopPurchase) {
                        val bonusText = purchasePack.onlineProduct?.bonus?.effectiveBonus(
                            userCountry,
                            purchasePack.currency
                        )
                        if (bonusText != null) {
                            // If bonusText is "2.00", the line reads "+ 2.00 " followed by the
                            // localized R.string.free text, wrapped to at most two lines.
                            Text(
                                text = "+ $bonusText ${context.getString(R.string.free)}",
                                fontSize = 11.sp,
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                style = MaterialTheme.typography.overline.copy(
                                    color = Talk360SpaceBlue60,
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 12.sp
                                )
                            )
                        }
                    }
                }
            }
            // The onHelpersChanged callback runs only when this pass changed the constraint
            // helpers. An equal hash skips it.
            if (helpersHashCode != this.helpersHashCode) {
                onHelpersChanged()
            }
        }
    }
}
