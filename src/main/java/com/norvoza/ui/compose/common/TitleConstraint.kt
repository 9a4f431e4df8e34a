/*
 * Constraint lambda that places an element between a title above and a button below, with a 16dp
 * gap on each side, and centres it horizontally. Because both top and bottom are linked, an
 * element shorter than the gap is centred vertically by ConstraintLayout's default bias.
 */
package com.norvoza.ui.compose.common

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleConstraint(
    private val title: ConstrainedLayoutReference,
    private val acceptAllButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(title.bottom, 16.dp)
        constrainAs.bottom.linkTo(acceptAllButton.top, 16.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
