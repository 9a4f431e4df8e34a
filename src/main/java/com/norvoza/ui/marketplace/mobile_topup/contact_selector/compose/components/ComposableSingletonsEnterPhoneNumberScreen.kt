/*
 * Keeps one composable lambda that draws the enter phone number screen with sample data, built
 * once and reused rather than recreated on each composition.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.marketplace.mobile_topup.contact_selector.ContactSelectorHostUiState

/**
 * Holds the preview content of the enter phone number screen as a single lambda instance.
 */
internal object ComposableSingletonsEnterPhoneNumberScreen {
    internal val preview: ComposableLambda =
        composableLambdaInstance(783982739, false) @Composable {
            // Makes the sample host state the receiver, so phoneNumber below comes from it; a null
            // number becomes an empty field.
            with(ContactSelectorHostUiState.preview()) {
                // The country is fixed, isValid is forced true and every callback does nothing, so
                // it shows a ready-to-continue state.
                EnterPhoneNumberScreen(
                    phoneNumber = phoneNumber ?: "",
                    selectedCountry = CountryDomainModel(
                        countryName = "Nigeria",
                        countryCode = "+234"
                    ),
                    isValid = true,
                    onCountrySelectorClicked = {},
                    onTextFieldValueChange = {},
                    onContinueClicked = {}
                )
            }
        }
}
