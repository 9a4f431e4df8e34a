/*
 * Places a constrained element directly under the referenced image, with no gap, and centres it
 * horizontally between the parent's edges.
 */
package com.norvoza.ui.menu.settings.carousel.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

@JvmInline
value class IntroductionImageConstraints(
    val image: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(header: ConstrainScope) {
        header.top.linkTo(image.bottom)
        header.end.linkTo(header.parent.end)
        header.start.linkTo(header.parent.start)
    }
}
