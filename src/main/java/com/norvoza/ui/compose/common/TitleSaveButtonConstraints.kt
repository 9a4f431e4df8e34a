/*
 * Places a reference vertically between a title's bottom and a button's top, and stretches it
 * across the parent's width. Both neighbouring references are fixed when the object is
 * constructed.
 */
package com.norvoza.ui.compose.common

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TitleSaveButtonConstraints(
    private val title: ConstrainedLayoutReference,
    private val savePrefsButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(title.bottom)
            // With both the top and the bottom linked, a shorter reference sits centred within the
            // gap by default.
            bottom.linkTo(savePrefsButton.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
