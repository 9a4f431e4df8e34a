/*
 * Shows a dialog listing permission explanations as bullet rows, inside a full-width
 * ConstraintLayout. The list column sits between the title and button references through
 * TitleToButtonConstraint, and its height is capped at a share of the screen height. The dismiss
 * callback goes to the dialog wrapper. SingleTextItem and BulletListItem share one body2 text
 * style, and only BulletListItem adds a bullet and a spacer.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.ui.compose.components.Talk360Dialog
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun PermissionExplanationDialog(
    permissionsToExplain: List<String>,
    modifier: Modifier = Modifier,
    onContinueClicked: () -> Unit,
    onDismiss: () -> Unit
) {
    // The density is needed to turn the screen height from dp into pixels and back again.
    val density = LocalDensity.current
    // 30% of the screen height in pixels, converted back to a dp value
    val maxHeight =
        with(density) { (LocalConfiguration.current.screenHeightDp.dp.toPx() * 0.3f).toDp() }

    // The modifier, both boolean flags and onDismiss are passed straight through. The dialog's
    // content lambda supplies the layout.
    Talk360Dialog(modifier, true, true, onDismiss) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // createRefs destructures into three references. Only the list is attached to a
            // composable here, and the other two are used as its anchors.
            val (title, list, button) = createRefs()

            // The top and bottom links from TitleToButtonConstraint place the column 8dp below the
            // title and 12dp above the button. heightIn sets only an upper limit, so a short list
            // stays as tall as its content.
            Column(
                modifier = Modifier
                    .constrainAs(list, TitleToButtonConstraint(title, button))
                    .heightIn(max = maxHeight)
            ) {
                // One bullet row is added per string, in list order. An empty list gives an empty
                // column.
                permissionsToExplain.forEach { item ->
                    BulletListItem(item)
                }
            }
        }
    }
}

/**
 * Uses the same body2 style, colour and start alignment as the bullet rows, but without a bullet.
 */
@Composable
private fun SingleTextItem(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.body2.copy(
            color = SpaceBlue50,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )
    )
}

/**
 * Builds one row from a bullet glyph, an 8dp gap and the text. Top alignment keeps the bullet
 * level with the first line when the text wraps.
 */
@Composable
private fun BulletListItem(text: String) {
    // List item layout
    Row(
        modifier = Modifier.padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Bullet point
        Text(
            text = AnnotatedString("•"),
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        )

        // This fixed gap separates the bullet from the text in every row.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        )
    }
}

/**
 * Renders the dialog inside the app theme with sample strings and empty callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun PermissionExplanationDialogPreview() {
    Talk360Theme {
        PermissionExplanationDialog(
            permissionsToExplain = listOf(
                "• برای دسترسی به قابلیت آوا، به اجازه استفاده از میکروفن و حافظه داخلی نیاز داریم.\n",
                "• برای تماس‌گرفتن، به دسترسی به مخاطبین نیاز داریم.\n",
                "• برای ارسال همگروهی، به دسترسی به مخاطبین نیاز داریم.\n",
                "• برای ذخیره نسخهٔ فایلی قبض‌های تلفن ثابت به حافظهٔ دستگاه نیاز داریم.\n",
                "• برای انتخاب لوگو از تصاویر رسانه‌ای برای مشارکت نماینده، به دسترسی حافظهٔ داخلی نیاز داریم.\n",
                "• برای ذخیره‌سازی عکس پس‌زمینۀ دلخواه، نیاز به دسترسی به حافظهٔ داخلی داریم.\n"
            ),
            onContinueClicked = {

            },
            onDismiss = {

            }
        )
    }
}
