/*
 * Places a constrained element 18 dp below the referenced title and centres it between the
 * parent's edges, while its width stays at the default of wrapping its content.
 */
package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

@JvmInline
value class IntroductionTitleConstraints(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(header: ConstrainScope) {
        header.apply {
            top.linkTo(title.bottom, 18.dp)
            end.linkTo(parent.end)
            start.linkTo(parent.start)
        }
    }
}
