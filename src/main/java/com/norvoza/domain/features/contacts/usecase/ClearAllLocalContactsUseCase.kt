/*
 * Suspend use case that calls ContactsRepository.clearAll with no arguments and returns the
 * repository's SourceResult to the caller unchanged.
 */
package com.norvoza.domain.features.contacts.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import javax.inject.Inject

class ClearAllLocalContactsUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    suspend operator fun invoke(): SourceResult<Unit> {
        return contactsRepository.clearAll()
    }
}
