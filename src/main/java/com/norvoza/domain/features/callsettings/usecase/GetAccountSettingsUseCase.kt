/*
 * Fetches account settings by delegating to AccountSettingsRepository.getAccountSettings and
 * returns its SourceResult as is. Success and failure handling stay with the caller and the
 * repository implementation.
 */
package com.norvoza.domain.features.callsettings.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callsettings.model.AccountSettingsModel
import com.norvoza.domain.features.callsettings.repository.AccountSettingsRepository
import javax.inject.Inject

class GetAccountSettingsUseCase @Inject constructor(
    private val accountSettingsRepository: AccountSettingsRepository
) {

    suspend operator fun invoke(): SourceResult<AccountSettingsModel> {
        return accountSettingsRepository.getAccountSettings()
    }

}
