/*
 * Places a constrained element 30 dp below the referenced image and centres it horizontally
 * between the parent's edges.
 */
package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

@JvmInline
value class HowSmartCallWorksImageConstraints(
    val image: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(header: ConstrainScope) {
        // Only the top depends on the image, so this element moves down whenever the image grows
        // taller.
        header.top.linkTo(image.bottom, 30.dp)
        header.end.linkTo(header.parent.end)
        header.start.linkTo(header.parent.start)
    }
}
