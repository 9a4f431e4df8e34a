/*
 * Draws a contact header: a 72dp circular avatar centred above the contact's name in a full-width
 * row. If a bitmap is supplied it fills the circle. Otherwise a coloured circle shows the
 * uppercased first letter of the name. Both the letter and the name text depend only on
 * `model?.name`, so a null model or null name leaves an empty circle with no caption.
 */
package com.norvoza.ui.contact_details.compose

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.heroBold
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import java.util.Locale

@Composable
fun NameAndImageView(
    modifier: Modifier = Modifier,
    bitmap: Bitmap?,
    model: ContactModel?,
) {
    // Null when either the model or its name is null; the avatar letter and the caption both read
    // this one value.
    val name = model?.name
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.size(72.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // A non-null bitmap always wins over the letter placeholder, even when a name is
                // available.
                if (bitmap != null) {
                    // Crop scales the image to cover the 72dp square while keeping its aspect
                    // ratio, then trims the overflow. For example, a 200x100 bitmap becomes
                    // 144x72dp with the sides cut, and the clip then rounds it to a circle.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // The clip comes before the background so that the fill is painted only inside
                    // the circle.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(Talk360Blue50)
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Placeholder avatar: first letter of the name
                        name?.take(1)?.uppercase(Locale.ROOT).let {
                            // `Locale.ROOT` in the uppercase call above keeps the letter the same
                            // on every device locale. For example, a Turkish locale would turn "i"
                            // into a dotted capital.
                            val avatarStyle = heroBold.copy(
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 36.sp,
                            )
                            // A null name draws no letter. An empty name gives an empty string
                            // from `take(1)`, so a Text is still emitted with nothing visible.
                            // `contentColorFor` yields Unspecified when Talk360Blue50 is not one
                            // of the theme's colours, and `takeOrElse` then falls back to white.
                            it?.let { initial ->
                                Text(
                                    text = initial,
                                    modifier = Modifier.wrapContentSize(),
                                    color = MaterialTheme.colors
                                        .contentColorFor(Talk360Blue50)
                                        .takeOrElse { Color.White },
                                    style = avatarStyle
                                )
                            }
                        }
                    }
                }
            }
            // The caption sits 8dp below the avatar because of the column's `spacedBy`.
            name?.let {
                Text(
                    text = it,
                    color = Talk360SpaceBlue80,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h1
                )
            }
        }
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun NameAndImageViewPreview() {
    Talk360Theme {
        // With both arguments null, this preview shows only the blank placeholder circle and no
        // name.
        NameAndImageView(bitmap = null, model = null)
    }
}
