/*
 * Draws a full-width header with a back arrow pinned to the top-start corner and the contact's
 * name and picture centered in the same Box, so the two overlap rather than sit in a row. A click
 * on the arrow goes straight to onBackClick. The contact and bitmap pass unchanged, possibly null,
 * to NameAndImageView. A preview shows it with a sample favorite contact and no bitmap.
 */
package com.norvoza.ui.contact_details.compose

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.norvoza.R
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun ToolBarView(contact: ContactModel?, bitmap: Bitmap?, onBackClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The interaction source is remembered so it persists across recompositions, and the
        // unbounded ripple lets the press effect spread past the icon's edges.
        Image(painter = painterResource(id = R.drawable.ic_back), contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = ripple(bounded = false), onClick = onBackClick))

        // Contact name and picture
        NameAndImageView(modifier = Modifier.align(Alignment.Center), bitmap = bitmap, model = contact)
    }
}

@Preview(showBackground = true, widthDp = 400, heightDp = 200)
@Composable
private fun ToolBarViewPreview() {
    Talk360Theme {
        ToolBarView(ContactModel("2831", "Jane Sample", Uri.EMPTY, listOf(), HashMap(), isFavorite = true), bitmap = null, onBackClick = {})
    }
}
