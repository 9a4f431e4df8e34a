/*
 * Pins a reference to its parent's top edge and to both its horizontal edges. As a singleton, it
 * hands out the same constraint lambda on every use.
 */
package com.norvoza.ui.compose.common

import androidx.constraintlayout.compose.ConstrainScope

object ParentTopStartEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
