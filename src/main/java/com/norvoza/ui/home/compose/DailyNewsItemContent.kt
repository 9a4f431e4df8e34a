/*
 * Shows one daily news article through DailyNewsItem, with 4dp of padding on each side.
 */
package com.norvoza.ui.home.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvoza.domain.features.dailynews.model.DailyNewsArticleModel

@Composable
internal fun DailyNewsItemContent(
    newsItem: DailyNewsArticleModel,
    onDailyNewsItemClicked: (DailyNewsArticleModel) -> Unit,
) {
    // The arguments go by position in the order article, click callback, modifier, and the article
    // is handed back to the callback on a tap.
    DailyNewsItem(newsItem, onDailyNewsItemClicked, Modifier.padding(horizontal = 4.dp))
}
