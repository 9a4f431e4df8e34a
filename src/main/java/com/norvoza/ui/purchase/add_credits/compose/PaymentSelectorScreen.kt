/*
 * Builds the payment-method screen for a chosen credit pack. PaymentSelectorScreen holds two
 * pieces of local state, the smart top-up switch and the info-dialog flag, and passes them down.
 * Flipping the switch in SmartTopUpSection narrows the payment types that PaymentOptions shows and
 * disables the in-app option. When an option is tapped, the current switch value goes out together
 * with the PaymentType, so the caller gets both choices in one callback. Description,
 * PaymentOptions and PaymentOption only lay things out and keep no state.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.core.extensions.mapStringToDrawableResId
import com.norvoza.domain.features.purchase.model.SmartTopUpDetailsModel
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel
import com.norvoza.ui.compose.components.Tal360Switch
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.SteelBlue

/**
 * Lets the user pick how to pay for the selected pack: online (optionally with smart top-up) or
 * through Google Play. The choice goes to onPaymentSelectorOptionSelected with the switch value.
 */
@Composable
fun PaymentSelectorScreen(
    selectedTotalAmount: String,
    modifier: Modifier = Modifier,
    inApInfo: String?,
    totalFreeMinutes: String?,
    smartTopUpDetails: SmartTopUpDetailsModel?,
    supportedPaymentTypes: List<SupportedPaymentTypeModel>,
    showInAppPayment: Boolean,
    onPaymentSelectorOptionSelected: (PaymentType, Boolean) -> Unit,
    onGoBackClicked: () -> Unit,
) {
    // This scroll state and both flags below are remembered without keys. A later
    // smartTopUpDetails value therefore does not reset the switch, and null details start it off.
    val scrollState = rememberScrollState()
    // The switch starts from the auto-recharge state the screen was opened with.
    val smartTopUpSwitchState = remember { mutableStateOf(smartTopUpDetails?.smartTopUpSwitcherState == true) }
    // Held with remember rather than rememberSaveable, so an open info dialog closes when the
    // activity is recreated.
    val showSmartTopUpInfoDialog = remember { mutableStateOf(false) }

    // The scaffold's back action goes straight to onGoBackClicked; the switch value is not
    // reported on back.
    Talk360Scaffold(
        modifier = modifier,
        onBackPressed = onGoBackClicked,
        title = { Talk360TopBarTitle(stringResource(R.string.payment_selector_screen_title)) },
    ) { paddingValues ->
        // Scaffold insets are applied before verticalScroll, so they stay outside the scrolling
        // area. The 16dp after it pads the scrolled content itself.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(16.dp)
        ) {
            // Adds 12dp above and below the amount, on top of the column's 16dp.
            Box(modifier = Modifier.padding(vertical = 12.dp)) {
                // For totalFreeMinutes "30", the list holds one credit_bonus string formatted with
                // 30.
                Description(
                    amount = selectedTotalAmount,
                    bonuses = buildList {
                        // With no bonus the list stays empty and Description gets no bonus line.
                        totalFreeMinutes?.let { add(stringResource(id = R.string.credit_bonus, it)) }
                    }
                )
            }

            // With null details the section is not shown and the switch stays false. Nothing is
            // then filtered, and the in-app option stays enabled.
            smartTopUpDetails?.let {
                SmartTopUpSection(
                    modifier = Modifier.fillMaxWidth(),
                    smartTopUpAmount = it.smartTopUpAmount,
                    smartTopUpThreshold = it.smartTopUpThreshold,
                    showSwitcher = smartTopUpSwitchState,
                    onClickSwitch = { value -> smartTopUpSwitchState.value = value },
                    onClickInfo = { showSmartTopUpInfoDialog.value = true }
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // With smart top-up on, only payment types that support it are offered
            val paymentOptionList = if (smartTopUpSwitchState.value) {
                // If no type supports smart top-up, the list is empty. The online option still
                // shows, only without icons.
                supportedPaymentTypes.filter { p -> p.smartTopUpEnabled }
            } else {
                supportedPaymentTypes
            }

            // enabled is the inverted switch and gates only the in-app option. The switch value is
            // read when an option is tapped, not when the screen is composed.
            PaymentOptions(
                enabled = smartTopUpSwitchState.value.not(),
                options = paymentOptionList,
                showInAppPayment = showInAppPayment,
                inAppAdditionalFees = inApInfo
            ) { paymentType ->
                onPaymentSelectorOptionSelected(paymentType, smartTopUpSwitchState.value)
            }
        }
    }

    // Drawn outside the scaffold. Its button only clears the flag and leaves the switch unchanged.
    if (showSmartTopUpInfoDialog.value) {
        SmartTopUpInfoDialog(onGotItClicked = { showSmartTopUpInfoDialog.value = false })
    }
}

/**
 * The total to pay, with one line per bonus below it.
 */
@Composable
private fun Description(amount: String, bonuses: List<String>) {
    // The amount is shown in h1 and each bonus below it in body2. From PaymentSelectorScreen there
    // is at most one bonus.
    Column {
        Text(
            text = amount,
            style = MaterialTheme.typography.h1.copy(color = SpaceBlue80, fontWeight = FontWeight.SemiBold)
        )
        bonuses.forEach {
            Text(text = it, style = MaterialTheme.typography.body2.copy(color = SpaceBlue50))
        }
    }
}

/**
 * Smart top-up switch with its info button: the amount is bought again when the balance falls
 * below the threshold.
 */
@Composable
fun SmartTopUpSection(
    modifier: Modifier = Modifier,
    smartTopUpAmount: String,
    smartTopUpThreshold: String,
    showSwitcher: MutableState<Boolean>,
    onClickSwitch: (Boolean) -> Unit,
    onClickInfo: () -> Unit,
) {
    // The border comes before the padding, so the 12dp sits inside the outline.
    Row(
        modifier = modifier
            .border(0.75.dp, SteelBlue, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the spacer and switch leave, so long text wraps
        // instead of pushing the switch out.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.smart_top_up),
                    style = MaterialTheme.typography.body1.copy(color = SpaceBlue80, fontWeight = FontWeight.Medium)
                )
                // Only this 20dp icon triggers onClickInfo; the rest of the section is not
                // clickable.
                Image(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(20.dp)
                        .clickable(onClick = onClickInfo)
                )
            }
            Text(
                text = stringResource(R.string.smart_top_up_description),
                style = MaterialTheme.typography.body2.copy(color = SpaceBlue50)
            )
            // Both values arrive already formatted; a threshold "5" and an amount "10" show as "5
            // → 10".
            Text(
                text = "$smartTopUpThreshold → $smartTopUpAmount",
                style = MaterialTheme.typography.body2.copy(color = SpaceBlue50)
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // Reads the given state but writes only through onClickSwitch, so the toggle sticks only
        // if the caller updates that state.
        Tal360Switch(checked = showSwitcher.value, onCheckedChange = onClickSwitch)
    }
}

/**
 * The online option (with the icons of its payment types) and, when offered, Google Play, which is
 * disabled while smart top-up is on.
 */
@Composable
private fun PaymentOptions(
    enabled: Boolean,
    options: List<SupportedPaymentTypeModel>,
    showInAppPayment: Boolean,
    inAppAdditionalFees: String?,
    onClick: (PaymentType) -> Unit,
) {
    // Needed by mapStringToDrawableResId to turn each option's icon name into a drawable id.
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // enabled is fixed to true, so the switch never dims the online option.
        PaymentOption(
            title = stringResource(R.string.payment_selection_online_title),
            enabled = true,
            onClick = { onClick(PaymentType.OnlinePayment) },
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // An icon name that maps to null is skipped, so the row can show fewer icons than
                // there are options. The icon name also serves as the image's content description.
                options.forEach { option ->
                    context.mapStringToDrawableResId(option.icon)?.let {
                        Image(painter = painterResource(it), contentDescription = option.icon, modifier = Modifier.size(24.dp))
                    }
                }
            }
        }
        // showInAppPayment removes the option entirely, while enabled only dims it and blocks
        // taps.
        if (showInAppPayment) {
            PaymentOption(
                title = stringResource(R.string.recharge_iap_option_title),
                enabled = enabled,
                onClick = { onClick(PaymentType.GooglePay) },
            ) {
                // With fee info, the fee template is filled with it; otherwise the generic
                // subtitle shows.
                Text(
                    text = inAppAdditionalFees?.let { stringResource(R.string.checkout_app_store_cost_template, it) }
                        ?: stringResource(R.string.recharge_iap_option_subtitle),
                    style = MaterialTheme.typography.body2.copy(color = SpaceBlue50)
                )
            }
        }
    }
}

/**
 * A bordered card with a title above the caller's details. When disabled, it is drawn at 40%
 * opacity and ignores taps.
 */
@Composable
private fun PaymentOption(
    title: String,
    enabled: Boolean,
    onClick: () -> Unit,
    details: @Composable () -> Unit,
) {
    // Because of the modifier order, alpha fades the border too, the whole card is the tap area,
    // and the 16dp padding sits inside both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.4f)
            .border(0.75.dp, SteelBlue, RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(16.dp)
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.body1.copy(color = SpaceBlue80, fontWeight = FontWeight.Medium)
        )
        details()
    }
}
