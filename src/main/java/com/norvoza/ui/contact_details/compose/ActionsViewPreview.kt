/*
 * Renders ActionsView in the Compose preview pane with a sample title, the share-credit icon and
 * 10 dp padding; the empty onItemClicked lambda makes taps do nothing.
 */
package com.norvoza.ui.contact_details.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R

@Preview
@Composable
private fun ActionsViewPreview() {
    ActionsView(
        title = "Share credit",
        icon = R.drawable.ic_share_credit_new,
        modifier = Modifier.padding(10.dp),
        onItemClicked = {}
    )
}
