/*
 * Fills a lazy list with one entry per string and hands each entry's layout to
 * HowSmartCallWorksListItem along with that entry's index.
 */
package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.foundation.lazy.LazyListScope

@JvmInline
value class HowSmartCallWorksList(private val listItems: List<String>) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(count = listItems.size) { index ->
            HowSmartCallWorksListItem(listItems).run {
                Item(index)
            }
        }
    }
}
