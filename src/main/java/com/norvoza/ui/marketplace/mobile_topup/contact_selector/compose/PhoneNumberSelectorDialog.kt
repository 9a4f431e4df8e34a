/*
 * Shows a dialog where the user picks one phone number from a contact that holds several. Each
 * number is drawn as a tappable row in a scrolling list under a close button. Tapping a row
 * returns a copy of the contact that keeps only that number. The close button and the lambda given
 * to Talk360Dialog both call the dismiss callback, so the caller must close the dialog in either
 * case.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.ui.compose.components.Talk360Dialog
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.White
@Composable
fun PhoneNumberSelectorDialog(
    multiplePhoneNumberContact: ContactModel,
    modifier: Modifier = Modifier,
    onPhoneNumberSelectorDialogDismissed: () -> Unit,
    onContactSelected: (ContactModel) -> Unit
) {
    // The list is capped at 30% of the screen height, in dp
    val maxHeight = (LocalConfiguration.current.screenHeightDp * 0.3f).dp
    // The fourth argument forwards to the same dismiss callback as the close button, so both exits
    // reach the caller the same way.
    Talk360Dialog(
        modifier,
        true,
        true,
        { onPhoneNumberSelectorDialogDismissed() }
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
        ) {
            // The two refs tie the list's top to the close button's bottom, so the list always
            // starts below the button.
            val (closeButton, phoneNumberList) = createRefs()
            // The close button is pinned to the top-end corner of the dialog content.
            IconButton(
                modifier = Modifier.constrainAs(closeButton) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
                onClick = { onPhoneNumberSelectorDialogDismissed() }
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
            // With a screen 800 dp tall, maxHeight is 240 dp; a list taller than that scrolls
            // inside the cap instead of growing the dialog.
            LazyColumn(
                modifier = Modifier
                    .constrainAs(phoneNumberList) {
                        top.linkTo(closeButton.bottom)
                    }
                    .heightIn(max = maxHeight)
            ) {
                // The copy replaces numbers with a one-element list. A contact with a home and a
                // mobile number, tapped on mobile, reaches onContactSelected with numbers =
                // [mobile] and every other field unchanged.
                items(multiplePhoneNumberContact.numbers) { numberWithType ->
                    PhoneNumberWithType(
                        numberWithType = numberWithType,
                        onClick = {
                            onContactSelected(multiplePhoneNumberContact.copy(numbers = listOf(numberWithType)))
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws a single number row, with the phone text above its type label.
 */
@Composable
private fun PhoneNumberWithType(
    numberWithType: NumberWithType,
    countryFlagPath: String? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Talk360Surface(
        modifier = modifier.background(White),
        onClick = onClick,
        showRipple = true
    ) {
        // The full width makes the whole row the tap target, not just the text.
        ConstraintLayout(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            val (number, type) = createRefs()
            Text(
                text = numberWithType.phone,
                modifier = Modifier.constrainAs(number) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )
            Text(
                text = numberWithType.type,
                modifier = Modifier.constrainAs(type) {
                    // The type label sits below the number and lines up with its start edge.
                    top.linkTo(number.bottom)
                    start.linkTo(number.start)
                }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PhoneNumberSelectorDialogPreview() {
    Talk360Theme {
    }
}

@Preview(showBackground = true)
@Composable
private fun PhoneNumberWithTypePreview() {
    Talk360Theme {
        // The preview renders one row with sample values.
        PhoneNumberWithType(
            numberWithType = NumberWithType(
                phone = "+1234567890",
                type = "Mobile"
            ),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
        )
    }
}
