/*
 * Builds a Compose top bar: a row with a leading group, made of an optional back or close icon
 * button and an optional title slot, and an optional trailing actions slot at the far end. A
 * separate title composable styles a plain string so it can be passed as that title slot. Four
 * previews show the bar as top level, detail, modal detail and empty.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Theme

/**
 * Copies the caller's style instead of replacing it, so only the color and the font padding
 * change; turning off font padding drops the extra space Android adds above and below the text.
 */
@Composable
fun Talk360TopBarTitle(
    title: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.h2,
) = Text(
    modifier = modifier,
    text = title,
    style = style.copy(
        color = Talk360SpaceBlue80,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
)

/**
 * Top bar with an optional navigation button, title and actions.
 * Renders nothing when all three are absent.
 */
@Composable
fun Talk360TopBar(
    modifier: Modifier = Modifier,
    isModal: Boolean = false,
    onBackPressed: (() -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null
) {
    // With nothing to show, no Surface is emitted and the bar takes no space; isModal is not
    // checked here because it only picks the icon.
    if (onBackPressed == null && title == null && actions == null) return
    Surface {
        // SpaceBetween with two children puts the icon-and-title group at the start and the
        // actions at the end; with no actions the group stays at the start.
        Row(
            modifier = modifier
                .padding(horizontal = 14.dp, vertical = 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner row keeps icon and title 16dp apart, apart from how the outer row spreads
            // its children.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (onBackPressed != null) {
                    IconButton(
                        modifier = Modifier.size(28.dp),
                        onClick = onBackPressed
                    ) {
                        // isModal = true shows the close icon and false shows the back arrow;
                        // either way a tap calls onBackPressed.
                        Image(
                            modifier = Modifier.size(28.dp),
                            painter = painterResource(if (isModal) R.drawable.ic_close_new else R.drawable.ic_back),
                            contentDescription = null,
                        )
                    }
                }

                if (title != null) {
                    title()
                }
            }
            // Actions run with the outer row as receiver, so they can use RowScope modifiers such
            // as weight or align inside that row.
            actions?.invoke(this)
        }
    }
}

@Preview("1_top_level_top_bar")
@Composable
private fun Talk360TopLevelTopBarPreview() {
    Talk360Theme {
        Talk360TopBar(
            title = { Talk360TopBarTitle(title = "Call") },
        )
    }
}

@Preview("2_detail_top_bar")
@Composable
private fun Talk360DetailTopBarPreview() {
    Talk360Theme {
        Talk360TopBar(
            title = { Talk360TopBarTitle(title = "Call") },
            onBackPressed = {},
        )
    }
}

@Preview("3_detail_top_bar_modal")
@Composable
private fun Talk360DetailTopBarModalPreview() {
    Talk360Theme {
        Talk360TopBar(
            title = { Talk360TopBarTitle(title = "Call") },
            onBackPressed = {},
            isModal = true
        )
    }
}

@Preview("4_empty")
@Composable
private fun Talk360TopBarEmptyPreview() {
    Talk360Theme {
        // No arguments hit the early return, so this preview renders nothing.
        Talk360TopBar()
    }
}
