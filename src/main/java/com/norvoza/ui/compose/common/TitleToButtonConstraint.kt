/*
 * Positions an element between two references. Its top sits 8dp below the title, its bottom sits
 * 12dp above the button, and it spans the parent's full width.
 */
package com.norvoza.ui.compose.common

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.Unit

internal class TitleToButtonConstraint(
    private val title: ConstrainedLayoutReference,
    private val button: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(title.bottom, 8.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(button.top, 12.dp)
        }
    }
}
