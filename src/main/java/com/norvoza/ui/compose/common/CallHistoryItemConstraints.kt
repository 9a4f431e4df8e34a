/*
 * Anchors an element's bottom and end edges inside a ConstraintLayout, and can be passed wherever
 * a constrainAs block is expected.
 */
package com.norvoza.ui.compose.common

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CallHistoryItemConstraints(
    private val content: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The bottom edge sits 6 dp above the content's bottom edge, not below it.
            bottom.linkTo(content.bottom, margin = 6.dp)
            // The end edge follows layout direction, so it is inset 14 dp from the right in
            // left-to-right layouts.
            end.linkTo(parent.end, margin = 14.dp)
        }
    }
}
