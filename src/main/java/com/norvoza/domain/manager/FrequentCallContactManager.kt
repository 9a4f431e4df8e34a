/*
 * Contract for frequent-call contacts and country preferences. Suspending calls list frequent
 * contacts, save a preferred destination, and find the most-called or most-frequent country.
 * getMostCalledContact is the only call that does not suspend.
 */
package com.norvoza.domain.manager

import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel

interface FrequentCallContactManager {
    suspend fun getFrequentCallContacts(
        showNationalFrequents: Boolean,
        frequentsCount: Int,
    ): List<ContactModel>

    suspend fun saveUserPreferredDestination(
        contacts: List<ContactModel>,
        answeredCallCountry: String?,
    )

    suspend fun getMostCalledInternationalCountry(): CountryDomainModel?
    suspend fun getMostFrequentCountryFromContacts(): CountryDomainModel?
    fun getMostCalledContact(): CountryDomainModel?
}
