/*
 * Holds fixed composable lambdas for the voucher shops screen: a top bar title, list-item blocks
 * for a three-step voucher guide and a where-to-buy heading, a partner heading, and a full-screen
 * preview. Each lambda is created once as a property of a single object, so callers that pass it
 * on every recomposition hand over the same instance. None takes parameters besides the
 * LazyItemScope receiver, and every text is read with stringResource at composition time.
 */
package com.norvoza.ui.voucher_shops.fragment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.voucher_shops.VoucherShopsUiState
import com.norvoza.ui.voucher_shops.compose.Header
import com.norvoza.ui.voucher_shops.compose.InstructionCard

internal object ComposableSingletonsVoucherShopsFragmentScreen {
    val topBarTitle: @Composable () -> Unit = {
        Talk360TopBarTitle(title = stringResource(id = R.string.how_to_top_up))
    }
    /**
     * Typed with a LazyItemScope receiver so it can be given directly as a lazy list item's
     * content. Its text is start-aligned and tinted, unlike whereToBuyHeader, which leaves
     * Header's alignment and color at their defaults.
     */
    val voucherHeader: @Composable LazyItemScope.() -> Unit = {
        Header(
            text = stringResource(id = R.string.get_your_voucher_in_three_steps),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 24.dp),
            textAlign = TextAlign.Start,
            color = Talk360SpaceBlue70,
        )
    }
    /**
     * The step number matches the suffix of its string pair. The two properties below repeat this
     * for steps 2 and 3, so another step needs its own property and strings.
     */
    val voucherStep1: @Composable LazyItemScope.() -> Unit = {
        InstructionCard(
            label = stringResource(id = R.string.voucher_step_1),
            description = stringResource(id = R.string.voucher_step_subtitle_1),
            step = 1,
        )
    }
    val voucherStep2: @Composable LazyItemScope.() -> Unit = {
        InstructionCard(
            label = stringResource(id = R.string.voucher_step_2),
            description = stringResource(id = R.string.voucher_step_subtitle_2),
            step = 2,
        )
    }
    val voucherStep3: @Composable LazyItemScope.() -> Unit = {
        InstructionCard(
            label = stringResource(id = R.string.voucher_step_3),
            description = stringResource(id = R.string.voucher_step_subtitle_3),
            step = 3,
        )
    }
    /**
     * Horizontal padding is 30.dp here against 20.dp in voucherHeader, with only 4.dp above and
     * 8.dp below.
     */
    val whereToBuyHeader: @Composable LazyItemScope.() -> Unit = {
        Header(
            text = stringResource(id = R.string.where_to_buy),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 30.dp, top = 4.dp, end = 30.dp, bottom = 8.dp),
        )
    }
    /**
     * Has no LazyItemScope receiver, unlike the list items above. PartnerHeader gets the template
     * string and a fixed name literal.
     */
    val partnerHeader: @Composable () -> Unit = {
        PartnerHeader(
            partnerTemplate = stringResource(id = R.string.buy_voucher_template),
            partnerName = "talk360",
        )
    }
    /**
     * Uses VoucherShopsUiState.preview() with no-op callbacks. remember keeps each callback the
     * same instance across recompositions.
     */
    val screenPreview: @Composable () -> Unit = {
        val uiState = VoucherShopsUiState.preview()
        val onBackClick: () -> Unit = remember { { } }
        val onToggle: (Boolean) -> Unit = remember { { } }
        VoucherShopsFragmentScreen(
            state = uiState,
            onBackPressed = onBackClick,
            onAtTopChanged = onToggle,
        )
    }
}
