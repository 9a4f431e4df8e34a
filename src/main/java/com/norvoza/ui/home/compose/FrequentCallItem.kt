/*
 * Draws one entry of a frequent-calls list: a clickable rounded card with a circular avatar, a
 * title and a rates line, plus an optional info icon to its right. FrequentCallItem places the
 * card and the icon in a ConstraintLayout. The card's row composes FrequentIconView and then
 * FrequentContentView, and FrequentContentView in turn composes RatesView. Every view reads from
 * the same FrequentCallModel, and both callbacks receive that model unchanged, so callers tell the
 * card tap from the info tap only by which lambda fires.
 */
package com.norvoza.ui.home.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.SubcomposeAsyncImage
import com.norvoza.R
import com.norvoza.core.utils.ContactsUtils
import com.norvoza.domain.features.home.model.FrequentCallModel
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.compose.theme.White
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun FrequentCallItem(
    frequentCallModel: FrequentCallModel,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues? = null,
    onFrequentCallClicked: ((frequentCallModel: FrequentCallModel) -> Unit),
    onFrequentInfoClicked: ((frequentCallModel: FrequentCallModel) -> Unit),
) {
    // The outer layout always fills the width itself, while the caller's modifier is applied to
    // the card inside, so size or padding modifiers passed in shape the card rather than the whole
    // row.
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Both references are created on every composition because the card's end constraint names
        // info, even when the info image below is not composed.
        val (surface, info) = createRefs()
        Talk360Surface(
            modifier = modifier
                .background(color = White)
                .constrainAs(surface) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(info.start)
                    // With fillToConstraints the card stretches from the parent start to the info
                    // icon's start, so it leaves room for the icon instead of overlapping it.
                    width = Dimension.fillToConstraints
                },
            onClick = {
                onFrequentCallClicked(frequentCallModel)
            },
            content = {
                Row(
                    modifier = Modifier.padding(paddingValues ?: PaddingValues(0.dp)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Avatar first, then the text column, so the avatar sits at the row's start
                    // and the column takes the remaining width.
                    FrequentIconView(frequentCallModel)
                    FrequentContentView(frequentCallModel)
                }
            },
            shape = RoundedCornerShape(8.dp),
        )

        // The info icon appears only for contacts that are not flagged as the last call; a contact
        // with isLastCall true shows the last-call label in RatesView instead of this icon.
        if (frequentCallModel.isContact && !frequentCallModel.isLastCall) {
            val icon = painterResource(R.drawable.ic_info)
            // Remembering the interaction source keeps the same instance across recompositions, so
            // the ripple state is not reset each time the item redraws.
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                painter = icon,
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(info) {
                        // Linking both top and bottom to the card centres the 24dp icon vertically
                        // against the card, whatever the card's height.
                        top.linkTo(surface.top)
                        bottom.linkTo(surface.bottom)
                        end.linkTo(parent.end)
                    }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = false),
                        onClick = {
                            onFrequentInfoClicked(
                                frequentCallModel,
                            )
                        },
                    )
                    .padding(4.dp),
                contentDescription = null,
            )
        }
    }
}

/**
 * The suppression covers the literal sizes and the gradient offsets used below.
 */
@Suppress("MagicNumber")
@Composable
internal fun FrequentIconView(
    frequentCallModel: FrequentCallModel,
) {
    // The gradient colours come from the phone number alone, so the avatar colour is tied to the
    // number rather than to the name.
    val colors = ContactsUtils.phoneNumberToColor(frequentCallModel.phoneNumber)

    // A 42dp circle with 14dp horizontal padding leaves a 14dp wide slot, centred both ways, for
    // the initial or icon; the gradient runs diagonally from (0,0) to (100,100) pixels.
    Column(
        modifier = Modifier
            .height(42.dp)
            .width(42.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = colors,
                    start = Offset(0f, 0f),
                    end = Offset(100f, 100f),
                ),
                shape = CircleShape,
            )
            .padding(horizontal = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // An empty name shows the generic person icon; otherwise the first character is shown,
        // e.g. "Alex" gives "A". The emptiness check is what keeps first() from throwing.
        if (frequentCallModel.name.isEmpty()) {
            Image(
                painter = painterResource(id = R.drawable.ic_person_medium),
                contentDescription = null,
            )
        } else {
            Text(
                text = frequentCallModel.name.first().toString(),
                color = Talk360SpaceBlue70,
                style = MaterialTheme.typography.h1.copy(fontWeight = FontWeight.Medium),
            )
        }
    }
}

@Composable
internal fun FrequentContentView(
    frequentCallModel: FrequentCallModel,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title falls back to the raw phone number when the name is empty, matching the
        // person-icon fallback in FrequentIconView.
        Text(
            text = frequentCallModel.name.ifEmpty {
                frequentCallModel.phoneNumber
            },
            color = Talk360SpaceBlue70,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium),
        )
        Spacer(modifier = Modifier.height(2.dp))
        // The rates line gets the full width so the end-aligned last-call label can push to the
        // right edge.
        RatesView(
            frequentCallModel,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
        )
    }
}

@Suppress("MATH")
@Composable
private fun RatesView(frequentCallModel: FrequentCallModel, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The flag is loaded asynchronously only for a non-empty path, with a spinner in its 12dp
        // box while it loads.
        if (frequentCallModel.countryFlagPath.isNotEmpty()) {
            SubcomposeAsyncImage(
                model = frequentCallModel.countryFlagPath,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                loading = {
                    CircularProgressIndicator()
                },
            )
        }
        // This 8dp gap is added even when no flag is drawn, so the rates line always starts
        // indented.
        Spacer(modifier = Modifier.width(8.dp))
        // A rate counts as missing when it is empty or is the literal text "null"; in either case
        // no icon or price is shown.
        if (frequentCallModel.rate.isNotEmpty() && frequentCallModel.rate != "null") {
            // numberTypeIcon is a nullable drawable id; the 2dp spacer is added only together with
            // the icon, so no gap is left when it is null.
            frequentCallModel.numberTypeIcon?.let { resource ->
                Image(
                    painter = painterResource(id = resource),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                Spacer(modifier = Modifier.width(2.dp))
            }
            // The rate string is inserted into the per-minute template as given, e.g. "0.02", with
            // no number formatting here.
            Text(
                text = stringResource(
                    id = R.string.cost_per_minute_template,
                    frequentCallModel.rate,
                ),
                color = Talk360SpaceBlue50,
                style = MaterialTheme.typography.body2,
            )
        }
        // The last-call label takes the remaining row width, is end-aligned and is auto-sized to
        // stay on one line next to the rate.
        if (frequentCallModel.isLastCall) {
            Spacer(modifier = Modifier.width(4.dp))
            Talk360AutoSizeText(
                text = AnnotatedString(stringResource(id = R.string.last_call_on_your_phone)),
                maxLines = 1,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                style = MaterialTheme.typography.body2.copy(
                    color = Talk360SpaceBlue50,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Normal,
                ),
                alignment = Alignment.TopEnd,
            )
        }
    }
}

/**
 * A named contact with a rate: the avatar shows "A" and the rates line shows the 0.02 price
 * without a flag or number-type icon.
 */
@Preview
@Composable
private fun FrequentCallItemPreview() {
    Talk360Theme {
        FrequentCallItem(
            frequentCallModel = FrequentCallModel(
                id = "1",
                phoneNumber = "447700900123",
                name = "Alex",
                rate = "0.02",
                countryFlagPath = "",
                numberTypeIcon = null,
            ),
            paddingValues = PaddingValues(6.dp),
            modifier = Modifier.fillMaxWidth(),
            onFrequentCallClicked = {},
            onFrequentInfoClicked = {},
        )
    }
}

/**
 * Empty name and rate exercise the fallbacks: the person icon, the phone number as title, and no
 * price text.
 */
@Preview
@Composable
private fun NotFrequentCallItemPreview() {
    Talk360Theme {
        FrequentCallItem(
            frequentCallModel = FrequentCallModel(
                id = "",
                phoneNumber = "447700900123",
                name = "",
                rate = "",
                countryFlagPath = "",
                numberTypeIcon = null,
            ),
            paddingValues = PaddingValues(6.dp),
            modifier = Modifier.fillMaxWidth(),
            onFrequentCallClicked = {},
            onFrequentInfoClicked = {},
        )
    }
}
