/*
 * Lays out the marketplace intro: a centred illustration, title and message filling the space
 * above a full-width get-started button. The back and get-started callbacks are passed straight to
 * the top bar and button. The screen holds no state.
 */
package com.norvoza.ui.marketplace.intro.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.compose.theme.heroBold

/**
 * First visit of the marketplace: what it offers, and "get started" to its home.
 */
@Composable
fun MarketplaceIntroScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onGetStartedClick: () -> Unit,
) {
    // Scaffold padding is applied before the screen's own 28dp horizontal and 16dp vertical
    // padding, so content clears the top bar first.
    Talk360Scaffold(modifier = modifier, onBackPressed = onBackClick) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 28.dp, vertical = 16.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives this inner column all the height the button does not use.
            // Arrangement.Center centres the illustration and text within it, so the button stays
            // at the bottom while the text block sits in the middle.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Decorative image: a null content description keeps it out of accessibility
                // announcements.
                Image(painter = painterResource(R.drawable.ic_marketplace_intro), contentDescription = null)
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.marketplace_intro_title),
                    style = heroBold.copy(color = Talk360SpaceBlue70, textAlign = TextAlign.Center),
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.marketplace_intro_message),
                    style = MaterialTheme.typography.body1.copy(color = Talk360SpaceBlue70, textAlign = TextAlign.Center),
                )
            }
            // The button fills the width inside the 28dp side padding.
            Talk360TextButton(
                text = stringResource(R.string.marketplace_intro_get_started),
                modifier = Modifier.fillMaxWidth(),
                onClick = onGetStartedClick,
            )
        }
    }
}
