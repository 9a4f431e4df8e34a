/*
 * Renders the "variant B" add-credits screen in Compose from one AddCreditsUiState and hands every
 * user action back through caller-supplied lambdas. Apart from remembered scroll and interaction
 * sources, it keeps no state of its own. AddCreditsVariantBView decides between the empty view and
 * the pack list. PurchasePacksView stacks the voucher card, the packs card and, when the screen is
 * not an overlay, the referral card in a scrolling column. PurchasePacksCard reads the selected
 * pack and user country to build the headline, buy button and pricing sections, so those parts
 * re-render whenever the state changes.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.norvoza.R
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.compose.theme.White
import com.norvoza.ui.purchase.add_credits.AddCreditsUiState

/**
 * Entry point for the screen; callbacks not used by the empty branch are simply dropped there.
 */
@Composable
fun AddCreditsVariantBView(
    state: AddCreditsUiState,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    onRedeemVoucherClicked: () -> Unit,
    onBuyNowClicked: () -> Unit,
    onCountrySelectorClicked: () -> Unit,
    onPurchasePackSelected: (purchasePack: PurchasePackMultiLocationModel, position: Int) -> Unit,
    onGotReferralCodeCardClicked: () -> Unit,
    onGooglePayButtonClicked: () -> Unit,
    onMultipleRatesInfoClicked: () -> Unit
) {
    // Modifier order matters: the caller's paddingValues are applied first, then fillMaxSize fills
    // what remains, and only then are the fixed 16/28/16/21 dp insets applied inside that area.
    Box(
        modifier
            .padding(paddingValues)
            .fillMaxSize()
            .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 21.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Null and an empty list both lead to the empty view, so PurchasePacksView only ever runs
        // with at least one pack.
        if (state.purchasePacks.isNullOrEmpty()) {
            // Only the voucher and referral callbacks reach this branch, so buy, country, pay and
            // info taps cannot happen while no packs are shown.
            EmptyPurchasePacksView(
                state = state,
                onRedeemVoucherClicked = onRedeemVoucherClicked,
                onGotReferralCodeCardClicked = onGotReferralCodeCardClicked
            )
        } else {
            PurchasePacksView(
                state = state,
                onBuyNowClicked = onBuyNowClicked,
                onCountrySelectorClicked = onCountrySelectorClicked,
                onPurchasePackSelected = onPurchasePackSelected,
                onRedeemVoucherClicked = onRedeemVoucherClicked,
                onGotReferralCodeCardClicked = onGotReferralCodeCardClicked,
                onGooglePayButtonClicked = onGooglePayButtonClicked,
                onMultipleRatesInfoClicked = onMultipleRatesInfoClicked
            )
        }
    }
}

@Composable
private fun PurchasePacksView(
    state: AddCreditsUiState,
    modifier: Modifier = Modifier,
    onBuyNowClicked: () -> Unit,
    onCountrySelectorClicked: () -> Unit,
    onPurchasePackSelected: (purchasePack: PurchasePackMultiLocationModel, position: Int) -> Unit,
    onRedeemVoucherClicked: () -> Unit,
    onGotReferralCodeCardClicked: () -> Unit,
    onGooglePayButtonClicked: () -> Unit,
    onMultipleRatesInfoClicked: () -> Unit
) {
    // In overlay mode the referral card below is left out.
    val isUIOverlay = state.isOverlayScreen

    // rememberScrollState keeps the scroll offset across recompositions; children must size
    // themselves, because height is unbounded inside verticalScroll.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Comparing with true treats a null flag as hidden.
        GetRedeemVoucherCard(
            visible = state.isRedeemVoucherVisible == true,
            onRedeemVoucherClicked = onRedeemVoucherClicked
        )

        // wrapContentHeight lets the card size to its content, since the scrolling column gives it
        // no height bound.
        PurchasePacksCard(
            state = state,
            modifier = Modifier.wrapContentHeight(),
            onBuyNowClicked = onBuyNowClicked,
            onCountrySelectorClicked = onCountrySelectorClicked,
            onPurchasePackSelected = onPurchasePackSelected,
            onGooglePayButtonClicked = onGooglePayButtonClicked,
            onMultipleRatesInfoClicked = onMultipleRatesInfoClicked
        )

        if (!isUIOverlay) {
            GetGotReferralCodeCard(
                visible = state.isGotReferralCodeCardVisible == true,
                onGotReferralCodeCardClicked = onGotReferralCodeCardClicked
            )
        }
    }
}

@Composable
private fun PurchasePacksCard(
    state: AddCreditsUiState,
    modifier: Modifier = Modifier,
    onBuyNowClicked: () -> Unit,
    onCountrySelectorClicked: () -> Unit,
    onPurchasePackSelected: (purchasePack: PurchasePackMultiLocationModel, position: Int) -> Unit,
    onGooglePayButtonClicked: () -> Unit,
    onMultipleRatesInfoClicked: () -> Unit
) {
    // clip comes before padding, so the rounded clip covers the padded area too; spacedBy puts 16
    // dp between every child below.
    Column(
        modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(size = 8.dp))
            .padding(top = 28.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Copied into a local val so the null check smart-casts it for the call below.
        val purchasePacks = state.purchasePacks
        if (purchasePacks != null) {
            // The same modifier this card received is passed on to the list and to later children
            // as well.
            PurchasePackListVariantBView(
                purchasePacks = purchasePacks,
                variantIdB = state.selectedPurchasePackIndex,
                userCountry = state.userCountry,
                isAllowWebShopPurchase = state.isAllowWebShopPurchase == true,
                modifier = modifier,
                onPurchasePackSelected = onPurchasePackSelected
            )
        }

        val context = LocalContext.current
        val selectedPurchasePack = state.selectedPurchasePack
        val userCountry = state.userCountry

        // Gives null when a pack is selected but userCountry is null, and an empty string when no
        // pack is selected.
        val formattedAmount = if (selectedPurchasePack != null)
            userCountry?.toMoneyString(
                selectedPurchasePack.amount,
                selectedPurchasePack.currency
            ) else ""

        // A null amount turns into "" through orEmpty. An empty amount still goes through format,
        // so the template's own words remain with a blank placeholder.
        val buyAmountText = formattedAmount?.let {
            context.getString(R.string.buy_amount_template).format(it)
        }.orEmpty()

        val howLongWillAmountLast = formattedAmount?.let {
            context.getString(R.string.add_credits_how_long_will_my_amount_last).format(it)
        }.orEmpty()

        // The info icon appears only when multi-zonal pricing is explicitly true and the screen is
        // not an overlay.
        val isInfoVisible = state.isMultiZonalPricingEnabled == true && !state.isOverlayScreen

        val message = buildAnnotatedString {
            append(howLongWillAmountLast)
            if (isInfoVisible) {
                // The id "infoIcon" must match the key in the inlineContent map below. Both are
                // gated on isInfoVisible, so the placeholder and its content appear or disappear
                // together.
                appendInlineContent("infoIcon", "[icon]")
            }
        }

        // Uses the h1 style with its font size overridden to 20 sp.
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.h1.copy(fontSize = 20.sp),
            inlineContent = if (isInfoVisible)
                mapOf(
                    "infoIcon" to InlineTextContent(
                        placeholder = Placeholder(
                            width = 20.sp,
                            height = 20.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                        )
                    ) {
                        // The inline content lambda is composable, so resources and remember are
                        // resolved inside it.
                        val image = painterResource(id = R.drawable.ic_info)
                        // Remembered so the ripple's interaction state survives recompositions of
                        // the inline icon.
                        val interactionSource = remember { MutableInteractionSource() }

                        // An unbounded ripple is drawn around the icon on tap. A null
                        // contentDescription means it has no accessibility label.
                        Icon(
                            painter = image,
                            contentDescription = null,
                            modifier = Modifier
                                .size(48.dp)
                                .padding(start = 4.dp)
                                .clickable(interactionSource = interactionSource,
                                    indication = ripple(bounded = false),
                                    onClick = onMultipleRatesInfoClicked
                                ),
                            tint = Talk360SpaceBlue70
                        )
                    }
                ) else emptyMap()
        )

        // The country selector, rates, buy button and optional second purchase option are inset 14
        // dp horizontally and aligned to the start edge.
        Column(
            modifier.padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The user country is passed as the money pattern, so the selector formats the
            // selected pack's price the same way as the headline.
            CountrySelector(
                model = state.countryDomainModel,
                moneyPattern = state.userCountry,
                purchasePack = selectedPurchasePack,
                onCountrySelectorClicked = { onCountrySelectorClicked() }
            )

            // The state's showMultiZonalPricing decides which rates view is shown; the two are
            // mutually exclusive.
            if (state.showMultiZonalPricing()) {
                CallingRatesMultiZonalView(
                    state = state,
                    modifier = modifier
                )
            } else {
                CallingRatesVariantBView(
                    state = state,
                    modifier = modifier
                )
            }

            // Fixed gap between the rates section and the buy button.
            Spacer(Modifier.height(24.dp))

            // The label can be an empty string when no amount could be formatted, but the button
            // is still shown and clickable.
            Talk360TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = buyAmountText,
                onClick = onBuyNowClicked
            )

            // The second purchase option appears only when the state's showSecondPurchaseOption
            // returns true.
            if (state.showSecondPurchaseOption()) {
                Spacer(Modifier.height(20.dp))

                // clip and border use the same 8 dp rounded shape, so the ripple and the 0.5 dp
                // white outline follow the same corners.
                Talk360Surface(
                    modifier = modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .border(0.5.dp, White, RoundedCornerShape(8.dp)),
                    showRipple = true,
                    onClick = onGooglePayButtonClicked
                ) {
                    // Vertical padding gives the row its height, since the surface sets no fixed
                    // height.
                    Text(
                        text = stringResource(R.string.checkout_app_store),
                        modifier = Modifier.padding(vertical = 14.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}

/**
 * The preview wraps an empty theme block, so it renders no screen content.
 */
@Preview
@Composable
private fun AddCreditsScreenPreview() {
    Talk360Theme {
    }
}
