/*
 * Draws the redeem-a-voucher card. A public content composable lays out an icon, a 16dp gap and a
 * column with a title, an info text and a call-to-action text. The card composable places that
 * content on a rounded grey surface that handles the click. The content has no click handling of
 * its own, so it can also be placed inside another container.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.GreyButtonColor
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80

/**
 * The "redeem a voucher" card; the whole card is the click target.
 */
@Composable
fun RedeemVoucherCard(
    modifier: Modifier = Modifier,
    onRedeemVoucherClicked: () -> Unit,
) {
    // Clip and border use the same 8dp rounded shape, so the outline matches the corners. The clip
    // comes first in the chain, so the border and everything drawn inside are cut to that shape.
    Talk360Surface(
        onClick = onRedeemVoucherClicked,
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, GreyButtonColor, RoundedCornerShape(8.dp)),
        color = GreyButtonColor,
    ) {
        RedeemVoucherCardContent()
    }
}

@Composable
fun RedeemVoucherCardContent(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative; the texts beside it carry the meaning.
        Image(painter = painterResource(R.drawable.ic_redeem_a_voucher), contentDescription = null)
        Spacer(Modifier.width(16.dp))
        Column {
            Text(
                text = stringResource(R.string.redeem_voucher_title),
                style = MaterialTheme.typography.h2.copy(color = Talk360SpaceBlue80, fontWeight = FontWeight.SemiBold),
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.redeem_voucher_info),
                style = MaterialTheme.typography.body2.copy(color = Talk360SpaceBlue50),
            )
            Spacer(Modifier.height(8.dp))
            // This text is styled like a link but has no click handler of its own.
            Text(
                text = stringResource(R.string.redeem_voucher_cta),
                style = MaterialTheme.typography.subtitle2.copy(color = Talk360Blue50, fontWeight = FontWeight.Medium),
            )
        }
    }
}
