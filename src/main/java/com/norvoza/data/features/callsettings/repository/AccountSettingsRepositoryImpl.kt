/*
 * Serves account settings to the domain layer by passing each call straight to a data source and
 * returning its SourceResult unchanged. Smart top-up and account settings go to the remote source,
 * while the smart call flag goes to the local source. No method here adds caching, retries or
 * mapping of its own, so error handling and any fallback must live in the data sources or the
 * callers.
 */
package com.norvoza.data.features.callsettings.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callsettings.datasource.AccountSettingsLocalDataSource
import com.norvoza.data.features.callsettings.datasource.AccountSettingsRemoteDataSource
import com.norvoza.domain.features.callsettings.model.AccountSettingsModel
import com.norvoza.domain.features.callsettings.model.SmartTopUpModel
import com.norvoza.domain.features.callsettings.model.SmartTopUpStatusModel
import com.norvoza.domain.features.callsettings.repository.AccountSettingsRepository
import javax.inject.Inject

class AccountSettingsRepositoryImpl @Inject constructor(
    private val accountSettingsRemoteDataSource: AccountSettingsRemoteDataSource,
    private val accountSettingsLocalDataSource: AccountSettingsLocalDataSource
) : AccountSettingsRepository {
    override suspend fun getSmartTopUpSetting(): SourceResult<SmartTopUpStatusModel> {
        return accountSettingsRemoteDataSource.getSmartTopUpSetting()
    }

    override suspend fun setSmartTopUpSetting(enableSmartTopUp: Boolean): SourceResult<SmartTopUpModel> {
        return accountSettingsRemoteDataSource.setSmartTopUpSetting(enableSmartTopUp)
    }

    /**
     * Smart call is the one setting read and written through the local source, so changing it here
     * never reaches the remote source.
     */
    override suspend fun getSmartCallSetting(): SourceResult<Boolean> {
        return accountSettingsLocalDataSource.getSmartCallSetting()
    }

    override suspend fun setSmartCallSetting(enableSmartCall: Boolean): SourceResult<Boolean> {
        return accountSettingsLocalDataSource.setSmartCallSetting(enableSmartCall)
    }

    override suspend fun getAccountSettings(): SourceResult<AccountSettingsModel> {
        return accountSettingsRemoteDataSource.getAccountSetting()
    }

    override suspend fun setAccountSettings(accountSettings: AccountSettingsModel): SourceResult<AccountSettingsModel> {
        return accountSettingsRemoteDataSource.setAccountSetting(accountSettings)
    }
}
