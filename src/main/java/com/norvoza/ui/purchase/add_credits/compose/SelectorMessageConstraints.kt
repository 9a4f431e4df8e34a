/*
 * Constraint block that pins an element to the parent's end and matches the vertical extent of the
 * given message reference.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SelectorMessageConstraints(
    private val selectorMessage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(selectorMessage.top)
            bottom.linkTo(selectorMessage.bottom)
            end.linkTo(parent.end)
            width = Dimension.wrapContent
            // The height stretches between the message's top and bottom, while the width stays at
            // the content's own size.
            height = Dimension.fillToConstraints
        }
    }
}
