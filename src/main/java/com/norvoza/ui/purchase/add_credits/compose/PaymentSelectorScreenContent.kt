/*
 * Renders the scrollable body of the payment selection screen as a composable function of the
 * incoming content padding. The amount and optional bonus go to Description, and the smart top-up
 * section appears only when details are present. The shared switch state drives the rest: it
 * filters which payment types are offered and sets whether the option list is enabled. Toggling
 * the switch writes into that MutableState, so this content recomposes and the filter runs again.
 * The info button only raises the dialog flag that the caller holds.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.domain.features.purchase.model.SmartTopUpDetailsModel
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel

private class PaymentSelectorScreenContent(
    private val scrollState: ScrollState,
    private val smartTopUpDetails: SmartTopUpDetailsModel?,
    private val smartTopUpSwitchState: MutableState<Boolean>,
    private val supportedPaymentTypes: List<SupportedPaymentTypeModel>,
    private val showInAppPayment: Boolean,
    private val inAppAdditionalFees: String?,
    private val onOptionSelected: (PaymentType, Boolean) -> Unit,
    private val amount: String,
    private val bonus: String?,
    private val showSmartTopUpInfoDialog: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(it: PaddingValues) {
        // The incoming padding is applied outside the scroll, while the 16 dp padding comes after
        // verticalScroll and so scrolls with the content.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(16.dp)
        ) {
            Box(
                modifier = Modifier
                    .padding(vertical = 12.dp)
            ) {
                Description(
                    amount = amount,
                    bonuses = buildList {
                        bonus?.let {
                            add(
                                stringResource(
                                    id = R.string.credit_bonus,
                                    formatArgs = arrayOf(it)
                                )
                            )
                        }
                    }
                )
            }

            // When details are null nothing is drawn, but the switch state keeps whatever value it
            // already had and still filters the options below.
            smartTopUpDetails?.let {
                SmartTopUpSection(
                    modifier = Modifier.fillMaxWidth(),
                    smartTopUpAmount = it.smartTopUpAmount,
                    smartTopUpThreshold = it.smartTopUpThreshold,
                    showSwitcher = smartTopUpSwitchState,
                    onClickSwitch = { value -> smartTopUpSwitchState.value = value },
                    onClickInfo = {
                        showSmartTopUpInfoDialog.value = true
                    }
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // With smart top-up on, only payment types that support it are offered
            val paymentOptionList =
                if (smartTopUpSwitchState.value) {
                    supportedPaymentTypes.filter { p -> p.smartTopUpEnabled }
                } else {
                    supportedPaymentTypes
                }

            // enabled is the inverse of the switch, so with smart top-up on only filtered types
            // are passed and enabled is false. Each selection is reported with the switch value
            // read at click time, not at composition time.
            PaymentOptions(
                enabled = smartTopUpSwitchState.value.not(),
                options = paymentOptionList,
                showInAppPayment = showInAppPayment,
                inAppAdditionalFees = inAppAdditionalFees
            ) { paymentType ->
                onOptionSelected(paymentType, smartTopUpSwitchState.value)
            }
        }
    }
}
