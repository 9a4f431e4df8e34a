/*
 * Holds one composable lambda that renders InstructionCardBottomLayout with the fixed argument
 * "1".
 */
package com.norvoza.ui.voucher_shops.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsInstructionCardBottomLayout {
	internal val preview: @Composable () -> Unit = {
		InstructionCardBottomLayout("1")
	}
}
