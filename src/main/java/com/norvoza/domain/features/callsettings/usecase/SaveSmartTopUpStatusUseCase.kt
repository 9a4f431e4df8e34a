/*
 * Writes the smart top-up choice through the repository. The result is a SmartTopUpModel carrying
 * only the autopay state, without the can-be-enabled flag that GetSmartTopUpStatusUseCase returns.
 */
package com.norvoza.domain.features.callsettings.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callsettings.model.SmartTopUpModel
import com.norvoza.domain.features.callsettings.repository.AccountSettingsRepository
import javax.inject.Inject

class SaveSmartTopUpStatusUseCase @Inject constructor(
        private val accountSettingsRepository: AccountSettingsRepository
) {

    suspend operator fun invoke(enableSmartTopUp: Boolean): SourceResult<SmartTopUpModel> {
        return accountSettingsRepository.setSmartTopUpSetting(enableSmartTopUp = enableSmartTopUp)
    }

}
