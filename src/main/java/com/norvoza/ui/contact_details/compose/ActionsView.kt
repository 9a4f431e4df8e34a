/*
 * Draws one tappable action card: a full-width, rounded, bordered column with a gradient
 * background, holding a text button that shows an icon followed by a title. The caller supplies
 * the label, a drawable resource id and the click callback. Because the row fills the button, a
 * tap anywhere on the card calls onItemClicked.
 */
package com.norvoza.ui.contact_details.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreyBorder
import com.norvoza.ui.compose.theme.SpaceBlue80
@Composable
fun ActionsView(
    title: String, @DrawableRes icon: Int, modifier: Modifier = Modifier, onItemClicked: () -> Unit,
) {
    // Clipping comes before the gradient modifier so anything it and later modifiers draw stays
    // inside the 8 dp corners. The border uses the same radius so its outline matches the clipped
    // edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .talk360Gradient()
            .border(
                width = 1.dp,
                color = GreyBorder,
                shape = (RoundedCornerShape(8.dp)),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // The content colour passed here sets the colour of the title text.
        TextButton(
            onClick = onItemClicked,
            colors = ButtonDefaults.textButtonColors(contentColor = SpaceBlue80)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The content description is null, so accessibility services announce only the
                // title.
                Image(painter = painterResource(id = icon), contentDescription = null)
                Text(text = title, style = MaterialTheme.typography.button)
            }
        }
    }
}

@Preview
@Composable
private fun ActionsViewPreview() {
    Talk360Theme {
    }
}
