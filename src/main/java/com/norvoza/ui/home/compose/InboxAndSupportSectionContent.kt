/*
 * Renders the home screen's help block: a heading from a string resource above a full-width
 * IntercomTabs row. The click callback and both message counts are fixed when the instance is
 * built and are forwarded to the tabs unchanged on each composition, so showing new counts needs a
 * new instance.
 */
package com.norvoza.ui.home.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.domain.features.common.IntercomTab
import com.norvoza.ui.compose.common.IntercomTabs
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
class InboxAndSupportSectionContent(
    private val onIntercomTabClicked: (IntercomTab) -> Unit,
    private val inboxMessageCount: Int,
    private val supportMessageCount: Int,
) {
    /**
     * As an operator extension on AnimatedVisibilityScope, it can only be invoked where such a
     * scope is the receiver, for example inside an AnimatedVisibility content lambda.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            Text(
                text = stringResource(id = R.string.home_help_header),
                style = MaterialTheme.typography.h1.copy(
                    color = Talk360SpaceBlue80,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                ),
            )
            // A fixed 12dp gap separates the heading from the tabs.
            Spacer(Modifier.height(12.dp))
            IntercomTabs(
                modifier = Modifier.fillMaxWidth(),
                onIntercomTabClicked = onIntercomTabClicked,
                inboxMessageCount = inboxMessageCount,
                supportMessageCount = supportMessageCount,
            )
        }
    }
}
