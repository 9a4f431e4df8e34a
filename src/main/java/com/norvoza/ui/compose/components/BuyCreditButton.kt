/*
 * Draws a rounded chip that shows the account balance and, unless it is read-only, a "+ credits"
 * badge next to it. The balance text and its low-balance flag come from the optional model. A low
 * balance switches the text to red and gives the badge a green fill. Five previews at the end
 * cover normal, low, missing, read-only, and read-only-missing balances.
 */
package com.norvoza.ui.compose.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvoza.R
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.AddCreditGreen
import com.norvoza.ui.compose.theme.GreyButtonColor
import com.norvoza.ui.compose.theme.Red30
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.White
@Composable
fun BuyCreditButton(
    modifier: Modifier = Modifier,
    isReadOnly: Boolean = false,
    model: BalanceParametersModel? = null,
    onClick: () -> Unit = {}
) {

    // This is true only when a model exists and its balance text is non-empty; a null model yields
    // false. It only controls the horizontal padding, so a missing balance takes no width. When
    // the chip is not read-only, a missing balance still renders the chip, holding just the badge.
    val isValidBalance = !model?.balanceText.isNullOrEmpty()

    // A read-only button without a balance has nothing to show
    if (model?.balanceText.isNullOrEmpty().and(isReadOnly)) return

    // A null model or flag counts as not low, because the comparison with true turns null into
    // false.
    val isLowBalance = model?.isLowBalance == true

    // The onClick callback is passed only here, so the badge below has no click handler of its
    // own. The border uses the same grey as the fill, so it does not show as a separate outline.
    Talk360Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(size = 32.dp),
        color = GreyButtonColor,
        border = BorderStroke(1.dp, GreyButtonColor)
    ) {
        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // orEmpty turns a null balance into an empty string, so the text is still composed,
            // with zero horizontal padding. animateContentSize animates the width when the balance
            // length changes.
            Talk360AutoSizeText(
                text = AnnotatedString(model?.balanceText.orEmpty()),
                maxLines = 1,
                modifier = Modifier
                    .padding(horizontal = if (isValidBalance) 10.dp else 0.dp, vertical = 6.dp)
                    .animateContentSize(),
                fontSize = 14.sp,
                style = MaterialTheme.typography.body1.copy(
                    color = if (isLowBalance) Red30 else Talk360SpaceBlue80,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Right,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false
                    )
                )
            )

            // The badge colours swap together, green with dark text when the balance is low and
            // blue with white text otherwise, so the text stays readable.
            val backgroundColor = if (isLowBalance) AddCreditGreen else Talk360Blue50
            val textColor = if (isLowBalance) Talk360SpaceBlue80 else White

            // Read-only mode drops the badge and leaves only the balance text.
            if (!isReadOnly) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(32.dp))
                        .background(backgroundColor)
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The label is the credits string resource prefixed with "+ ", so translations
                    // supply only the word.
                    Talk360AutoSizeText(
                        text = AnnotatedString("+ ${stringResource(R.string.credits)}"),
                        maxLines = 1,
                        modifier = Modifier.wrapContentSize(),
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.body1.copy(
                            color = textColor,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            platformStyle = PlatformTextStyle(
                                includeFontPadding = false
                            )
                        )
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun BuyCreditButtonPreview() {
    Talk360Theme {
        BuyCreditButton(model = BalanceParametersModel(false, "Amount"))
    }
}

@Preview
@Composable
private fun BuyCreditButtonLowBalancePreview() {
    Talk360Theme {
        BuyCreditButton(model = BalanceParametersModel(true, "Amount"))
    }
}

@Preview
@Composable
private fun BuyCreditButtonNoBalancePreview() {
    Talk360Theme {
        // With no model and not read-only, the chip shows only the badge next to an empty balance.
        BuyCreditButton()
    }
}

@Preview
@Composable
private fun BuyCreditButtonReadOnlyPreview() {
    Talk360Theme {
        BuyCreditButton(
            isReadOnly = true,
            model = BalanceParametersModel(false, "Amount")
        )
    }
}

@Preview
@Composable
private fun BuyCreditButtonNoBalanceReadOnlyPreview() {
    Talk360Theme {
        // Read-only with no balance takes the early return, so this preview draws nothing.
        BuyCreditButton(
            isReadOnly = true
        )
    }
}
