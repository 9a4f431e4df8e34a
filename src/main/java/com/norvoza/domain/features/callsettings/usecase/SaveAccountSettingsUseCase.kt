/*
 * Saves the given AccountSettingsModel through AccountSettingsRepository.setAccountSettings and
 * returns that call's SourceResult unchanged. The caller therefore gets whatever model the
 * repository reports after the write.
 */
package com.norvoza.domain.features.callsettings.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callsettings.model.AccountSettingsModel
import com.norvoza.domain.features.callsettings.repository.AccountSettingsRepository
import javax.inject.Inject

class SaveAccountSettingsUseCase @Inject constructor(
        private val accountSettingsRepository: AccountSettingsRepository
) {

    suspend operator fun invoke(accountSettings: AccountSettingsModel): SourceResult<AccountSettingsModel> {
        return accountSettingsRepository.setAccountSettings(
                accountSettings = accountSettings
        )
    }

}
