/*
 * Stretches the constrained element from the parent's top down to 14 dp above the referenced
 * button and centres it horizontally.
 */
package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

@JvmInline
value class SettingsCarouselButtonConstraints(
    private val button: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(pageDots: ConstrainScope) {
        pageDots.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(button.top, 14.dp)
            // fillToConstraints makes the height equal the space between the top and bottom links,
            // so the element shrinks as the button takes more room.
            height = Dimension.fillToConstraints
        }
    }
}
