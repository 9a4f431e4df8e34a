package com.norvoza.domain.features.home.model

import androidx.annotation.DrawableRes
import com.norvoza.R

/**
 * Frequent contact's data model.
 *
 * @property id - is contact id.
 * @property name - contact's name.
 * @property phoneNumber - contact's phone number if available otherwise destination.
 * @property rate - call rate to country phone number belongs to.
 * @property countryFlagPath - country flag svg resource name belongs to phone number.
 * @property numberTypeIcon - a resource ID for an icon that represents the phone number type (if available).
 * @property isLastCall - if true then the call is the last call, otherwise it's a frequent call.
 */
data class FrequentCallModel(
    val id: String,
    val name: String,
    val phoneNumber: String,
    val rate: String,
    val countryFlagPath: String,
    @DrawableRes val numberTypeIcon: Int?,
    val isLastCall: Boolean = false
) {
    /**
     * An empty id marks an entry not linked to a saved contact.
     */
    val isContact: Boolean
        get() = id.isNotEmpty()

    companion object {
        // Preview sample; the sequence number becomes the id, so isContact is true for these
        // entries.
        fun previewFrequentContact(sequence: Int = 1, isLastCall: Boolean = true) =
            FrequentCallModel(
                id = sequence.toString(),
                name = "call-id-$sequence",
                phoneNumber = "+27615550100",
                rate = "R 1.40",
                countryFlagPath = "file:///android_asset/flag_nl.svg",
                numberTypeIcon = R.drawable.ic_mobile,
                isLastCall = isLastCall
            )

        // Builds size samples with ids 1 to size, each keeping the default isLastCall of true; a
        // size of zero or less yields an empty list.
        fun previewFrequentContactList(size: Int) = (1..size).map {
            previewFrequentContact(it)
        }
    }
}
