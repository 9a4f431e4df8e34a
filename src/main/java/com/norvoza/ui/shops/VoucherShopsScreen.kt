/*
 * Builds the voucher shops screen as one scrolling list: a title, two instruction cards with
 * images, and then, only when the state has voucher partners, a section title plus a header row
 * and a logo grid for each partner. Partner names and store names are turned into drawable ids
 * through mapStringToDrawableResId using the current context, and a name that yields null leaves a
 * blank gap instead of an image. PartnerShopsGrid works out its own row count from the item count
 * and column count. Header styles all titles, and InstructionCard also uses it.
 */
package com.norvoza.ui.shops

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.extensions.view.mapStringToDrawableResId
import com.norvoza.extensions.view.talk360Gradient
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.greyBorder
import com.norvoza.ui.compose.theme.talk360SpaceBlue80

@Composable
fun VoucherShopsScreen(
    state: ShopsViewState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
) {
    // The context is read here, in composable scope, because the plain map lambda that resolves
    // store names further down cannot read composition locals itself.
    val context = LocalContext.current

    Talk360Scaffold(
        modifier = modifier,
        composableTopAppBar = {
            Talk360TopAppLearnBar()
        },
        onBackPressed = onBackPressed,
    ) { paddingValues ->
        LazyColumn(modifier = Modifier.padding(paddingValues)) {
            item { Header(label = stringResource(R.string.shops_header)) }
            item { InstructionCard(label = stringResource(R.string.shots_how_to_purchase_voucher), imageResId = R.drawable.vouchers_howto_talk360) }
            item { InstructionCard(label = stringResource(R.string.shots_how_to_use_voucher), imageResId = R.drawable.vouchers_howto_store) }
            // When the partner list is empty, the partner section title and all partner rows are
            // left out, so the screen shows only the title and the two instruction cards.
            if (state.voucherPartners.isNotEmpty()) {
                item {
                    Header(
                        label = stringResource(R.string.partner_voucher_label),
                        modifier = Modifier.padding(8.dp)
                    )
                }
                // Each partner adds two separate lazy items, a header and a grid, so three
                // partners give six items after the section title.
                state.voucherPartners.forEach { partner ->
                    item {
                        PartnerHeader(
                            textPart1 = stringResource(R.string.buy_voucher_from_1),
                            textPart2 = stringResource(R.string.buy_voucher_from_2),
                            partnerName = partner.name
                        )
                    }
                    item {
                        // Store names are mapped in list order, so grid cell i shows the logo for
                        // storeNames[i], and any name that cannot be resolved becomes an empty
                        // cell.
                        PartnerShopsGrid(
                            items = partner.storeNames.map { mapStringToDrawableResId(context, it) },
                            columns = 2,
                            modifier = modifier
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PartnerHeader(
    textPart1: String,
    textPart2: String,
    partnerName: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .padding(horizontal = 0.dp, vertical = 10.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                text = textPart1,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h1.copy(color = talk360SpaceBlue80)
            )

            // If the partner name has no matching drawable, a fixed 105 dp spacer takes the logo's
            // place, so the two text parts still sit apart on either side of the gap.
            val resId = mapStringToDrawableResId(context, partnerName)
            if (resId != null) {
                Image(
                    painter = painterResource(id = resId),
                    contentDescription = null,
                    modifier = Modifier.width(135.dp)
                )
            } else {
                Box(modifier = Modifier.size(105.dp))
            }

            Text(
                text = textPart2,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h1.copy(color = talk360SpaceBlue80)
            )
        }
    }
}

@Composable
fun PartnerShopsGrid(
    items: List<Int?>,
    columns: Int,
    modifier: Modifier = Modifier,
) {
    val numItems = items.size
    // This is ceiling division. With 5 items and 2 columns, 5 / 2 gives 2 and 5 mod 2 gives 1, so
    // one row is added for 3 rows. With 4 items it stays at 2 rows, and with no items there are no
    // rows and the card is empty.
    val rows = numItems / columns + if (numItems.mod(columns) > 0) 1 else 0

    Card(
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, greyBorder),
        modifier = modifier
            .padding(horizontal = 10.dp)
            .fillMaxWidth(),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .talk360Gradient(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (rowIndex in 0 until rows) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    for (columnIndex in 0 until columns) {
                        // Items are laid out row by row. With 2 columns, row 1 and column 0 give
                        // index 2, and the last cell of a 5-item grid gets index 5, which falls
                        // outside the list.
                        val itemIndex = rowIndex * columns + columnIndex
                        // Every slot gets an equal weight, including slots past the end of the
                        // list, so a lone item in the last row takes only its own column's width
                        // and stays in line with the cells above.
                        Box(
                            modifier = Modifier
                                .padding(16.dp)
                                .fillMaxWidth()
                                .weight(1f), // Distributes columns evenly
                            contentAlignment = Alignment.TopStart
                        ) {
                            // check if itemIndex is less than the total number of elements in the list
                            if (itemIndex < numItems) {
                                // The index check above already keeps the position inside the
                                // list, so a null here can only mean the stored id itself is null,
                                // and then the cell is left blank.
                                val resId = items.getOrNull(itemIndex)
                                Box(contentAlignment = Alignment.Center) {
                                    if (resId != null) {
                                        Image(
                                            painter = painterResource(id = resId),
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

@Composable
internal fun Header(
    label: String,
    modifier: Modifier = Modifier
) {
    // Font padding is turned off so the text's box fits its glyphs closely, which lets the padding
    // set by callers control the spacing.
    Text(
        text = label,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h1.copy(
            color = talk360SpaceBlue80,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        ),
    )
}

@Composable
internal fun InstructionCard(
    label: String,
    imageResId: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(
            label = label,
            modifier = Modifier
                .padding(start = 20.dp, top = 25.dp, end = 20.dp, bottom = 10.dp)
                .fillMaxWidth()
        )
        // The image fills the full width, and Crop scales it to cover that area, clipping whatever
        // extends past the bounds instead of letting the image shrink.
        Image(
            painter = painterResource(id = imageResId),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PartnerShopsGridPreview() {
    Talk360Theme {
        // Five items in two columns show the rounding-up case: three rows, where the last row has
        // one image and one empty cell.
        PartnerShopsGrid(
            items = listOf(
                R.drawable.view_360_height,
                R.drawable.view_360_height,
                R.drawable.view_360_height,
                R.drawable.view_360_height,
                R.drawable.view_360_height
            ),
            columns = 2
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun VoucherShopsScreenPreview() {
    Talk360Theme {
        // A default-built ShopsViewState is used, so the preview shows whatever partner list that
        // default holds.
        VoucherShopsScreen(state = ShopsViewState(), onBackPressed = {})
    }
}
