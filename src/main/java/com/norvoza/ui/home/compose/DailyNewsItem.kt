/*
 * Draws one daily news article as a fixed-size, tappable card with its image above its title. A
 * tap passes the same article model back to the caller, who decides what happens next. The only
 * state kept here is the image painter, which is remembered across recompositions. A preview
 * renders a sample article inside the app theme.
 */
package com.norvoza.ui.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.norvoza.domain.features.dailynews.model.DailyNewsArticleModel
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
@Composable
internal fun DailyNewsItem(
    dailyNewsArticleModel: DailyNewsArticleModel,
    onDailyNewsItemClicked: (DailyNewsArticleModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters: the 4dp padding comes after the size, so the content gets 140 by
    // 129dp, and it comes before clickable, so that outer margin does not respond to taps.
    Card(
        modifier =
        modifier
            .width(148.dp)
            .height(137.dp)
            .padding(4.dp)
            .clickable { onDailyNewsItemClicked(dailyNewsArticleModel) },
        shape = RoundedCornerShape(8.dp),
        elevation = 2.dp
    ) {
        // The column takes the surface color from whichever MaterialTheme wraps the call.
        Column(
            modifier =
                Modifier.background(
                    MaterialTheme.colors.surface
                )
        ) {
            // Coil loads the image from imageUrl in the background. Crop fills the top half of the
            // card, and the clip rounds only the top corners to match the card's 8dp radius.
            Image(
                painter = rememberAsyncImagePainter(dailyNewsArticleModel.imageUrl),
                contentDescription = dailyNewsArticleModel.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(
                        weight = 1f
                    )
                    .clip(shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            )
            // Both children have a weight of 1f, so each gets half of the 129dp, about 64.5dp.
            // Titles longer than three lines end in an ellipsis.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(
                        weight = 1f
                    )
                    .padding(horizontal = 5.dp),
                text = dailyNewsArticleModel.title,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.body1.copy(
                    color = Talk360SpaceBlue70,
                    textAlign = TextAlign.Start
                )
            )
        }
    }
}

@Preview
@Composable
private fun DailyNewsItemPreview() {
    Talk360Theme {
        // The click handler does nothing, so tapping the preview has no effect.
        DailyNewsItem(
            dailyNewsArticleModel = DailyNewsArticleModel(
                id = "1",
                title = "Pakistan floods: Hundreds dead as aid work struggles to go on",
                url = "https://www.bbc.co.uk/news/world-asia-62910594",
                publicationDate = "",
                imageUrl = "https://www.bbc.co.uk/news/world-asia-62910594"
            ),
            onDailyNewsItemClicked = {}
        )
    }
}
