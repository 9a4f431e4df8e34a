/*
 * Renders the language-selection screen: a scaffold with a back action whose body is a
 * ConstraintLayout holding a scrolling list of languages above a footer pinned to the bottom.
 * ChangeLanguageScreen reads the language list and the current language from
 * ChangeLanguageUiState. It marks the row whose countryCode matches the current language and
 * passes each row's name, flag URL and selected flag to LanguageItem to draw. The rows have no
 * click handler, so apart from back the only action is the footer text, which calls
 * onChangeLanguageClicked. Data flows one way, from state to UI, and nothing here holds state of
 * its own.
 */
package com.norvoza.ui.menu.language.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.SubcomposeAsyncImage
import com.norvoza.R
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue20
import com.norvoza.ui.compose.theme.Talk360SpaceBlue5
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.menu.language.ChangeLanguageUiState

@Composable
fun ChangeLanguageScreen(
    state: ChangeLanguageUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onChangeLanguageClicked: () -> Unit
) {
    Talk360Scaffold(
        modifier = modifier.systemBarsPadding(),
        onBackPressed = onBackPressed,
        title = {
            Text(text = stringResource(R.string.language_selector_title))
        },
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            val (content, bottomLayout) = createRefs()

            // The list appears only when both the language list and the current language are
            // present; otherwise only the footer remains.
            if (state.languages.isNotEmpty() && state.selectedLanguage != null) {
                LazyColumn(
                    modifier = Modifier
                        .constrainAs(content) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // Anchoring the list's bottom to the footer's top, together with
                            // fillToConstraints height, limits the list to the space above the
                            // footer, so it scrolls instead of running underneath it.
                            bottom.linkTo(bottomLayout.top)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                ) {
                    items(
                        items = state.languages,
                        key = { language: CountryDomainModel -> language.countryCode },
                    ) { item ->
                        val languageName = item.countryName
                        val languageCode = item.countryCode
                        val flagUrl = item.countryFlagPath
                        val selected =
                            languageCode == state.selectedLanguage.countryCode

                        // A divider is drawn before every row, including the first, so a line
                        // separates the top bar from the list.
                        Divider(color = Talk360SpaceBlue5)
                        LanguageItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 18.dp, horizontal = 24.dp),
                            name = languageName,
                            iconUrl = flagUrl,
                            selected = selected
                        )
                    }
                }
            }

            Column(
                modifier = Modifier.constrainAs(bottomLayout) {
                    // The footer is attached only at the bottom and the sides, so its height comes
                    // from its content, and the list takes the rest of the height.
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                }
            ) {
                Divider(color = Talk360SpaceBlue20)
                Text(
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 12.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable { onChangeLanguageClicked() },
                    text = stringResource(id = R.string.language_selector_button_title),
                    style = MaterialTheme.typography.subtitle1.copy(color = Talk360SpaceBlue70)
                )
            }
        }
    }
}

@Composable
fun LanguageItem(
    modifier: Modifier = Modifier,
    name: String? = null,
    iconUrl: String? = null,
    selected: Boolean = false,
) {
    Row(
        modifier = modifier.padding(horizontal = 5.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null URL gets an empty 24dp box in the icon's place, so names in rows with and without
        // flags start at the same horizontal position.
        if (iconUrl != null) {
            SubcomposeAsyncImage(
                modifier = Modifier.size(24.dp),
                model = iconUrl,
                contentDescription = null,
                loading = {
                    //no op
                }
            )
        } else {
            Box(modifier = Modifier.size(24.dp))
        }
        Text(
            modifier = Modifier.padding(start = 24.dp),
            text = if(selected) stringResource(R.string.language_selector_row_selected, name.toString()) else name.toString(),
            style = MaterialTheme.typography.body1.copy(
                color = Talk360SpaceBlue70,
                fontWeight = if (selected) { FontWeight.SemiBold } else { FontWeight.Normal }
            )
        )
    }
}

@Preview
@Composable
private fun PreviewChangeLanguageScreen() {
    Talk360Theme {
    }
}
