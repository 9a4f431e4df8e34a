/*
 * Writes the smart call on/off choice through the repository and passes back its
 * SourceResult<Boolean> unchanged, leaving failure handling to the caller.
 */
package com.norvoza.domain.features.callsettings.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callsettings.repository.AccountSettingsRepository
import javax.inject.Inject

class SaveSmartCallStatusUseCase @Inject constructor(
    private val accountSettingsRepository: AccountSettingsRepository
) {

    suspend operator fun invoke(enableSmartCall: Boolean): SourceResult<Boolean> {
        return accountSettingsRepository.setSmartCallSetting(enableSmartCall = enableSmartCall)
    }

}
