/*
 * Stateless building blocks for the voucher shops screen, from partner logo lists and a logo grid
 * to headings and numbered instruction cards. Each piece starts its modifier chain with the
 * caller's modifier, so outer size and placement come from the caller. The step card draws its own
 * logos, overlays the step badge below them and passes its index string straight to the badge.
 */
package com.norvoza.ui.voucher_shops.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.theme.GreyBorder
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.White

/** The logos of the voucher partners whose vouchers the app knows. */
internal fun Context.getSupportedVoucherShopsDrawable(): List<Int> = listOf(
    R.drawable.ic_voucher_partner_blu,
    R.drawable.ic_voucher_partner_easypay,
    R.drawable.ic_voucher_partner_one,
    R.drawable.ic_voucher_partner_ott,
    R.drawable.ic_voucher_partner_shop2shop,
)

/**
 * Fixes the grid at two columns. The drawable ids are passed in, so the caller chooses the logos,
 * for example the list from getSupportedVoucherShopsDrawable.
 */
@Composable
internal fun ShopsGrid(drawableResIds: List<Int>, modifier: Modifier = Modifier) =
    PartnerShopsGrid(items = drawableResIds, columns = 2, modifier = modifier)

@Composable
internal fun PoweredByTalk360(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth().padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
        Image(painter = painterResource(R.drawable.ic_voucher_partner_talk360), contentDescription = null)
    }
}

/** A line between the app's own vouchers and the partners' shops. */
@Composable
internal fun OrLabel(modifier: Modifier = Modifier) {
    // Padding comes before height, so the 1dp height and the grey background apply only inside it.
    // The box is 33dp tall, with a 1dp line through the middle.
    Box(modifier = modifier.fillMaxWidth().padding(vertical = 16.dp).height(1.dp).background(GreyBorder))
}

/**
 * Alignment and colour can be overridden. By default the text is centred, semi-bold h2 in
 * Talk360SpaceBlue80.
 */
@Composable
fun Header(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
    color: Color = Talk360SpaceBlue80,
) {
    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        style = MaterialTheme.typography.h2.copy(color = color, fontWeight = FontWeight.SemiBold),
    )
}

@Composable
fun SubHeader(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1.copy(color = SpaceBlue50),
    )
}

/** Step 2: the partner logos where a voucher is bought. */
@Composable
internal fun VoucherPartnersInstructionCard(index: String, modifier: Modifier = Modifier) {
    // The card is a fixed 145dp tall. The logo row is centred in it, and the step badge is aligned
    // to the bottom on its own.
    Box(modifier = modifier.fillMaxWidth().height(145.dp), contentAlignment = Alignment.Center) {
        Row {
            listOf(R.drawable.ic_voucher_partner_one, R.drawable.ic_voucher_partner_ott).forEach {
                // Padding comes before size, so each logo is 64dp inside an 80dp slot, and the two
                // logos make a row 160dp wide.
                Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.padding(8.dp).size(64.dp))
            }
        }
        InstructionCardBottomLayout(index, Modifier.align(Alignment.BottomCenter))
    }
}

/** The step number in a circle at the bottom of an instruction card. */
@Composable
internal fun InstructionCardBottomLayout(index: String, modifier: Modifier = Modifier) {
    // Padding comes before size and background, so the circle stays 28dp and sits 8dp above the
    // bottom of whatever it is aligned in.
    Box(
        modifier = modifier.padding(bottom = 8.dp).size(28.dp).background(Talk360Blue50, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The index is a String, so it is shown as given, in white body2 text centred in the
        // circle.
        Text(text = index, color = White, style = MaterialTheme.typography.body2)
    }
}
