/*
 * Renders the A layout of the add-credits screen from an AddCreditsUiState and passes every user
 * action out through callbacks instead of handling it. The entry composable chooses between the
 * pack view and the empty view based on whether purchasePacks has any entries. The pack view
 * stacks the voucher and referral cards, a spacer and a titled card. That card holds the pack
 * list, the buy button, a hint line, the country selector and the calling rates. Apart from the
 * scroll state, nothing is kept here: the selection index, country and visibility flags all come
 * from the state the caller recomposes with.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreyBorder
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.purchase.add_credits.AddCreditsUiState

/**
 * The outer padding from paddingValues is applied before fillMaxSize, and a fixed inset of
 * 14/16/14/15 dp (start/top/end/bottom) follows it, so the two paddings add up instead of
 * replacing each other.
 */
@Composable
fun AddCreditsVariantAView(
    state: AddCreditsUiState,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    onRedeemVoucherClicked: () -> Unit,
    onBuyNowClicked: () -> Unit,
    onCountrySelectorClicked: () -> Unit,
    onPurchasePackSelected: (PurchasePackMultiLocationModel, Int) -> Unit,
    onGotReferralCodeCardClicked: () -> Unit
) {
    Box(
        modifier = modifier
            .padding(paddingValues)
            .fillMaxSize()
            .padding(start = 14.dp, top = 16.dp, end = 14.dp, bottom = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A null list and an empty list both go to EmptyPurchasePacksView, so the pack list
        // appears only when there is at least one pack.
        if (state.purchasePacks.isNullOrEmpty().not()) {
            PurchasePacksView(
                state = state,
                onBuyNowClicked = onBuyNowClicked,
                onCountrySelectorClicked = onCountrySelectorClicked,
                onPurchasePackSelected = onPurchasePackSelected,
                onRedeemVoucherClicked = onRedeemVoucherClicked,
                onGotReferralCodeCardClicked = onGotReferralCodeCardClicked
            )
        } else {
            // This branch gets only the voucher and referral callbacks, so buying, picking a pack
            // and opening the country selector cannot be reached from it.
            EmptyPurchasePacksView(
                state = state,
                onRedeemVoucherClicked = onRedeemVoucherClicked,
                onGotReferralCodeCardClicked = onGotReferralCodeCardClicked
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
    onPurchasePackSelected: (PurchasePackMultiLocationModel, Int) -> Unit,
    onRedeemVoucherClicked: () -> Unit,
    onGotReferralCodeCardClicked: () -> Unit
) {
    // The cards, spacer and pack card scroll together as one column, so a long pack list pushes
    // the buy button and rates below the fold instead of clipping them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Comparing with true turns a null flag into false, so a card whose flag is unset stays
        // hidden.
        GetRedeemVoucherCard(
            visible = state.isRedeemVoucherVisible == true,
            onRedeemVoucherClicked = onRedeemVoucherClicked
        )

        GetGotReferralCodeCard(
            visible = state.isGotReferralCodeCardVisible == true,
            onGotReferralCodeCardClicked = onGotReferralCodeCardClicked
        )

        // This 32 dp gap is shown even when both cards above are hidden, so the title never sits
        // flush against the top inset.
        Spacer(modifier = Modifier.height(32.dp))

        PurchasePacksCard(
            state = state,
            title = stringResource(id = R.string.add_credits_packs_title),
            modifier = Modifier.wrapContentHeight(),
            onBuyNowClicked = onBuyNowClicked,
            onCountrySelectorClicked = onCountrySelectorClicked,
            onPurchasePackSelected = onPurchasePackSelected
        )
    }
}

@Composable
private fun PurchasePacksCard(
    state: AddCreditsUiState,
    title: String,
    modifier: Modifier = Modifier,
    onBuyNowClicked: () -> Unit,
    onCountrySelectorClicked: () -> Unit,
    onPurchasePackSelected: (PurchasePackMultiLocationModel, Int) -> Unit
) {
    Column(
        modifier = modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // The title reuses the modifier chain given to the card and adds fillMaxWidth, so anything
        // the caller puts on the card also applies to the title.
        Text(
            text = title,
            modifier = modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h1.copy(
                color = Talk360SpaceBlue80
            )
        )
        PurchasePacksCardItem(
            state = state,
            onBuyNowClicked = onBuyNowClicked,
            onCountrySelectorClicked = onCountrySelectorClicked,
            onPurchasePackSelected = onPurchasePackSelected
        )
    }
}

@Composable
private fun PurchasePacksCardItem(
    state: AddCreditsUiState,
    modifier: Modifier = Modifier,
    onBuyNowClicked: () -> Unit,
    onCountrySelectorClicked: () -> Unit,
    onPurchasePackSelected: (PurchasePackMultiLocationModel, Int) -> Unit
) {
    val context = LocalContext.current
    // The clip comes before the background so the grey fill follows the 8 dp rounded corners. The
    // padding comes after the background, so the fill reaches under the padding; changing the
    // order would leave square corners or unpainted margins.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(color = GreyBorder)
            .padding(start = 14.dp, top = 16.dp, end = 14.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val purchasePacks = state.purchasePacks
        // When purchasePacks is null, only the list is skipped; the button, hint, selector and
        // rates still show. In this file that happens only through the preview, because the entry
        // composable filters out the null case.
        if (purchasePacks != null) {
            // A null isAllowWebShopPurchase is passed as false. The selection callback receives a
            // pack together with an Int, and choosing a pack is left entirely to the caller, who
            // must send back a new selectedPurchasePackIndex.
            PurchasePackListVariantAView(
                purchasePacks,
                state.selectedPurchasePackIndex,
                state.userCountry,
                state.isAllowWebShopPurchase == true,
                modifier,
                onPurchasePackSelected
            )
        }
        // The click passes no arguments and is forwarded even when the button text is empty, so
        // the caller has to read the selected pack from its own state.
        Talk360TextButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            onClick = onBuyNowClicked,
            text = state.selectedPurchasePack?.takeIf { state.userCountry != null }?.let {
                // With no selected pack or no userCountry the button text is an empty string.
                // Otherwise the pack amount and currency are formatted for userCountry and put into
                // the buy template.
                String.format(
                    context.getString(R.string.buy_amount_template),
                    state.userCountry?.toMoneyString(it.amount, it.currency)
                )
            }.orEmpty()
        )
        Text(
            modifier = modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = stringResource(R.string.add_credits_how_long_can_make_a_call),
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50
            )
        )
        // userCountry is passed in as the money pattern together with the selected pack, so the
        // selector can show prices in the same format as the buy button.
        CountrySelector(
            modifier,
            model = state.countryDomainModel,
            moneyPattern = state.userCountry,
            purchasePack = state.selectedPurchasePack,
            onCountrySelectorClicked = { onCountrySelectorClicked() },
        )
        // The rates view gets the whole state and the caller's modifier, so it can react to any
        // field of the state rather than only the selected pack.
        CallingRatesVariantAView(state, modifier)
    }
}

/**
 * The preview renders only the pack card with the sample state's pack selected, so
 * the list, button and rates can be checked in isolation.
 */
@Preview(showBackground = true)
@Composable
private fun AddCreditsScreenPreview() {
    // The theme wrapper supplies the typography that the title and hint styles copy from, so the
    // preview renders them with the real styles.
    Talk360Theme {
        PurchasePacksCardItem(
            state = AddCreditsUiState.preview().copy(selectedPurchasePackIndex = 0),
            onBuyNowClicked = {},
            onCountrySelectorClicked = {},
            onPurchasePackSelected = { _, _ -> }
        )
    }
}
