/*
 * Builds a top-up help screen as one scrolling list inside a scaffold with a back action: a title,
 * a subtitle, a grid of supported shop logos, a "powered by" footer, and then a section for each
 * voucher partner found in `VoucherShopsUiState`. Partner and store names become drawable ids
 * through `mapStringToDrawableResId`. That lookup can yield null, and a null id leaves an empty
 * slot rather than an image. `PartnerHeader` puts a partner logo inside a localized sentence as
 * inline text content. `PartnerShopsGrid` lays store logos into a card with a fixed number of
 * columns. The previews render each piece with sample data.
 */
package com.norvoza.ui.voucher_shops.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.norvoza.R
import com.norvoza.core.extensions.mapStringToDrawableResId
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreyBorder
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.voucher_shops.VoucherShopsUiState

/**
 * Stateless screen: everything shown comes from `state`, and the only event passed back out is the
 * back press.
 */
@Composable
fun VoucherShopsScreen(
    state: VoucherShopsUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
) {
    // Read once here so the partner items further down can map store names to drawable ids without
    // looking the context up again in each item.
    val context = LocalContext.current
    Talk360Scaffold(
        modifier = modifier
            .systemBarsPadding()
            .navigationBarsPadding(),
        onBackPressed = onBackPressed,
        title = {
            Text(text = stringResource(R.string.how_to_top_up))
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
        ) {
            item {
                Text(
                    text = stringResource(R.string.how_to_top_up),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h1,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 31.dp, vertical = 6.dp),
                )
            }
            item {
                Text(
                    text = stringResource(R.string.get_your_voucher_in_three_steps),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h2,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 31.dp, vertical = 6.dp),
                )
            }
            // The supported-shop drawables come from a context extension and do not depend on
            // `state`.
            item {
                val supportedDrawables = LocalContext.current.getSupportedVoucherShopsDrawable()
                ShopsGrid(
                    drawableResIds = supportedDrawables,
                    modifier = Modifier,
                )
            }
            item {
                PoweredByTalk360()
            }
            val voucherPartners = state.voucherPartners
            // The "or" label and all partner sections appear only when there is at least one
            // partner. Each partner adds two list items, its header and its store grid, in list
            // order.
            if (voucherPartners.isNotEmpty()) {
                item { OrLabel(modifier = Modifier.padding(horizontal = 16.dp)) }
                voucherPartners.forEach { partner ->
                    item {
                        PartnerHeader(
                            template = stringResource(R.string.buy_voucher_template),
                            partnerName = partner.name,
                        )
                    }
                    item {
                        // Store names with no matching drawable map to null and stay as blank
                        // cells in the grid.
                        PartnerShopsGrid(
                            items = partner.storeNames.map { context.mapStringToDrawableResId(it) },
                            columns = 2,
                            modifier = modifier
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a one-line centered headline in which the partner's logo replaces the template's string
 * argument.
 */
@Composable
internal fun PartnerHeader(
    template: String,
    partnerName: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // The same marker is used as the format argument and as the search key, so the logo lands
    // exactly where the template's argument sits.
    val placeholder = "%s"
    val inlineId = "inlineContent"

    Box(
        modifier = modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // Turns the template's argument slot into a plain "%s" marker where the logo goes
            val formatted = String.format(template, placeholder)

            // The template must contain a string argument slot. Otherwise `start` is -1 and
            // `substring` throws. For example, "Buy %s vouchers" formats to itself, so `start` is
            // 4, `end` is 6, and the text splits into "Buy " and " vouchers".
            val start = formatted.indexOf(placeholder)
            val end = start + placeholder.length

            val annotatedString = buildAnnotatedString {
                append(formatted.substring(0, start))
                // `inlineId` links this span to the map entry below; "[img]" is the alternate text
                // stored in the span.
                appendInlineContent(inlineId, "[img]")
                append(formatted.substring(end))
            }

            // The placeholder reserves a 6em by 2.5em slot in the text line, scaled to the h1 font
            // size. The inline composable is measured within that slot.
            val inlineContentMap: Map<String, InlineTextContent> = mapOf(
                inlineId to InlineTextContent(
                    placeholder = Placeholder(
                        width = 6.em,
                        height = 2.5.em,
                        PlaceholderVerticalAlign.Center,
                    ),
                ) { _ ->
                    val partnerLogoId = context.mapStringToDrawableResId(partnerName)
                    // If no drawable matches the partner name, an empty box fills the slot, so the
                    // sentence keeps its gap.
                    partnerLogoId?.let { drawableResId ->
                        Image(
                            painter = painterResource(id = drawableResId),
                            contentDescription = null,
                            modifier = Modifier.width(135.dp),
                        )
                    } ?: Box(modifier = Modifier.size(105.dp)) // Placeholder for the image
                },
            )

            Text(
                text = annotatedString,
                inlineContent = inlineContentMap,
                style = MaterialTheme.typography.h1.copy(color = Talk360SpaceBlue80),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Draws `items` row by row, `columns` per row, inside a bordered card with a gradient background.
 * `columns` must be above zero, or the row count divides by zero.
 */
@Composable
fun PartnerShopsGrid(
    items: List<Int?>,
    columns: Int,
    modifier: Modifier = Modifier,
) {
    val count = items.size
    // Rounds up to whole rows: for example, 5 items in 2 columns gives 2 + 1 = 3 rows.
    val rows = (count / columns) + if (count.mod(columns) > 0) 1 else 0

    Card(
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, GreyBorder),
        elevation = 0.dp,
        modifier = modifier
            .padding(horizontal = 10.dp)
            .fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .talk360Gradient(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            for (rowIndex in 0 until rows) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    for (colIndex in 0 until columns) {
                        val index = rowIndex * columns + colIndex
                        // Every cell gets equal weight, including cells past the last item, so a
                        // short final row keeps the same column widths as the full rows.
                        Box(
                            modifier = Modifier
                                .padding(16.dp)
                                .fillMaxWidth()
                                .weight(1f),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Indexes past the end, such as index 5 when there are 5 items, render
                            // as empty padded cells.
                            if (index < count) {
                                Box(contentAlignment = Alignment.Center) {
                                    // A null entry, meaning a store with no drawable, leaves its
                                    // cell blank.
                                    val resourceId = items.getOrNull(index)
                                    resourceId?.let {
                                        Image(
                                            painter = painterResource(id = resourceId),
                                            contentDescription = null,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview with a sample partner name run through the real template string.
 */
@Preview
@Composable
private fun PartnerHeaderPreview() {
    Talk360Theme {
        PartnerHeader(
            template = "V ${stringResource(R.string.buy_voucher_template)}",
            partnerName = "OPR INTERNATIONAL",
        )
    }
}

/**
 * Preview with two copies of one logo, which fill a single full row.
 */
@Preview
@Composable
private fun PartnerShopsGridPreview() {
    Talk360Theme {
        PartnerShopsGrid(
            items = listOf(R.drawable.shoprite, R.drawable.shoprite),
            columns = 2,
        )
    }
}

/**
 * Full-screen preview built from the state's own sample data.
 */
@Preview(
    showBackground = true,
)
@Composable
private fun VoucherShopsScreenPreview() {
    Talk360Theme {
        val state = VoucherShopsUiState.preview()
        VoucherShopsScreen(
            state = state,
            onBackPressed = {},
        )
    }
}
