/*
 * Renders a contact's details screen from a ContactDetailsUiState and keeps no state of its own;
 * the shown interactions are reported as ContactDetailsScreenAction values through one callback.
 * The layout is a toolbar, then either a no-numbers message or one row per phone number priced by
 * position in the rates list, then share-credit and optional top-up actions when numbers exist. A
 * permission explanation dialog and a phone number selector dialog are added inside the scaffold
 * whenever the state asks for them. A preview builds a sample state with two numbers and matching
 * rates.
 */
package com.norvoza.ui.contact_details.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.ui.compose.common.PermissionExplanationDialog
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.contact_details.ContactDetailsScreenAction
import com.norvoza.ui.contact_details.ContactDetailsUiState
import com.norvoza.ui.marketplace.mobile_topup.contact_selector.compose.PhoneNumberSelectorDialog

/**
 * Stateless screen: every visible change has to come from the caller passing a new state, and
 * clicks only emit actions, so the caller owns all reactions such as navigation or favoriting.
 */
@Composable
fun ContactDetailsScreen(
    state: ContactDetailsUiState,
    onContactDetailsScreenAction: (ContactDetailsScreenAction) -> Unit
) {
    // Content is inset three times: system bars, the scaffold's own padding values, then a fixed
    // 16dp margin.
    Talk360Scaffold(
        modifier = Modifier.systemBarsPadding()
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ToolBarView(
                state.contactModel,
                state.contactPhoto,
                onBackClick = { onContactDetailsScreenAction(ContactDetailsScreenAction.BackClicked) },
            )

            // Fall back to the contact's own numbers when the state has none
            val phoneNumbers = state.numbers.ifEmpty {
                // A null contactModel gives an empty list, so with no state numbers and no contact
                // the empty message is shown instead of failing.
                state.contactModel?.numbers.orEmpty()
            }

            // The empty branch uses a taller 32dp gap above the centered message, while the list
            // branch below uses 24dp.
            if (phoneNumbers.isEmpty()) {
                Spacer(modifier = Modifier.height(32.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.contact_detail_no_phone_numbers),
                        style = MaterialTheme.typography.body1.copy(
                            color = SpaceBlue80
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                Spacer(modifier = Modifier.height(24.dp))
                // Rates are matched to numbers by position, and getOrNull gives null when rates is
                // null or too short. For example, rates [0.1, 0.2] with three numbers leaves the
                // third row with a null costPerMinute. When the fallback list is used, the indexes
                // refer to the contact's own numbers.
                phoneNumbers.forEachIndexed { index, number ->

                    val rate = state.rates?.getOrNull(index)
                    // The same countryCode, currencyCode and isFavorite value are handed to every
                    // row, and only the number and its indexed rate differ. Each row reports its
                    // own number in favorite and call clicks.
                    PhoneNumberView(
                        modifier = Modifier.padding(vertical = 8.dp),
                        code = state.countryCode,
                        currencyCode = state.currencyCode,
                        costPerMinute = rate,
                        number = number,
                        hideFavorite = state.isDeviceFavoriteFeatureEnabled,
                        isAFavorite = state.isFavorite,
                        onFavoriteClick = { isFavorite, favoritePhoneNumber ->
                            onContactDetailsScreenAction(
                                ContactDetailsScreenAction.FavoriteClicked(
                                    isFavorite,
                                    favoritePhoneNumber
                                )
                            )
                        },
                        onClick = { callNumber ->
                            onContactDetailsScreenAction(ContactDetailsScreenAction.SelectPhoneNumberClicked(callNumber))
                        }
                    )
                }
            }

            // Share credit is offered only while at least one number is shown, which is the same
            // condition as the list branch above.
            if (phoneNumbers.isNotEmpty()) {
                Spacer(modifier = Modifier.height(24.dp))
                ActionsView(
                    title = stringResource(id = R.string.contact_details_share_credit),
                    icon = R.drawable.ic_share_credit_new,
                    onItemClicked = { onContactDetailsScreenAction(ContactDetailsScreenAction.ShareCreditClicked) }
                )
                // Top-up is gated by a feature flag on top of the numbers check, with a smaller
                // 8dp gap so it sits close to the share action.
                if (state.isMobileTopUpFeatureEnabled) {
                    Spacer(modifier = Modifier.height(8.dp))
                    ActionsView(
                        title = stringResource(id = R.string.contact_details_mobile_top_up),
                        icon = R.drawable.ic_marketplace_action,
                        onItemClicked = { onContactDetailsScreenAction(ContactDetailsScreenAction.MobileTopUpClicked) }
                    )
                }
            }
        }

        if (state.isPermissionExplanationDialogVisible) {
            PermissionExplanationDialog(
                permissionsToExplain = state.permissionsToExplain,
                onContinueClicked = {
                    onContactDetailsScreenAction(ContactDetailsScreenAction.PermissionExplanationDialogContinueClicked)
                },
                onDismiss = {
                    onContactDetailsScreenAction(ContactDetailsScreenAction.PermissionExplanationDialogDismissed)
                }
            )
        }

        // Copying the property into a local value lets Kotlin smart-cast it to non-null, so the
        // dialog receives a non-null contact without a forced unwrap.
        val multiNumberContact = state.multiplePhoneNumberContact
        if (multiNumberContact != null) {
            PhoneNumberSelectorDialog(
                multiplePhoneNumberContact = multiNumberContact,
                onPhoneNumberSelectorDialogDismissed = {
                    onContactDetailsScreenAction(ContactDetailsScreenAction.PhoneNumberSelectorDialogDismissed)
                },
                onContactSelected = {
                    onContactDetailsScreenAction(ContactDetailsScreenAction.ContactClicked(it))
                }
            )
        }
    }
}

/**
 * The state's numbers list is empty, so the screen falls back to the contact's two numbers, pairs
 * them with rates 0.1 and 0.2, and shows both actions because top-up is enabled.
 */
@Preview(showBackground = true, showSystemUi = false)
@Composable
private fun PreviewContactDetailsScreen() {
    Talk360Theme {
        ContactDetailsScreen(
            state = ContactDetailsUiState(
                contactModel = ContactModel(
                    _id = "1",
                    name = "John Doe",
                    numbers = listOf(
                        NumberWithType(phone = "1234567890", type = "Mobile"),
                        NumberWithType(phone = "1234567891", type = "Home")
                    )
                ),
                contactPhoto = null,
                countryCode = "CA",
                currencyCode = "CAD",
                rates = listOf(0.1, 0.2),
                isFavorite = { false },
                numbers = listOf(),
                permissionsToExplain = listOf(),
                isDeviceFavoriteFeatureEnabled = false,
                isMobileTopUpFeatureEnabled = true
            ),
            onContactDetailsScreenAction = {}
        )
    }
}
