/*
 * Holds ready-made composable lambdas for the voucher top-up instructions screen: a top bar title,
 * two section headers, three numbered instruction cards, preview content for the partner header
 * and shop grid, and a full-screen preview. The lambdas with a LazyItemScope receiver can only be
 * invoked inside a lazy list item, while the others take no receiver. Each one reads its text
 * through stringResource, so it has to run during composition. None of them keeps state of its
 * own, and the screen preview takes its data from VoucherShopsUiState.preview().
 */
package com.norvoza.ui.voucher_shops.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.voucher_shops.VoucherShopsUiState

internal object ComposableSingletonsVoucherShopsScreen {
	internal val topBarTitle: @Composable () -> Unit = {
		Talk360TopBarTitle(stringResource(R.string.how_to_top_up))
	}

	/**
	 * This header sets start alignment and the Talk360SpaceBlue70 color explicitly.
	 * whereToBuyHeader passes neither value, so the two headers can look different.
	 */
	internal val voucherHeader: @Composable LazyItemScope.() -> Unit = {
		Header(
	    text = stringResource(id = R.string.get_your_voucher_in_three_steps),
	    modifier = Modifier
	        .fillMaxWidth()
	        .padding(horizontal = 20.dp, vertical = 24.dp),
	    textAlign = TextAlign.Start,
	    color = Talk360SpaceBlue70
	)
	}

	/**
	 * The step number must match the resource suffix; voucherStep2 and voucherStep3 follow the same
	 * 1-to-3 pairing.
	 */
	internal val voucherStep1: @Composable LazyItemScope.() -> Unit = {
		InstructionCard(
	    label = stringResource(R.string.voucher_step_1),
	    description = stringResource(R.string.voucher_step_subtitle_1),
	    step = 1
	)
	}

	internal val voucherStep2: @Composable LazyItemScope.() -> Unit = {
		InstructionCard(
	    label = stringResource(R.string.voucher_step_2),
	    description = stringResource(R.string.voucher_step_subtitle_2),
	    step = 2
	)
	}

	internal val voucherStep3: @Composable LazyItemScope.() -> Unit = {
		InstructionCard(
	    label = stringResource(R.string.voucher_step_3),
	    description = stringResource(R.string.voucher_step_subtitle_3),
	    step = 3
	)
	}

	/**
	 * Uses 30dp side insets, compared with 20dp in voucherHeader, and a tighter 4dp top and 8dp
	 * bottom padding.
	 */
	internal val whereToBuyHeader: @Composable LazyItemScope.() -> Unit = {
		Header(
	    text = stringResource(R.string.where_to_buy),
	    modifier = Modifier
	        .fillMaxWidth()
	        .padding(start = 30.dp, top = 4.dp, end = 30.dp, bottom = 8.dp)
	)
	}

	/**
	 * The partner name is a fixed literal, not read from any UI state.
	 */
	internal val partnerHeaderPreview: @Composable () -> Unit = {
		PartnerHeader(
	    template = stringResource(R.string.buy_voucher_template),
	    partnerName = "examplebrand"
	)
	}

	/**
	 * Five logos are laid out in two columns, so three rows; adding or removing a drawable changes
	 * the row count.
	 */
	internal val partnerShopsGridPreview: @Composable () -> Unit = {
		PartnerShopsGrid(
	    items = listOf(
	        R.drawable.ackermans,
	        R.drawable.delcell,
	        R.drawable.clicks,
	        R.drawable.eezi,
	        R.drawable.flash
	    ),
	    columns = 2,
	    modifier = Modifier
	        .fillMaxWidth()
	        .padding(10.dp)
	)
	}

	/**
	 * onBackPressed is an empty lambda, so pressing back in the preview does nothing.
	 */
	internal val screenPreview: @Composable () -> Unit = {
		VoucherShopsScreen(
	    VoucherShopsUiState.preview(),
	    onBackPressed = {}
	)
	}
}
