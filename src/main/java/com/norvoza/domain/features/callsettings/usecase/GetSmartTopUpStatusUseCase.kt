/*
 * Reads smart top-up status through the repository and returns its SourceResult unchanged. The
 * status carries both the current autopay state and whether autopay can be enabled.
 */
package com.norvoza.domain.features.callsettings.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callsettings.model.SmartTopUpStatusModel
import com.norvoza.domain.features.callsettings.repository.AccountSettingsRepository
import javax.inject.Inject

class GetSmartTopUpStatusUseCase @Inject constructor(
        private val accountSettingsRepository: AccountSettingsRepository
) {

    suspend operator fun invoke(): SourceResult<SmartTopUpStatusModel> {
        return accountSettingsRepository.getSmartTopUpSetting()
    }

}
