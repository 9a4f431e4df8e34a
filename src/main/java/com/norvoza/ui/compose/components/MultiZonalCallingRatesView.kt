/*
 * Lays out one calling-rate entry as composable elements: a header, then an icon-and-name row,
 * then, in one mode, a cost line. When showCostText is true and costText is non-null, the header
 * is a "from" label over a sentence built from a string template, with costText styled in bold
 * where "%s" sits. Otherwise the header is a credit label over callAmount. The elements are
 * emitted without a wrapping layout, so the caller's container decides how they stack.
 */
package com.norvoza.ui.compose.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvoza.R
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun MultiZonalCallingRatesView(
    @DrawableRes iconResId: Int,
    @StringRes nameResId: Int,
    callAmount: String,
    callCost: String,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    showCostText: Boolean = false,
    nameText: String? = null,
    costText: String? = null
) {
    // highlighted only recolours the two header labels; the amount, cost and name texts keep fixed
    // colours.
    val textColor = if (highlighted) SpaceBlue50 else Color.White

    // Both conditions are needed for this branch. If showCostText is true but costText is null,
    // the else header is shown, and the trailing callCost text is also skipped, so no cost appears
    // at all.
    if (showCostText && costText != null) {
        // Build annotated string for cost text with highlighted amount
        val costTemplate = stringResource(R.string.rate_finder_cost_template)
        // indexOf gives -1 when the template has no "%s", and only its first occurrence is found;
        // any later "%s" stays literal.
        val amountIndex = costTemplate.indexOf("%s")

        val annotatedCost = buildAnnotatedString {
            if (amountIndex >= 0) {
                // For a template "Only %s per minute", amountIndex is 5, so "Only " goes before
                // the styled amount and substring(7) gives " per minute".
                append(costTemplate.substring(0, amountIndex))

                withStyle(
                    style = SpanStyle(
                        color = SpaceBlue80,
                        fontWeight = FontWeight.Bold,
                        fontSize = 20.sp
                    )
                ) {
                    append(costText)
                }

                // Skip the two characters of the "%s" placeholder
                append(costTemplate.substring(amountIndex + 2))
            } else {
                // Without a placeholder the template is shown as is, and costText is not
                // displayed.
                append(costTemplate)
            }
        }

        Text(
            text = stringResource(R.string.rate_finder_from),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.copy(
                color = textColor,
                fontWeight = FontWeight.Normal
            )
        )
        // The caller's modifier is chained into this spacer, the later spacer and the icon, rather
        // than applied to a root element, so anything it sets also reaches those elements.
        Spacer(modifier = modifier.height(4.dp))
        Text(
            text = annotatedCost,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal
            )
        )
    } else {
        Text(
            text = stringResource(R.string.add_credits_up_to),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.copy(
                color = textColor,
                fontWeight = FontWeight.Normal
            )
        )
        // The explicit fontSize of 20.sp takes precedence over the size from the body2 style.
        Text(
            text = callAmount,
            textAlign = TextAlign.Center,
            fontSize = 20.sp,
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.Bold
            )
        )
    }

    Spacer(modifier = modifier.height(8.dp))

    // Icon and zone name
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = modifier.size(16.dp)
        )

        // Use provided nameText or fallback to resource string with its first letter capitalized
        val displayName = nameText ?: stringResource(nameResId)
            .replaceFirstChar { it.uppercase() }

        Text(
            text = displayName,
            modifier = Modifier.padding(start = 6.dp),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal
            )
        )
    }

    // Call cost
    if (!showCostText) {
        // TextAlign.End only has effect when the parent gives this text more width than its
        // content needs.
        Text(
            text = callCost,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.sp
            )
        )
    }
}

// Preview
@Composable
@Preview
private fun MultiZonalCallingRatesViewPreview() {
    Talk360Theme {
        // The preview sets highlighted, showCostText and costText, so it exercises the template
        // branch with the recoloured "from" label.
        MultiZonalCallingRatesView(
            iconResId = R.drawable.ic_mobile,
            nameResId = R.string.rate_type_mobile,
            callAmount = "4000",
            callCost = "$5.23",
            highlighted = true,
            showCostText = true,
            costText = "$4.99"
        )
    }
}
