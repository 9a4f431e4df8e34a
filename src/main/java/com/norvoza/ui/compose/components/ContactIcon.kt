/*
 * Draws a 42 dp circular contact avatar filled with a diagonal gradient whose colors ContactsUtils
 * derives from the contact's first number, so the background follows the number rather than the
 * name. The name decides the content: an empty name gets a generic person drawable, and any other
 * name gets its first character as text. The two previews cover one branch each.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.core.utils.ContactsUtils
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
@Composable
fun ContactIcon(contact: ContactModel) {
    val colors = ContactsUtils.phoneNumberToColor(contact.firstNumber)

    // The gradient offsets are pixels, not dp, so where 42 dp is wider than 100 px the gradient
    // ends before the far edge and the default clamp mode fills the rest with the last color.
    Column(
        modifier = Modifier
            .height(42.dp)
            .width(42.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = colors,
                    start = Offset(0f, 0f),
                    end = Offset(100f, 100f)
                ),
                shape = CircleShape
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This check also guards first(), which throws on an empty string; a name of only spaces
        // still takes the text branch and shows a blank character.
        if (contact.name.isEmpty()) {
            Image(
                painter = painterResource(id = R.drawable.ic_person_medium),
                contentDescription = null
            )
        } else {
            Text(
                text = contact.name.first().toString(),
                color = Talk360SpaceBlue80,
                style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

@Preview
@Composable
private fun ContactIconPreview() {
    ContactIcon(
        contact = ContactModel(
            name = ""
        )
    )
}

@Preview
@Composable
private fun ContactIconWithNamePreview() {
    // Exercises the text branch, which renders "J".
    ContactIcon(
        contact = ContactModel(
            name = "John Doe"
        )
    )
}
