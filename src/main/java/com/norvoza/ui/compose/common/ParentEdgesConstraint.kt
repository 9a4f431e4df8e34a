/*
 * Pins the constrained element's top to the parent's top and stretches it between the parent's
 * start and end edges.
 */
package com.norvoza.ui.compose.common

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Unit

internal object ParentEdgesConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
