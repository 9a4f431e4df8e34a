/*
 * Domain contract for reading and switching the smart top-up setting. Both methods suspend and
 * report their outcome through SourceResult.
 */
package com.norvoza.domain.features.callsettings.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callsettings.model.SmartTopUpModel
import com.norvoza.domain.features.callsettings.model.SmartTopUpStatusModel

interface CallSettingsRepository {

    suspend fun getSmartTopUpSetting(): SourceResult<SmartTopUpStatusModel>

    suspend fun setSmartTopUpSetting(enableSmartTopUp: Boolean): SourceResult<SmartTopUpModel>

}
