/*
 * Constraint block that places an element's end 12 dp before the switcher reference, with its top
 * and bottom tied to the message reference.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SelectorMessageSwitcherConstraints(
    private val selectorMessage: ConstrainedLayoutReference,
    private val switcher: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(selectorMessage.top)
            bottom.linkTo(selectorMessage.bottom)
            // No start link or width is set here, so the horizontal position comes only from this
            // end link.
            end.linkTo(switcher.start, margin = 12.dp)
            // The height spans exactly the message's top-to-bottom range, so the element lines up
            // vertically with the message.
            height = Dimension.fillToConstraints
        }
    }
}
