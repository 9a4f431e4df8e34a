/*
 * Renders two equal-width tappable tiles, inbox and support, and reports which one was tapped as
 * an IntercomTab value. Each tile picks its icon and label from its own unread count, so the
 * caller supplies only the two counts and one click handler. The private tile composable draws an
 * icon, an 8dp gap and the label on a rounded grey surface.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.domain.features.common.IntercomTab
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.GreyButtonColor
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80

/**
 * The inbox and support entries side by side. A tab with unread messages shows the unread icon
 * and its count.
 */
@Composable
fun IntercomTabs(
    modifier: Modifier = Modifier,
    onIntercomTabClicked: (IntercomTab) -> Unit,
    inboxMessageCount: Int,
    supportMessageCount: Int,
) {
    // Both tiles take weight(1f), so they split the row width evenly after the 8dp gap; for
    // example, a 328dp row gives each tile 160dp.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only a count above zero selects the unread icon; zero or a negative count shows the
        // plain icon.
        IntercomTabItem(
            modifier = Modifier.weight(1f),
            title = R.string.more_menu_inbox,
            icon = if (inboxMessageCount > 0) R.drawable.ic_menu_tab_inbox_unread else R.drawable.ic_menu_tab_inbox,
            count = inboxMessageCount,
            onClick = { onIntercomTabClicked(IntercomTab.INBOX) },
        )
        IntercomTabItem(
            modifier = Modifier.weight(1f),
            title = R.string.more_menu_support,
            icon = if (supportMessageCount > 0) R.drawable.ic_menu_tab_support_unread else R.drawable.ic_menu_tab_support,
            count = supportMessageCount,
            onClick = { onIntercomTabClicked(IntercomTab.SUPPORT) },
        )
    }
}

@Composable
private fun IntercomTabItem(modifier: Modifier, title: Int, icon: Int, count: Int, onClick: () -> Unit) {
    Talk360Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = GreyButtonColor,
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description; the label text beside it carries the meaning.
            Image(painter = painterResource(icon), contentDescription = null)
            Spacer(Modifier.width(8.dp))
            // A count above zero is appended in brackets, so count 3 adds " (3)" after the label;
            // zero or a negative count shows the bare label.
            val label = stringResource(title)
            Text(
                text = if (count > 0) "$label ($count)" else label,
                style = MaterialTheme.typography.body1.copy(color = Talk360SpaceBlue80),
            )
        }
    }
}
