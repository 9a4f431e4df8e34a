/*
 * Renders one numbered step of the voucher explainer as a top-aligned column. The column holds a
 * picture block chosen by the step number, then the label as a header and the description as a
 * sub-header beneath it.
 */
package com.norvoza.ui.voucher_shops.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvoza.R

@Composable
fun InstructionCard(
    label: String,
    description: String,
    step: Int,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Steps 1 and 3 use the single-image card, each with its own drawable, and step 2 uses the
        // partners card. Any other value matches no branch, so only the two text lines are drawn.
        when (step) {
            1 -> {
                SingleImageInstructionCard(
                    index = "1",
                    imageResId = R.drawable.ic_voucher_explainer_1,
                    modifier = modifier
                )
            }

            2 -> {
                VoucherPartnersInstructionCard(
                    index = "2",
                    modifier = modifier
                )
            }

            3 -> {
                SingleImageInstructionCard(
                    index = "3",
                    imageResId = R.drawable.ic_voucher_explainer_3,
                    modifier = modifier
                )
            }
        }

        // The header has 20 dp side insets and sits 16 dp below the picture. The sub-header's 14
        // dp sides and 32 dp bottom padding leave the gap before whatever follows the card.
        Header(
            text = label,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 8.dp).fillMaxWidth()
        )
        SubHeader(
            text = description,
            modifier = Modifier.padding(start = 14.dp, end = 14.dp, bottom = 32.dp).fillMaxWidth()
        )
    }
}
