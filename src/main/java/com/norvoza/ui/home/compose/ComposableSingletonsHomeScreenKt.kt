package com.norvoza.ui.home.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.norvoza.ui.compose.components.Talk360TopBarTitle

/**
 * Each value is created once and shared, so the same lambda instance is reused on every
 * recomposition. The recent calls and daily news headers add a 4 dp spacer below them. The credits
 * header does not, and the daily news header also has 22 dp top padding.
 */
internal object ComposableSingletonsHomeScreenKt {

    // Top bar title of the home screen.
    internal val topBarTitle: @Composable () -> Unit = {
        Talk360TopBarTitle(title = androidx.compose.ui.res.stringResource(id = com.norvoza.R.string.tab_item_home))
    }

    // Header of the credits and rates section.
    internal val creditsAndRatesHeader: @Composable LazyItemScope.() -> Unit = {
        val str = androidx.compose.ui.res.stringResource(id = com.norvoza.R.string.home_credits_rates_header)
        Text(text = str, style = androidx.compose.material.MaterialTheme.typography.h1.copy(color = com.norvoza.ui.compose.theme.Talk360SpaceBlue80, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold, textAlign = androidx.compose.ui.text.style.TextAlign.Start))
    }

    // Header of the recent calls section.
    internal val recentCallsHeader: @Composable LazyItemScope.() -> Unit = {
        val str = androidx.compose.ui.res.stringResource(id = com.norvoza.R.string.home_recent_calls_header)
        Text(text = str, style = androidx.compose.material.MaterialTheme.typography.h1.copy(color = com.norvoza.ui.compose.theme.Talk360SpaceBlue80, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold, textAlign = androidx.compose.ui.text.style.TextAlign.Start))
        Spacer(modifier = androidx.compose.ui.Modifier.height(4.dp))
    }

    /**
     * This is a 24 dp gap with the same body as recentCallsBottomSpacer. Editing one leaves the other unchanged.
     */
    internal val recentCallsTopSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = androidx.compose.ui.Modifier.height(24.dp))
    }

    /**
     * This is the same 24 dp gap as recentCallsTopSpacer, kept as a separate value.
     */
    internal val recentCallsBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = androidx.compose.ui.Modifier.height(24.dp))
    }

    // Header of the daily news section.
    internal val dailyNewsHeader: @Composable LazyItemScope.() -> Unit = {
        val modifier = androidx.compose.ui.Modifier.padding(top = 22.dp)
        val str = androidx.compose.ui.res.stringResource(id = com.norvoza.R.string.home_daily_news_header)
        Text(text = str, modifier = modifier, style = androidx.compose.material.MaterialTheme.typography.h1.copy(color = com.norvoza.ui.compose.theme.Talk360SpaceBlue80, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold, textAlign = androidx.compose.ui.text.style.TextAlign.Start))
        Spacer(modifier = androidx.compose.ui.Modifier.height(4.dp))
    }

    /**
     * This 14 dp gap is smaller than the 24 dp gaps in recentCallsTopSpacer and recentCallsBottomSpacer.
     */
    internal val creditsAndRatesHeaderSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = androidx.compose.ui.Modifier.height(14.dp))
    }

    /**
     * Renders HomeScreen from HomeUiState.preview() with a no-op action handler, so user actions
     * change nothing.
     */
    internal val screenPreview: @Composable () -> Unit = {
        HomeScreen(com.norvoza.ui.home.HomeUiState.preview(), onHomeScreenAction = {})
    }
}
