/*
 * Renders the mobile top-up contact picker as a scaffold with a tab row: one tab lists the user's
 * contacts with a search field, and the other lets the user type a phone number and pick its
 * country. All data arrives as a single ContactSelectorHostUiState. User input, except back
 * navigation, goes out as ContactSelectorHostScreenAction values through one callback, so the host
 * decides every change. The composables keep only the selected tab index and the list scroll
 * position themselves. Dialogs for explaining permissions and for choosing among several numbers
 * appear over the contacts tab whenever the state asks for them.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector.compose

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.compose.common.PermissionExplanationDialog
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360SearchView
import com.norvoza.ui.compose.components.Talk360Toolbar
import com.norvoza.ui.compose.theme.Talk360MaterialTheme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.contact_list.compose.ContactEmptyScreen
import com.norvoza.ui.marketplace.mobile_topup.contact_selector.ContactSelectorHostScreenAction
import com.norvoza.ui.marketplace.mobile_topup.contact_selector.ContactSelectorHostUiState
import com.norvoza.ui.marketplace.mobile_topup.contact_selector.compose.components.EnterPhoneNumberScreen

/**
 * Entry point for the screen. onBackPressed goes only to the scaffold, while all other interaction
 * is reported through onContactListScreenAction.
 */
@Composable
fun ContactSelectorHostScreen(
    state: ContactSelectorHostUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onContactListScreenAction: (ContactSelectorHostScreenAction) -> Unit,
) {
    // The custom toolbar has an empty title, no back button and a no-op back handler. Tab titles
    // are resolved here with stringResource, which can only run inside composition, so state.tabs
    // holds resource ids and the content receives plain strings.
    Talk360Scaffold(
        modifier = modifier,
        customTopBar = { Talk360Toolbar(title = "", onBackPressed = { }, showActions = false, showBackButton = false) },
        onBackPressed = onBackPressed,
    ) { paddingValues ->
        val tabs = state.tabs.map { stringResource(it) }
        ContactSelectorHostScreenContent(
            state = state,
            values = paddingValues,
            tabs = tabs,
            onContactListScreenAction = onContactListScreenAction,
        )
    }
}

/**
 * Draws the tab row, then switches the body on the locally selected tab.
 */
@Composable
private fun ContactSelectorHostScreenContent(
    state: ContactSelectorHostUiState,
    values: PaddingValues,
    tabs: List<String>,
    onContactListScreenAction: (ContactSelectorHostScreenAction) -> Unit,
) {
    // The visible tab follows this remembered index, not anything in state, and it starts at 0 so
    // the contacts tab opens first. TabSelected only tells the host which tab was picked.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The indicator looks up tabPositions[selectedTabIndex], so tabs must hold at least one
        // title, because index 0 is read on the first frame.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier.height(48.dp),
            backgroundColor = Color.White,
            contentColor = Talk360SpaceBlue70,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[selectedTabIndex])
                        .height(3.dp)
                        .background(Talk360SpaceBlue70),
                )
            },
        ) {
            // One Tab per title in list order. A click updates the local index before reporting
            // it, so the switch happens even if the host ignores the action.
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTabIndex == index,
                    onClick = {
                        selectedTabIndex = index
                        onContactListScreenAction(ContactSelectorHostScreenAction.TabSelected(index))
                    },
                    modifier = Modifier.background(Color.White),
                    text = {
                        Text(text = title)
                    },
                )
            }
        }
        // Only indices 0 and 1 have bodies. A third title would render as a tab that shows nothing
        // below the row.
        when (selectedTabIndex) {
            // weight(1f) gives the contacts body all the height left under the 48dp tab row.
            0 -> YourContactsScreen(
                modifier = Modifier.weight(1f),
                values = values,
                state = state,
                onAction = onContactListScreenAction,
            )

            1 -> {
                // A null number is shown as an empty field.
                val phoneNumber = state.phoneNumber.orEmpty()
                val country = state.selectedCountry
                val isValidPhoneNumber = state.isPhoneNumberValid
                // The field is fully driven by state: each edit is only reported, so the text
                // shown is whatever the host puts back into phoneNumber.
                EnterPhoneNumberScreen(
                    phoneNumber = phoneNumber,
                    selectedCountry = country,
                    isValid = isValidPhoneNumber,
                    onCountrySelectorClicked = {
                        onContactListScreenAction(ContactSelectorHostScreenAction.CountrySelectorClicked)
                    },
                    onTextFieldValueChange = {
                        onContactListScreenAction(ContactSelectorHostScreenAction.EnterPhoneTextChanged(it))
                    },
                    onContinueClicked = {
                        onContactListScreenAction(ContactSelectorHostScreenAction.ContinueClicked)
                    },
                )
            }
        }
    }
}


/**
 * Contacts tab: an optional search field, then either the contact list or a permission prompt,
 * with dialogs and a loading spinner layered on top.
 */
@Composable
private fun YourContactsScreen(
    modifier: Modifier = Modifier,
    values: PaddingValues,
    state: ContactSelectorHostUiState,
    onAction: (ContactSelectorHostScreenAction) -> Unit,
) {
    val lazyListState = rememberLazyListState()

    // Starting a scroll hides the soft keyboard and clears focus, so the search field stops
    // covering the list. This check reruns whenever isScrollInProgress changes.
    if (lazyListState.isScrollInProgress) {
        LocalSoftwareKeyboardController.current?.hide()
        LocalFocusManager.current.clearFocus()
    }
    // The outer Box lets the loading spinner below draw over the whole column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The search field and its top spacing appear only once contacts permission is
            // granted.
            if (state.isContactsPermissionGranted) {
                Spacer(modifier = Modifier.height(16.dp))
                Talk360SearchView(
                    query = state.query,
                    hint = R.string.marketplace_search_contacts_hint,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    showKeyboard = state.shouldShowKeyboard,
                    onQueryChanged = {
                            onAction(ContactSelectorHostScreenAction.SearchQueryChanged(it))
                        },
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Order matters here. A non-empty list is shown even while loading or without
                // permission. An empty list shows the settings prompt only when not loading and
                // permission is missing. Any other case, such as an empty list with permission
                // granted, leaves the area blank.
                when {
                    state.contacts.isNotEmpty() -> LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(values),
                        state = lazyListState,
                    ) {
                        // The self entry is recognised only as the first element with _id
                        // "user_self". A match anywhere else in the list is treated as an ordinary
                        // contact.
                        val userSelfContact: ContactModel? = state.contacts.firstOrNull()
                        if (userSelfContact?._id == "user_self") {
                            item {
                                YourContactsItem(
                                    contact = userSelfContact,
                                    onAction = onAction,
                                )
                            }
                        }
                        // The header counts all entries, including self. For example, [self, A]
                        // gets a header over A. [self] alone gets no header, and neither does [A]
                        // alone.
                        if (state.contacts.size > 1) {
                            item {
                                Text(
                                    text = stringResource(id = R.string.marketplace_all_contacts)
                                        .uppercase(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    style = Talk360MaterialTheme.typography.body2
                                        .copy(color = Talk360MaterialTheme.colorScheme.primary),
                                    textAlign = TextAlign.Start,
                                )
                            }
                        }
                        // List rows start after the first entry only when it was shown above as
                        // the self contact.
                        val remainingContacts = if (userSelfContact?._id == "user_self") {
                            state.contacts.drop(1)
                        } else {
                            state.contacts
                        }

                        // LazyColumn needs unique keys. Each key joins _id, name and the numbers'
                        // string form, so two entries equal in all three would clash.
                        items(
                            count = remainingContacts.size,
                            key = { index ->
                                val contact = remainingContacts[index]
                                "${contact._id}${contact.name}${contact.numbers}"
                            },
                        ) { index: Int ->
                            val contact = remainingContacts[index]
                            ContactRow(
                                contact = contact,
                                onAction = onAction,
                            )
                        }
                    }
                    // ContactEmptyScreen offers a route to system settings, reported as
                    // GoToSettingsClicked.
                    !state.loading && !state.isContactsPermissionGranted -> {
                        ContactEmptyScreen(
                            modifier = Modifier.padding(values),
                            onGoToSettingsClicked = {
                                onAction(ContactSelectorHostScreenAction.GoToSettingsClicked)
                            }
                        )
                    }
                }
            }

            // Visibility is decided by the state's own method, and the dialog shows
            // state.permissionsToExplain. Both buttons are only reported, so the host must change
            // state to close it.
            if (state.isPermissionExplanationDialogVisible()) {
                PermissionExplanationDialog(
                    permissionsToExplain = state.permissionsToExplain,
                    onContinueClicked = {
                        onAction(ContactSelectorHostScreenAction.PermissionExplanationDialogContinueClicked)
                    },
                    onDismiss = {
                        onAction(ContactSelectorHostScreenAction.PermissionExplanationDialogDismissed)
                    },
                )
            }

            // A non-null multiplePhoneNumberContact opens the number chooser. A pick is reported
            // as ContactClicked with the value the dialog passes back.
            state.multiplePhoneNumberContact?.let {
                PhoneNumberSelectorDialog(
                    multiplePhoneNumberContact = it,
                    onPhoneNumberSelectorDialogDismissed = {
                        onAction(ContactSelectorHostScreenAction.PhoneNumberSelectorDialogDismissed)
                    },
                    onContactSelected = {
                        onAction(ContactSelectorHostScreenAction.ContactClicked(it))
                    },
                )
            }
        }

        // Drawn after the column inside the same Box, so the centred spinner sits on top of any
        // list or prompt while loading is true.
        if (state.loading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * The self entry ("top up yourself") shown above the contacts section.
 */
@Composable
private fun YourContactsItem(
    contact: ContactModel,
    onAction: (ContactSelectorHostScreenAction) -> Unit,
) = ContactRow(contact = contact, onAction = onAction)

/**
 * One contact; a tap reports it to the host, which returns its number or asks which one.
 */
@Composable
private fun ContactRow(
    contact: ContactModel,
    onAction: (ContactSelectorHostScreenAction) -> Unit,
) {
    // ContactSelectorItemView supplies the clicked value, which is forwarded unchanged as
    // ContactClicked.
    ContactSelectorItemView(
        contactModel = contact,
        onContactClicked = { onAction(ContactSelectorHostScreenAction.ContactClicked(it)) },
    )
}

/**
 * The two previews differ only in night mode and background, so both themes can be checked side by
 * side.
 */
@Preview(
    name = "Light Mode",
    group = "general",
)
@Preview(
    name = "Dark Mode",
    group = "general",
    uiMode = UI_MODE_NIGHT_YES,
    backgroundColor = 0xFF444444,
)
@Composable
private fun PreviewContactSelectorHostScreen() {
    // Preview state with both tab titles, a selected country and the query "2". The callbacks are
    // empty, so tapping a tab in the preview changes only the local tab index.
    Talk360Theme {
        ContactSelectorHostScreen(
            state = ContactSelectorHostUiState(
                tabs = listOf(R.string.marketplace_contacts_tab_title, R.string.marketplace_enter_phone_number_tab_title),
                selectedCountry = CountryDomainModel(
                    countryName = "New Zealand",
                    countryCode = "NZ",
                ),
                query = "2",
            ),
            onBackPressed = {},
            onContactListScreenAction = {},
        )
    }
}
