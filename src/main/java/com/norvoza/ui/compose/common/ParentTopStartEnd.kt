/*
 * Constraint lambda that pins an element to its parent's top edge and centres it horizontally by
 * linking both start and end to the parent.
 */
package com.norvoza.ui.compose.common

import androidx.constraintlayout.compose.ConstrainScope

internal class ParentTopStartEnd : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
