/*
 * Constrains an element 20 dp below the referenced title and 16 dp in from each side of the
 * parent, and stretches it across that span.
 */
package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

@JvmInline
value class HowSmartCallWorksTitleConstraints(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(header: ConstrainScope) {
        header.apply {
            top.linkTo(title.bottom, 20.dp)
            start.linkTo(parent.start, 16.dp)
            end.linkTo(parent.end, 16.dp)
            // Without fillToConstraints the width would wrap its content, and the side links would
            // only centre it.
            width = Dimension.fillToConstraints
        }
    }
}
