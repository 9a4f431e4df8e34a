/*
 * Implements the domain CallSettingsRepository by passing each call straight to
 * CallSettingsDataSource. It adds no caching, retries or mapping, so results and exceptions reach
 * callers unchanged.
 */
package com.norvoza.data.features.callsettings.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callsettings.datasource.CallSettingsDataSource
import com.norvoza.domain.features.callsettings.model.SmartTopUpModel
import com.norvoza.domain.features.callsettings.model.SmartTopUpStatusModel
import com.norvoza.domain.features.callsettings.repository.CallSettingsRepository

import javax.inject.Inject

class CallSettingsRepositoryImpl @Inject constructor(
    private val callSettingsDataSource: CallSettingsDataSource
) : CallSettingsRepository {

    override suspend fun getSmartTopUpSetting(): SourceResult<SmartTopUpStatusModel> {
        return callSettingsDataSource.getSmartTopUpSetting()
    }

    /**
     * The flag is forwarded as given, and the returned model reflects the server's reply.
     */
    override suspend fun setSmartTopUpSetting(enableSmartTopUp: Boolean): SourceResult<SmartTopUpModel> {
        return callSettingsDataSource.setSmartTopUpSetting(enableSmartTopUp)
    }

}
