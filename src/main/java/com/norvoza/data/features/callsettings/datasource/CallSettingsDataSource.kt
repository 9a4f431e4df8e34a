/*
 * Turns the smart top-up endpoints into SourceResults of domain models. Each method awaits the
 * Retrofit Response, then hands it with a DTO-to-model mapper to ApiResponseHandler, which builds
 * the result.
 */
package com.norvoza.data.features.callsettings.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callsettings.CallSettingsApi
import com.norvoza.data.features.callsettings.mapper.SmartTopUpDataMapper
import com.norvoza.data.network.ApiResponseHandler
import com.norvoza.domain.features.callsettings.model.SmartTopUpModel
import com.norvoza.domain.features.callsettings.model.SmartTopUpStatusModel

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CallSettingsDataSource @Inject constructor(
    private val callSettingsApi: CallSettingsApi,
    private val apiResponseHandler: ApiResponseHandler
) {

    suspend fun getSmartTopUpSetting(): SourceResult<SmartTopUpStatusModel> {
        // No try block surrounds the call, so an exception thrown here reaches the caller
        // unwrapped.
        val response = callSettingsApi.getSmartTopUpSetting()
        return apiResponseHandler.handleResponseMapping(
            response, SmartTopUpDataMapper.smartTopUpStatusDtoDomainModel
        )
    }

    suspend fun setSmartTopUpSetting(enableSmartTopUp: Boolean): SourceResult<SmartTopUpModel> {
        val response = callSettingsApi.setSmartTopUpSetting(enableSmartTopUp)
        // The POST reply is a SmartTopUpDto, not a status DTO, so this call needs a different
        // mapper than the getter.
        return apiResponseHandler.handleResponseMapping(
            response, SmartTopUpDataMapper.smartTopUpDtoToDomainModel
        )
    }

}
