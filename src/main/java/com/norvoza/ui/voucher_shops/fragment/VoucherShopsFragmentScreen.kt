/*
 * Builds a Compose screen that explains how to get a voucher and shows which shops sell one.
 * VoucherShopsFragmentScreen puts a scrolling list inside a scaffold: an intro image, an intro
 * header and three step cards. When the state holds voucher partners, the list adds a section
 * header, then a header and a grid of shop images for each partner. It watches the list's scroll
 * position through derived state and reports changes to the caller. PartnerHeader places a partner
 * image inline inside templated text, and PartnerShopsGrid lays nullable drawable ids out in fixed
 * columns.
 */
package com.norvoza.ui.voucher_shops.fragment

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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreyBorder
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.voucher_shops.VoucherShopsUiState
import com.norvoza.ui.voucher_shops.compose.Header
import com.norvoza.ui.voucher_shops.compose.InstructionCard

@Composable
fun VoucherShopsFragmentScreen(
    state: VoucherShopsUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onAtTopChanged: (Boolean) -> Unit,
) {
    // The context is read once here so the item lambdas below can turn store names into drawable
    // ids.
    val context = LocalContext.current
    val lazyListState = rememberLazyListState()

    // Determine if the list is scrolled to the top
    val isAtTop by remember {
        // derivedStateOf means only a change in this boolean triggers recomposition, not every
        // scrolled pixel. It is true only when the first item is the first one visible and is not
        // scrolled at all.
        derivedStateOf { lazyListState.firstVisibleItemIndex == 0 && lazyListState.firstVisibleItemScrollOffset == 0 }
    }

    // Notify the caller whenever the at-top state changes
    LaunchedEffect(isAtTop) {
        // The effect is keyed on isAtTop, so it restarts on each change. The callback fires once
        // on first composition with the starting value, then once per change.
        onAtTopChanged(isAtTop)
    }

    Talk360Scaffold(
        modifier = modifier.padding(top = 8.dp, bottom = 20.dp),
        onBackPressed = onBackPressed,
        title = { Talk360TopBarTitle(stringResource(id = R.string.voucher_partners_title)) },
    ) { contentPadding ->
        LazyColumn(
            modifier = Modifier.padding(contentPadding),
            state = lazyListState
        ) {
            item { IntroImage() }
            item { IntroText() }
            item { ToppingUpInfo() }

            // With an empty partner list, neither the section header nor any partner items are
            // added, so the list ends after the step cards.
            if (state.voucherPartners.isNotEmpty()) {
                item { VoucherShopsInformation() }
                // Each partner adds exactly two list items, its header and its grid. They are
                // added in the order of state.voucherPartners.
                state.voucherPartners.forEach { partner ->
                    item { PartnerHeader(stringResource(R.string.buy_voucher_template), partner.name) }
                    item {
                        PartnerShopsGrid(
                            partner.storeNames.map {
                                // A store name that maps to no drawable becomes a null entry, and
                                // the grid leaves that cell blank.
                                context.mapStringToDrawableResId(it)
                            }, PARTNER_SHOPS_GRID_COLUMNS, modifier
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun IntroImage() {
    Image(
        painter = painterResource(id = R.drawable.ic_redeem_a_voucher),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
    )
}

@Composable
private fun IntroText() {
    Header(
        text = stringResource(id = R.string.get_your_voucher_in_three_steps),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 24.dp),
        textAlign = TextAlign.Start,
    )
}

/** The three steps: go to a shop, buy a voucher, redeem it in the app. */
@Composable
private fun ToppingUpInfo() {
    Column {
        InstructionCard(stringResource(R.string.voucher_step_1), stringResource(R.string.voucher_step_subtitle_1), 1)
        InstructionCard(stringResource(R.string.voucher_step_2), stringResource(R.string.voucher_step_subtitle_2), 2)
        InstructionCard(stringResource(R.string.voucher_step_3), stringResource(R.string.voucher_step_subtitle_3), 3)
    }
}

@Composable
private fun VoucherShopsInformation() {
    Header(
        text = stringResource(id = R.string.voucher_partners_section_header),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, top = 4.dp, end = 30.dp, bottom = 8.dp),
    )
}

@Composable
internal fun PartnerHeader(partnerTemplate: String, partnerName: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    Box(modifier = modifier
        .padding(vertical = PARTNER_IMAGES_HEIGHT)
        .fillMaxWidth(), contentAlignment = Alignment.Center) {
        Row(horizontalArrangement = Arrangement.spacedBy(PARTNER_IMAGES_HEIGHT), verticalAlignment = Alignment.CenterVertically) {
            // Text before and after the image placeholder
            val templateParts = partnerTemplate.format("%s")
            // Formatting the template with the literal "%s" puts that text back where the
            // template's placeholder sits, so indexOf finds the split point. For example, "Buy a
            // %s voucher" gives index 6, prefix "Buy a " and suffix " voucher".
            val placeholderIndex = templateParts.indexOf("%s")

            val annotatedString = buildAnnotatedString {
                // The suffix starts at placeholderIndex + 2 to skip the two characters of "%s".
                append(templateParts.substring(0, placeholderIndex))
                // Insert a placeholder for the inline image
                appendInlineContent("inlineContent", "[img]")
                // Append the rest of the template
                append(templateParts.substring(placeholderIndex + 2))
            }

            // The key must match the id passed to appendInlineContent, or the placeholder renders
            // as its alternate text. The 6em by 2.5em Placeholder reserves room in the text
            // layout, and the composable below draws inside that room.
            val inlineContentMap = mapOf(
                "inlineContent" to InlineTextContent(
                    Placeholder(
                        width = 6.em,
                        height = 2.5.em,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                    )
                ) {
                    // Load image resource from the drawable resource name
                    val imageResId = context.mapStringToDrawableResId(partnerName)
                    // When the partner name maps to no drawable, an empty 105dp box takes its
                    // place, so the text around it keeps its spacing.
                    if (imageResId != null) {
                        Image(
                            painter = painterResource(id = imageResId),
                            contentDescription = null,
                            modifier = Modifier.width(135.dp)
                        )
                    } else {
                        Box(modifier = Modifier.size(105.dp))
                    }
                }
            )
            // Display the annotated string with the inline image
            Text(
                textAlign = TextAlign.Center,
                text = annotatedString,
                inlineContent = inlineContentMap,
                style = MaterialTheme.typography.h1.copy(color = Talk360SpaceBlue80)
            )
        }
    }
}

@Composable
fun PartnerShopsGrid(items: List<Int?>, columns: Int, modifier: Modifier = Modifier) {
    val itemCount = items.count()
    Card(
        modifier = modifier
            .padding(horizontal = PARTNER_IMAGES_HEIGHT)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, GreyBorder),
        elevation = 0.dp
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .talk360Gradient()) {
            // This is a ceiling division. With 5 items and 2 columns, 5 mod 2 is 1, giving 2 + 1 =
            // 3 rows. With 4 items it gives exactly 2 rows, and with 0 items no rows are drawn,
            // leaving the card empty.
            val rows = if (itemCount.mod(columns) > 0) itemCount / columns + 1 else itemCount / columns
            repeat(rows) { row ->
                Row {
                    repeat(columns) { column ->
                        val index = row * columns + column
                        // Every cell has weight 1f, so the columns split the row width equally
                        // whether or not a cell holds an image.
                        Box(
                            modifier = Modifier
                                .padding(LIST_ITEM_SIZE)
                                .fillMaxWidth()
                                .weight(1f), contentAlignment = Alignment.TopStart
                        ) {
                            // Cells past the last item stay as empty weighted boxes, which keeps
                            // the last row's columns lined up. For example, with 5 items, row 2
                            // column 1 has index 5, which is not less than 5, so the cell stays
                            // blank.
                            if (index < itemCount) {
                                val resId = items.getOrNull(index)
                                Box(contentAlignment = Alignment.Center) {
                                    // A null resource id draws nothing, so an unmapped store
                                    // leaves a blank but padded cell.
                                    resId?.let { painterResource(id = it) }?.let { Image(painter = it, contentDescription = null) }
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
 * The preview renders only the header, using the real template string and a fixed partner name on
 * a dark background.
 */
@Preview("PartnerImages", showBackground = true, backgroundColor = 0xFF181820)
@Composable
private fun PartnerHeaderPreview() {
    Talk360Theme {
        PartnerHeader(stringResource(R.string.buy_voucher_template), "Amazon")
    }
}

@Preview("VoucherShops", showBackground = true, backgroundColor = 0xFF181820)
@Composable
private fun VoucherShopsFragmentScreenPreview() {
    Talk360Theme {
        VoucherShopsFragmentScreen(
            state = VoucherShopsUiState.preview(), onBackPressed = {}, onAtTopChanged = {})
    }
}

/**
 * This is used as the padding around each grid cell.
 */
private val LIST_ITEM_SIZE = 16.dp
/**
 * This is used for the vertical padding around a partner header, the row spacing inside it and the
 * grid card's horizontal padding.
 */
private val PARTNER_IMAGES_HEIGHT = 10.dp
/**
 * The screen passes this as the column count to every partner grid, so store images appear two per
 * row.
 */
private const val PARTNER_SHOPS_GRID_COLUMNS = 2
