/*
 * Constraint block that fills the parent's full height and spans from the parent's start to 16 dp
 * before the given divider reference.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class DividerLineConstraints(
    private val dividerLine: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            end.linkTo(dividerLine.start, margin = 16.dp)
            // fillToConstraints sizes the width to the space between those two links, not to the
            // content's own width.
            width = Dimension.fillToConstraints
        }
    }
}
