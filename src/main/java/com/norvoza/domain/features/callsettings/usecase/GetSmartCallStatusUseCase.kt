/*
 * Reads the smart call setting through the repository and returns its SourceResult<Boolean>
 * unchanged, so callers must unwrap success or failure themselves.
 */
package com.norvoza.domain.features.callsettings.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callsettings.repository.AccountSettingsRepository
import javax.inject.Inject

class GetSmartCallStatusUseCase @Inject constructor(
    private val accountSettingsRepository: AccountSettingsRepository
) {

    suspend operator fun invoke(): SourceResult<Boolean> {
        return accountSettingsRepository.getSmartCallSetting()
    }

}
