package com.norvoza.ui.home.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvoza.domain.features.dailynews.model.DailyNewsArticleModel

@Suppress("kotlin:S6531")
internal fun LazyListScope.applyDailNewsSection(
    newsItems: List<DailyNewsArticleModel>,
    onDailyNewsItemClicked: (DailyNewsArticleModel) -> Unit,
) {
    // The whole horizontal row is one item of the outer list. An empty newsItems list still adds
    // an empty row.
    item {
        LazyRow {
            // A 4 dp pad on each side gives 8 dp between neighbouring articles.
            items(items = newsItems) { item ->
                DailyNewsItem(item, onDailyNewsItemClicked, Modifier.padding(horizontal = 4.dp))
            }
        }
    }
}
