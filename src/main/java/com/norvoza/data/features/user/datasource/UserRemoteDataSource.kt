/*
 * Fetches user account data, password token, Intercom hash, smart top-up details and promotions
 * from UserApi, and wraps each response in a SourceResult through ApiResponseHandler, which
 * applies the given mapper. Only getUserInfo has a side effect: on success it stores the user's
 * msisdn and currency in Preferences, so other readers of those values see the latest account
 * info.
 */
package com.norvoza.data.features.user.datasource

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.user.UserApi
import com.norvoza.data.features.user.mapper.PromotionsDataMapper
import com.norvoza.data.features.user.mapper.UserDataMapper
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.data.network.ApiResponseHandler
import com.norvoza.domain.features.user.model.IntercomHashModel
import com.norvoza.domain.features.user.model.PasswordModel
import com.norvoza.domain.features.user.model.PromotionModel
import com.norvoza.domain.features.user.model.SmartTopUpModel
import com.norvoza.domain.features.user.model.UserModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserRemoteDataSource @Inject constructor(
    private val userApi: UserApi,
    private val preferences: Preferences,
    private val apiResponseHandler: ApiResponseHandler
) {
    suspend fun getUserInfo(): SourceResult<UserModel> {
        // with makes the raw response the receiver, so it can be passed as this to the handler
        // together with the mapper.
        val result = with(userApi.getAccountInfo()) {
            apiResponseHandler.handleResponseMapping(this, UserDataMapper.userDtoToDomainModel)
        }

        // Only a success with non-null data writes to Preferences; a failure or null data leaves
        // the previously stored msisdn and currency untouched.
        if (result is SourceResult.Success) {
            result.data?.let {
                preferences.msisdn = it.msisdn
                preferences.userCurrency = it.currency
            }
        }

        // The result is returned as received whether or not Preferences was updated.
        return result
    }

    suspend fun getLegacyUpdateToken(): SourceResult<PasswordModel> {
        return with(userApi.legacyUpdateToken()) {
            apiResponseHandler.handleResponseMapping(this, UserDataMapper.passwordDtoToDomainModel)
        }
    }

    suspend fun setPreferredLanguage(language: String): SourceResult<Unit> {
        return with(userApi.setPreferredLanguage(language)) {
            // No mapper is passed, so the result carries Unit and only reports success or failure.
            apiResponseHandler.handleSuccessResponse(this)
        }
    }

    suspend fun getIntercomHash(): SourceResult<IntercomHashModel> {
        return with(userApi.fetchIntercomHash()) {
            apiResponseHandler.handleResponseMapping(this, UserDataMapper.intercomHashDtoToDomainModel)
        }
    }

    /**
     * Success data is nullable, so a success can still carry no smart top-up details; callers
     * must handle that apart from failure.
     */
    suspend fun getSmartTopUpDetails(): SourceResult<SmartTopUpModel> {
        return with(userApi.getSmartTopUp()) {
            apiResponseHandler.handleResponseMapping(this, UserDataMapper.smartTopUpDtoToDomainModel)
        }
    }

    suspend fun getUserPromotions(): SourceResult<List<PromotionModel>> {
        return with(userApi.getPromotions()) {
            apiResponseHandler.handleResponseMapping(this, PromotionsDataMapper.freeMinutesListToDomainModelList)
        }
    }
}
