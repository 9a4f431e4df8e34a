/*
 * Declares the user data contract that the use cases in this package call. Remote-style reads are
 * suspend functions that wrap their data in SourceResult. Consent preferences and the
 * frequent-calls flag are read and written synchronously and come back bare. getLocalUserCountry
 * and saveSmartTopUpDetails are also synchronous but still return SourceResult.
 */
package com.norvoza.domain.features.user.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.domain.features.user.model.IntercomHashModel
import com.norvoza.domain.features.user.model.PasswordModel
import com.norvoza.domain.features.user.model.PromotionModel
import com.norvoza.domain.features.user.model.SmartTopUpModel
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel
import com.norvoza.domain.features.user.model.UserModel

interface UserRepository {

    suspend fun getUserInfo(): SourceResult<UserModel>

    suspend fun setPreferredLanguage(language: String): SourceResult<Unit>

    suspend fun getLegacyUpdateToken(): SourceResult<PasswordModel>

    suspend fun getIntercomHash(): SourceResult<IntercomHashModel>

    suspend fun getUserPromotions(): SourceResult<List<PromotionModel>>

    /**
     * The result is nullable, and GetUserConsentPreferencesUseCase passes a null straight on to
     * its caller.
     */
    fun getUserConsentPreferences(): ConsentPreferences?

    fun updateUserConsentPreferences(preferences: ConsentPreferences)

    /**
     * A Success here may still carry a null country.
     */
    fun getLocalUserCountry(): SourceResult<String?>

    suspend fun getSmartTopUpDetails(): SourceResult<SmartTopUpModel>

    fun saveSmartTopUpDetails(version: String, topUpThreshold: Long, supportedPaymentTypes: List<SupportedPaymentTypeModel>): SourceResult<Unit>

    fun updateFrequentCallsPermissionsFlag(flag: Boolean): Unit

    fun hasInteractedWithFrequentCallsPermissions(): Boolean
}
