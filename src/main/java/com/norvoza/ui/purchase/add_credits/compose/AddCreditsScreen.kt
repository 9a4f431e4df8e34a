/*
 * Renders the add-credits screen from an AddCreditsUiState without holding any state of its own:
 * every user action leaves through the callback parameters, so the caller decides what each tap
 * does. AddCreditsScreen picks one of two scaffold layouts, depending on whether the screen is
 * shown as an overlay. Both layouts show the balance in a read-only BuyCreditButton and hand their
 * content padding to AddCreditsCommonContent. That shared body chooses the redesigned or the older
 * variant view and may draw the multi-zonal info dialog on top.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.ui.compose.components.BuyCreditButton
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TopBar
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.purchase.add_credits.AddCreditsUiState

/**
 * Each callback is forwarded unchanged. In the overlay layout onBackPressed goes to the modal
 * toolbar, and otherwise it goes to the scaffold's own top bar, so one back handler serves both
 * layouts.
 */
@Composable
internal fun AddCreditsScreen(
    modifier: Modifier = Modifier,
    state: AddCreditsUiState,
    onRedeemVoucherClicked: () -> Unit,
    onBuyNowClicked: () -> Unit,
    onCountrySelectorClicked: () -> Unit,
    onPurchasePackSelected: (PurchasePackMultiLocationModel, Int) -> Unit,
    onBackPressed: () -> Unit,
    onGotReferralCodeCardClicked: () -> Unit,
    onGooglePayButtonClicked: () -> Unit,
    onMultipleRatesInfoClicked: () -> Unit,
    onMultipleRatesInfoBackClicked: () -> Unit,
    onViewAllRatesButtonClicked: () -> Unit
) {
    // The title is resolved once here so that both branches, including the modal toolbar, show the
    // same string.
    val title = stringResource(R.string.add_credits_title)
    // In the overlay branch an 8 dp top padding is appended after whatever the caller's modifier
    // already holds.
    if (state.isOverlayScreen) {
        // Overlay presentation replaces the whole top bar with the modal toolbar
        Talk360Scaffold(
            modifier = modifier
                .padding(top = 8.dp),
            customTopBar = {
                AddCreditsModalToolBar(
                    title,
                    state.balanceParametersModel,
                    onBackPressed
                )
            },
            content = { paddingValues ->
                AddCreditsCommonContent(
                    state = state,
                    values = paddingValues,
                    onRedeemVoucherClicked = onRedeemVoucherClicked,
                    onBuyNowClicked = onBuyNowClicked,
                    onCountrySelectorClicked = onCountrySelectorClicked,
                    onPurchasePackSelected = onPurchasePackSelected,
                    onGotReferralCodeCardClicked = onGotReferralCodeCardClicked,
                    onGooglePayButtonClicked = onGooglePayButtonClicked,
                    onMultipleRatesInfoClicked = onMultipleRatesInfoClicked,
                    onMultipleRatesInfoBackClicked = onMultipleRatesInfoBackClicked,
                    onViewAllRatesButtonClicked = onViewAllRatesButtonClicked
                )
            }
        )
    } else {
        // The standard layout passes the caller's modifier untouched, without the extra top
        // padding. It lets the scaffold build its top bar from the title, back handler and balance
        // action.
        Talk360Scaffold(
            modifier = modifier,
            onBackPressed = onBackPressed,
            title = {
                Talk360TopBarTitle(title)
            },
            topBarActions = {
                BuyCreditButton(
                    isReadOnly = true,
                    model = state.balanceParametersModel
                )
            },
            content = { values ->
                AddCreditsCommonContent(
                    state = state,
                    values = values,
                    onRedeemVoucherClicked = onRedeemVoucherClicked,
                    onBuyNowClicked = onBuyNowClicked,
                    onCountrySelectorClicked = onCountrySelectorClicked,
                    onPurchasePackSelected = onPurchasePackSelected,
                    onGotReferralCodeCardClicked = onGotReferralCodeCardClicked,
                    onGooglePayButtonClicked = onGooglePayButtonClicked,
                    onMultipleRatesInfoClicked = onMultipleRatesInfoClicked,
                    onMultipleRatesInfoBackClicked = onMultipleRatesInfoBackClicked,
                    onViewAllRatesButtonClicked = onViewAllRatesButtonClicked
                )
            },
        )
    }
}

/**
 * Top bar of the overlay form: a close button, the title and the read-only balance.
 */
@Composable
private fun AddCreditsModalToolBar(
    title: String,
    balanceParametersModel: BalanceParametersModel?,
    onBackPressed: () -> Unit,
) {
    // balanceParametersModel may be null and is passed to BuyCreditButton as is, so handling of a
    // missing balance rests with that component.
    Talk360TopBar(
        isModal = true,
        onBackPressed = onBackPressed,
        title = { Talk360TopBarTitle(title) },
        actions = {
            BuyCreditButton(
                isReadOnly = true,
                model = balanceParametersModel
            )
        }
    )
}

/**
 * The body is shared by both layouts, so a change here affects the overlay and the standard screen
 * alike. values is the padding the scaffold supplies, passed on as paddingValues.
 */
@Composable
private fun AddCreditsCommonContent(
    state: AddCreditsUiState,
    values: PaddingValues,
    onRedeemVoucherClicked: () -> Unit,
    onBuyNowClicked: () -> Unit,
    onCountrySelectorClicked: () -> Unit,
    onPurchasePackSelected: (PurchasePackMultiLocationModel, Int) -> Unit,
    onGotReferralCodeCardClicked: () -> Unit,
    onGooglePayButtonClicked: () -> Unit,
    onMultipleRatesInfoClicked: () -> Unit,
    onMultipleRatesInfoBackClicked: () -> Unit,
    onViewAllRatesButtonClicked: () -> Unit
) {
    // The flag comes from state.showBuyCreditsRedesign(), so the same state can produce either
    // layout.
    if (state.showBuyCreditsRedesign()) {
        // Only the redesign receives the Google Pay and multiple-rates-info callbacks, so those
        // actions can be triggered only while this variant is shown.
        AddCreditsVariantBView(
            state = state,
            paddingValues = values,
            onRedeemVoucherClicked = onRedeemVoucherClicked,
            onBuyNowClicked = onBuyNowClicked,
            onCountrySelectorClicked = onCountrySelectorClicked,
            onPurchasePackSelected = onPurchasePackSelected,
            onGotReferralCodeCardClicked = onGotReferralCodeCardClicked,
            onGooglePayButtonClicked = onGooglePayButtonClicked,
            onMultipleRatesInfoClicked = onMultipleRatesInfoClicked,
        )
    } else {
        // The older variant gets the shared callbacks but neither the Google Pay nor the
        // multiple-rates-info handler.
        AddCreditsVariantAView(
            state = state,
            paddingValues = values,
            onRedeemVoucherClicked = onRedeemVoucherClicked,
            onBuyNowClicked = onBuyNowClicked,
            onCountrySelectorClicked = onCountrySelectorClicked,
            onPurchasePackSelected = onPurchasePackSelected,
            onGotReferralCodeCardClicked = onGotReferralCodeCardClicked,
        )
    }

    // The flag is a nullable Boolean, and comparing it with true treats null the same as false, so
    // the dialog stays hidden. The dialog is drawn after either variant, so it can appear over
    // both.
    if (state.shouldShowMultiZonalInfoDialog == true) {
        // Nothing here clears the flag: dismissing calls onMultipleRatesInfoBackClicked and the
        // confirm button calls onViewAllRatesButtonClicked. The dialog closes only when the caller
        // changes the state.
        MultiZonalInfoDialog(
            onDismissRequest = onMultipleRatesInfoBackClicked,
            onGotItClick = onViewAllRatesButtonClicked,
        )
    }
}
