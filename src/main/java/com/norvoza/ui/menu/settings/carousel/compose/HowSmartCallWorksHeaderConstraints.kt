/*
 * Pins a constrained element 36 dp below its parent's top and centres it horizontally by linking
 * both its start and end to the parent.
 */
package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object HowSmartCallWorksHeaderConstraints : (ConstrainScope) -> Unit {
    override fun invoke(header: ConstrainScope) {
        header.top.linkTo(header.parent.top, 36.dp)
        header.end.linkTo(header.parent.end)
        header.start.linkTo(header.parent.start)
    }
}
