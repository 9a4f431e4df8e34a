/*
 * Turns a MutableIntState into an (Int) -> Unit callback that stores each page it receives, so
 * composables that read the state recompose when it changes.
 */
package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.runtime.MutableIntState

@JvmInline
value class SettingsCarouselActivePageSetter(private val activePage: MutableIntState) : (Int) -> Unit {
    override fun invoke(page: Int) {
        activePage.intValue = page
    }
}
