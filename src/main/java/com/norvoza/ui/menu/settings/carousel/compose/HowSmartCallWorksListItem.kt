/*
 * Renders one checklist row: a tinted 24 dp check icon, an 8 dp gap, and text built from the
 * string at the given index. The text is split at its first colon. The part before the colon is
 * bold, and the rest follows in normal weight after a colon that is put back in.
 */
package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvoza.R
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
@JvmInline
value class HowSmartCallWorksListItem(val listItems: List<String>) {
    /**
     * This must be called inside a LazyItemScope, as HowSmartCallWorksList does, and an index
     * outside listItems throws.
     */
    @Composable
    fun LazyItemScope.Item(index: Int) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null description marks the icon as decorative, so accessibility services read only
            // the text.
            Icon(
                painter = painterResource(id = R.drawable.ic_check_small),
                contentDescription = null,
                tint = Talk360Blue50,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            val stringBuilder = AnnotatedString.Builder()
            // The text before the first colon is shown in bold
            val split = listItems[index].split(":", limit = 2)
            if (split.isNotEmpty()) {
                stringBuilder.withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(split[0])
                }
            }
            // Example: "Fast:no fees" splits into "Fast" and "no fees" and shows as bold "Fast"
            // followed by ": no fees". A string with no colon gives one part and is shown entirely
            // in bold.
            if (split.size > 1) {
                stringBuilder.append(": ${split[1]}")
            }
            // A weight of 1 gives the text whatever width the icon and spacer leave, so long items
            // wrap inside the row.
            Text(
                modifier = Modifier.weight(1f),
                text = stringBuilder.toAnnotatedString(),
                color = Talk360SpaceBlue70,
                fontSize = 14.sp
            )
        }
    }
}
