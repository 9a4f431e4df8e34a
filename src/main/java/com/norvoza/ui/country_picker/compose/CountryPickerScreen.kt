/*
 * Renders a country picker: a scaffold with one of two top bars, a search field and a lazy list of
 * countries, where each row shows an optional flag and the country name. The screen keeps no state
 * of its own. It reads CountryPickerUiState and reports query edits, row taps, back and close
 * through callbacks, so the search text and the list change only when the caller passes in new
 * state. Item draws one row, and the previews build both top bar variants from
 * CountryPickerUiState.preview().
 */
package com.norvoza.ui.country_picker.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.norvoza.R
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360SearchView
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.country_picker.CountryPickerUiState

@Composable
fun CountryPickerScreen(
    state: CountryPickerUiState,
    modifier: Modifier = Modifier,
    useDefaultTopBar: Boolean,
    onCountryItemSelected: ((CountryDomainModel) -> Unit),
    onQueryUpdated: ((String) -> Unit),
    onBackPressed: (() -> Unit),
    onClosePressed: (() -> Unit)? = null,
) {
    val topBarTitle = stringResource(id = R.string.country_selector_title)

    // useDefaultTopBar picks exactly one bar. When it is true, title and onBackPressed go to the
    // scaffold and customTopBar is null. When it is false, both of those are null and the overlay
    // toolbar takes back and close instead.
    Talk360Scaffold(
        modifier = modifier,
        onBackPressed = if (useDefaultTopBar) onBackPressed else null,
        title = if (useDefaultTopBar) {
            {
                Talk360TopBarTitle(title = topBarTitle)
            }
        } else {
            null
        },
        customTopBar = if (!useDefaultTopBar) {
            {
                // When onClosePressed is null, this bar's close click does nothing.
                CountryPickerOverlayToolBar(
                    title = topBarTitle,
                    onClosePressed = { onClosePressed?.invoke() },
                    onBackPressed = onBackPressed,
                )
            }
        } else {
            null
        }
    ) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(innerPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The field shows state.query and hands each edit to onQueryUpdated. Nothing here
            // filters the list below, which renders state.countries exactly as given.
            Talk360SearchView(
                query = state.query,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp),
                hint = R.string.menu_search,
                onQueryChanged = onQueryUpdated,
            )

            // The list has no weight or height of its own. It sits under the search field in the
            // Column and scrolls within the space that is left.
            LazyColumn(modifier = Modifier) {
                // Keying by countryCode keeps a row's identity when the list is filtered or
                // reordered. LazyColumn keys must be unique, so two countries with the same
                // countryCode would fail at runtime.
                items(
                    items = state.countries,
                    key = { it.countryCode }
                ) { country ->
                    Item(
                        data = country,
                        onCountryItemSelected = onCountryItemSelected
                    )
                }
            }
        }
    }
}

/**
 * The opt-in is needed because the clickable Surface overload used below is marked experimental in
 * Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun Item(
    data: CountryDomainModel,
    modifier: Modifier = Modifier,
    onCountryItemSelected: ((CountryDomainModel) -> Unit),
) {
    // The whole padded row is the click target. The callback gets the full CountryDomainModel
    // rather than a position, so it stays correct after filtering changes which countries are
    // shown.
    Surface(
        onClick = { onCountryItemSelected.invoke(data) },
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp)
            ,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (data.countryFlagPath != null) {
                // The flag loads asynchronously through Coil from countryFlagPath. A progress
                // indicator fills the 24dp slot while it loads. The description is null because
                // the name text beside it already identifies the country.
                SubcomposeAsyncImage(
                    model = data.countryFlagPath,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    loading = { CircularProgressIndicator() }
                )
            } else {
                // Keeps the name aligned when there is no flag
                Box(modifier = Modifier.size(24.dp))
            }

            // The name keeps body1 typography but has its color overridden, so it does not follow
            // the Surface's content color.
            Text(
                text = data.countryName,
                style = MaterialTheme.typography.body1.copy(color = Talk360SpaceBlue80)
            )
        }
    }
}

@Preview
@Composable
private fun ItemPreview() {

    val previewStubState = CountryPickerUiState.preview()
    // first() throws if the preview state has no countries, so this preview depends on preview()
    // returning at least one.
    val countryItem = previewStubState.countries.first()

    Talk360Theme {
        Item(
            data = countryItem,
            onCountryItemSelected = { },
        )
    }
}

@Preview(
    name = "Language Tabs Preview (non overlay)",
    showBackground = true, backgroundColor = 0xFFFFFF,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showSystemUi = true,
    device = "spec:width=1080px,height=1920px",
)
/**
 * Shows the default top bar, with a title and a back action, on a fixed 1080x1920 px device.
 */
@Composable
private fun CountryPickerScreenPreview_NonOverlay() {
    Talk360Theme {
        CountryPickerScreen(
            state = CountryPickerUiState.preview(),
            useDefaultTopBar = true,
            onCountryItemSelected = { },
            onQueryUpdated = { },
            onBackPressed = { },
        )
    }
}

@Preview(
    name = "Language Tabs Preview (overlay)",
    showBackground = true, backgroundColor = 0xFFFFFF,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showSystemUi = true,
    device = "spec:width=1080px,height=1920px",
)
/**
 * Shows the overlay toolbar variant, where the scaffold gets no title or back handler and the
 * custom bar supplies both.
 */
@Composable
private fun CountryPickerScreenPreview_Overlay() {
    Talk360Theme {
        // onClosePressed is left out here, so the overlay's close click does nothing.
        CountryPickerScreen(
            state = CountryPickerUiState.preview(),
            useDefaultTopBar = false,
            onCountryItemSelected = { },
            onQueryUpdated = { },
            onBackPressed = { },
        )
    }
}
