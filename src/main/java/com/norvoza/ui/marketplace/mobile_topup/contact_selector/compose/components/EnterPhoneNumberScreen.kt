/*
 * Renders a phone-number entry form with a title, a bordered row, and a full-width continue
 * button. The bordered row holds a country picker, a divider, the selected country's calling code
 * and a phone text field. The composable keeps no state of its own: the typed number, the chosen
 * country and the validity flag all come in as parameters. Every user action goes back out through
 * the three callbacks, so the caller must supply updated values for the screen to change.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector.compose.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.norvoza.R
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Red50
import com.norvoza.ui.compose.theme.SpaceBlue20
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun EnterPhoneNumberScreen(
    phoneNumber: String,
    selectedCountry: CountryDomainModel?,
    isValid: Boolean,
    onCountrySelectorClicked: () -> Unit,
    onTextFieldValueChange: (String) -> Unit,
    onContinueClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.marketplace_enter_phone_number_tab_title),
            style = MaterialTheme.typography.h1.copy(
                color = Talk360SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
            ),
        )
        Spacer(
            modifier = Modifier
                .height(8.dp),
        )
        // Validity only picks the outline colour here, red when false; nothing in this screen
        // blocks typing or the continue button when the number is invalid.
        val borderColor = if (isValid) SpaceBlue20 else Red50
        // Clip and border share the same 8dp rounded shape so the outline follows the clipped
        // corners; padding comes after the border, so the 12dp horizontal inset sits inside the
        // outline rather than outside it.
        val modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 12.dp)
        ConstraintLayout(
            modifier = modifier,
        ) {
            // The four references form a left-to-right chain: selector, divider, calling code,
            // then the input, which takes whatever width is left.
            val (countrySelector, divider, countryCode, phoneNumberInput) = createRefs()
            CountrySelector(
                modifier = Modifier
                    .constrainAs(countrySelector) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    },
                selectedCountry,
                onCountrySelectorClicked,
            )
            Box(
                modifier = Modifier
                    .constrainAs(divider) {
                        // The divider is pinned only to the top with a 12dp margin, not centred
                        // vertically. With its 28dp height it looks centred only when the row is
                        // 52dp tall (12 + 28 + 12).
                        top.linkTo(parent.top, margin = 12.dp)
                        start.linkTo(countrySelector.end, margin = 12.dp)
                    }
                    .border(1.dp, color = SpaceBlue20)
                    .height(28.dp)
                    .width(1.dp),
            )
            Text(
                text = selectedCountry?.countryCallingCode ?: "",
                modifier = Modifier
                    .constrainAs(countryCode) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(divider.end, margin = 12.dp)
                    },
                style = MaterialTheme.typography.h1.copy(
                    color = Talk360SpaceBlue80,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                ),
            )
            // This is a controlled field: it always shows the phoneNumber argument, so a keystroke
            // only appears once the caller feeds the new string back. Text is passed on
            // unfiltered; the Phone keyboard type only chooses the keypad.
            TextField(
                value = phoneNumber,
                onValueChange = onTextFieldValueChange,
                modifier = Modifier
                    .constrainAs(phoneNumberInput) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(countryCode.end)
                        end.linkTo(parent.end)
                        // fillToConstraints stretches the field from the calling code's end to the
                        // parent's end. The following offset then draws it 12dp further left
                        // without changing its measured width. This pulls the field's own inner
                        // padding toward the calling code, leaving a 12dp gap before the right
                        // border.
                        width = Dimension.fillToConstraints
                    }
                    .offset(x = (-12).dp),
                textStyle = MaterialTheme.typography.h1.copy(
                    color = Talk360SpaceBlue80,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Phone,
                ),
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = Talk360SpaceBlue80,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
            )
        }
        Spacer(
            modifier = Modifier
                .height(20.dp),
        )
        // Continue always calls onContinueClicked as given, so any validity check before
        // proceeding belongs to the caller's callback.
        Talk360TextButton(
            text = stringResource(id = R.string.marketplace_continue),
            onClick = onContinueClicked,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
@Preview
private fun EnterPhoneNumberContentPreview() {
    Talk360Theme {
    }
}
