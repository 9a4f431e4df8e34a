/*
 * Renders the contacts tab as a Compose screen built only from a ContactListUiState, and reports
 * user actions back through one ContactListScreenAction callback. ContactListScreen fills a
 * scaffold with a title, a credits view, a search field shown only when contacts permission is
 * granted, and a lazy list with one sticky header per map key. When there are no contacts,
 * permission is missing and nothing is loading, it shows ContactEmptyScreen instead. A loading
 * spinner and the permission explanation dialog are drawn over the content, each based on flags in
 * the state. Two previews render a populated and a mostly default state.
 */
package com.norvoza.ui.contact_list.compose

import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.ui.compose.components.AccountCreditsViewState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.ui.compose.common.PermissionExplanationDialog
import com.norvoza.ui.compose.components.AccountCreditsView
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360SearchView
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.contact_list.ContactListScreenAction
import com.norvoza.ui.contact_list.ContactListUiState

/**
 * Holds no state of its own except the list scroll position; everything shown comes from state, so
 * a change only appears once the caller passes a new ContactListUiState.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContactListScreen(
    state: ContactListUiState,
    modifier: Modifier = Modifier,
    onContactListScreenAction: (ContactListScreenAction) -> Unit
) {
    Talk360Scaffold(
        modifier = modifier,
        title = {
            Text(
                text = stringResource(R.string.tab_item_contacts),
                style = MaterialTheme.typography.h3
            )
        },
        topBarActions = {
            AccountCreditsView(
                state = state.accountCreditsViewState,
                model = state.balanceParametersModel
            ) {
                // The credits view's click is turned into BuyCreditClicked, so the caller handles
                // purchases like any other screen action.
                onContactListScreenAction(ContactListScreenAction.BuyCreditClicked)
            }
        },
    ) { innerPadding ->
        val scrollState = rememberLazyListState()

        // Scrolling the list dismisses the keyboard and the search focus
        if (scrollState.isScrollInProgress) {
            // Reading isScrollInProgress subscribes this content to scroll changes, so these calls
            // run again on each recomposition while a scroll is active, not once per gesture.
            LocalSoftwareKeyboardController.current?.hide()
            LocalFocusManager.current.clearFocus()
        }

        // The scaffold's inner padding keeps the column below the top bar.
        Column(
            modifier = modifier.padding(innerPadding).fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Without permission the search field and its top spacer are skipped, so the list area
            // starts after the single spacer below.
            if (state.isContactsPermissionGranted) {
                Spacer(modifier = Modifier.height(16.dp))

                Talk360SearchView(
                    state.query,
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    showKeyboard = state.shouldShowKeyboard
                ) {
                    onContactListScreenAction(ContactListScreenAction.SearchQueryChanged(it))
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Box(modifier = Modifier.fillMaxSize()) {
                // Three outcomes: any contacts show the list whatever the permission flag; no
                // contacts, not loading and no permission show the settings prompt; no contacts
                // while loading or with permission leave this box blank, and the spinner below may
                // cover it.
                if (state.contacts.isNotEmpty()) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize()
                            .then(Modifier.padding(horizontal = 16.dp)),
                        state = scrollState,
                    ) {
                        // Sections appear in the order the map yields its entries; in the preview,
                        // mapOf keeps insertion order, so A, J, Z.
                        for ((initial, contactsForInitial) in state.contacts) {
                            stickyHeader(key = initial) {
                                Text(
                                    modifier = Modifier.padding(
                                        top = 4.dp,
                                        bottom = 2.dp
                                    ),
                                    style = MaterialTheme.typography.h1,
                                    color = Talk360SpaceBlue80,
                                    text = if (initial == "Favorites") stringResource(R.string.tab_item_favorites) else initial,
                                )
                            }

                            items(
                                items = contactsForInitial,
                                key = { (initial + it._id + it.name + it.numbers) }) { contact ->
                                Modifier.fillMaxWidth()
                                ContactItemView(
                                    modifier = Modifier.animateItem(),
                                    contactModel = contact,
                                    currency = state.userCurrency,
                                    onContactClicked = {
                                        onContactListScreenAction(
                                            ContactListScreenAction.ContactClicked(it)
                                        )
                                    },
                                    code = state.countryCode
                                )
                            }
                        }
                    }
                } else if (!state.loading && !state.isContactsPermissionGranted) {
                    ContactEmptyScreen(modifier = Modifier.padding(innerPadding)) {
                        // The screen does not open settings itself; it only reports
                        // GoToSettingsClicked.
                        onContactListScreenAction(ContactListScreenAction.GoToSettingsClicked)
                    }
                }
            }
        }

        // This is drawn after the column, so it sits on top of it. It needs hasContacts to be
        // false, so with loading true and hasContacts true, no spinner appears and the existing
        // list stays visible.
        if (state.loading && !state.hasContacts)
            Box(modifier = Modifier.fillMaxSize()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }

        // Visibility depends only on state, so continuing or dismissing just reports an action,
        // and the dialog stays until a new state clears the flag.
        if (state.isPermissionExplanationDialogVisible)
            PermissionExplanationDialog(
                permissionsToExplain = state.permissionsToExplain,
                onContinueClicked = {
                    onContactListScreenAction(ContactListScreenAction.PermissionExplanationDialogContinueClicked)
                },
                onDismiss = {
                    onContactListScreenAction(ContactListScreenAction.PermissionExplanationDialogDismissed)
                }
            )
    }
}

/**
 * Centered prompt asking the user to grant contacts access through settings; the click is passed
 * straight to the button.
 */
@Composable
fun ContactEmptyScreen(
    modifier: Modifier = Modifier,
    onGoToSettingsClicked: () -> (Unit),
) {
    // spacedBy puts 8dp between children and centers the group vertically. With the 4dp spacer,
    // the image-to-title gap is 8 + 4 + 8 = 20dp.
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(R.drawable.addcontacts_illustration),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = stringResource(R.string.contacts_go_to_settings_title),
            style = MaterialTheme.typography.h1,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.contacts_go_to_settings_body),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center
        )

        Talk360TextButton(
            stringResource(R.string.contact_list_permission_button_title),
            modifier = Modifier.fillMaxWidth(),
            onClick = onGoToSettingsClicked
        )
    }
}


/**
 * Three sections with two, four and five contacts. Because contacts are not empty, the list
 * renders whatever the permission flag is. The trailing lambda ignores all actions.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewContactListScreen() {
    Talk360Theme {
        ContactListScreen(
            state = ContactListUiState(
                contacts = mapOf(
                    "A" to listOf(
                        ContactModel("a1", "Anna Sample", numbers = listOf(NumberWithType("1234567890"))),
                        ContactModel("a2", "Arno Sample", numbers = listOf(NumberWithType("1234567890"))),
                    ),
                    "J" to listOf(
                        ContactModel("j1", "Jack Sample", numbers = listOf(NumberWithType("+15550100001"))),
                        ContactModel("j2", "Jade Sample", numbers = listOf(NumberWithType("+15550100002"))),
                        ContactModel("j3", "Jade Sample Two", numbers = listOf(NumberWithType("+15550100002"))),
                        ContactModel("j4", "Jack Sample Two", numbers = listOf(NumberWithType("+15550100001"))),

                        ),
                    "Z" to listOf(
                        ContactModel("z1", "Zoe Sample", numbers = listOf(NumberWithType("1234567890"))),
                        ContactModel("z2", "Zoe Sample One", numbers = listOf(NumberWithType("1234567890"))),
                        ContactModel("z3", "Zoe Sample Two", numbers = listOf(NumberWithType("1234567890"))),
                        ContactModel("z4", "Zoe Sample Three", numbers = listOf(NumberWithType("1234567890"))),
                        ContactModel("z5", "Zoe Sample Four", numbers = listOf(NumberWithType("1234567890"))),

                    )
                ),
                accountCreditsViewState = AccountCreditsViewState.INDIVIDUAL
            ),
        )  {
        }
    }
}

/**
 * Only the credits view state is set; every other field uses ContactListUiState defaults, and the
 * trailing lambda ignores all actions.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewEmptyContactListScreen() {
    Talk360Theme {
        ContactListScreen(
            state = ContactListUiState(
                accountCreditsViewState = AccountCreditsViewState.INDIVIDUAL
            ),
        )  {
        }
    }
}
