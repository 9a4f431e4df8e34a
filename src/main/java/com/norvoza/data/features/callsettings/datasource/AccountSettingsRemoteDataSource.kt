/*
 * Calls AccountSettingsApi and turns each Retrofit Response into a SourceResult of a domain model
 * through ApiResponseHandler and the mapper objects. The two getters catch any Exception and
 * return SourceResult.Error. The two setters have no catch, so exceptions from the request or from
 * mapping reach the caller.
 */
package com.norvoza.data.features.callsettings.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callsettings.AccountSettingsApi
import com.norvoza.data.features.callsettings.mapper.AccountSettingsDataMapper
import com.norvoza.data.features.callsettings.mapper.SmartTopUpDataMapper
import com.norvoza.data.features.callsettings.model.AccountSettingsDto
import com.norvoza.data.network.ApiResponseHandler
import com.norvoza.domain.features.callsettings.model.AccountSettingsModel
import com.norvoza.domain.features.callsettings.model.SmartTopUpModel
import com.norvoza.domain.features.callsettings.model.SmartTopUpStatusModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountSettingsRemoteDataSource @Inject constructor(
    private val accountSettingsApi: AccountSettingsApi,
    private val apiResponseHandler: ApiResponseHandler
) {

    suspend fun getSmartTopUpSetting(): SourceResult<SmartTopUpStatusModel> =
        try {
            val apiResponse = accountSettingsApi.getSmartTopUpSetting()
            // The status-and-body handling lives in ApiResponseHandler; this method only picks the
            // mapper for the status DTO.
            apiResponseHandler.handleResponseMapping(
                apiResponse,
                SmartTopUpDataMapper.smartTopUpStatusDtoDomainModel
            )
        } catch (e: Exception) {
            // This also catches exceptions thrown inside handleResponseMapping, not only network
            // failures.
            SourceResult.Error(e)
        }

    suspend fun setSmartTopUpSetting(enableSmartTopUp: Boolean): SourceResult<SmartTopUpModel> {
        val apiResponse = accountSettingsApi.setSmartTopUpSetting(enableSmartTopUp)
        return apiResponseHandler.handleResponseMapping(
            apiResponse,
            SmartTopUpDataMapper.smartTopUpDtoToDomainModel
        )
    }

    suspend fun getAccountSetting(): SourceResult<AccountSettingsModel> =
        try {
            val response = accountSettingsApi.getAccountSettings()
            apiResponseHandler.handleResponseMapping(
                response,
                AccountSettingsDataMapper.accountSettingsDtoToDomainModel
            )
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    /**
     * Converts the domain model to a DTO, wraps it in a new AccountSettingsDto for the PATCH, and
     * maps the reply back. Callers therefore get the settings the server returns, not the ones
     * they sent.
     */
    suspend fun setAccountSetting(settings: AccountSettingsModel): SourceResult<AccountSettingsModel> =
        AccountSettingsDataMapper.accountSettingsModelToDto.invoke(settings).run {
            val response = accountSettingsApi.setAccountSettings(
                AccountSettingsDto(this)
            )
            apiResponseHandler.handleResponseMapping(
                response,
                AccountSettingsDataMapper.accountSettingsDtoToDomainModel
            )
        }
}
