/*
 * Serves user data by passing every call straight to one of two injected sources and returning its
 * result unchanged. The suspending calls (profile, tokens, language, chat hash, top-up details,
 * promotions) go to the remote source, and the blocking calls (saved top-up settings, country,
 * permission flag, consent) go to the local source. The class keeps no state beyond those two
 * references, so it needs no call order. Any caching or error mapping happens inside the sources,
 * not here.
 */
package com.norvoza.data.features.user.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.user.datasource.UserLocalDataSource
import com.norvoza.data.features.user.datasource.UserRemoteDataSource
import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.domain.features.user.model.IntercomHashModel
import com.norvoza.domain.features.user.model.PasswordModel
import com.norvoza.domain.features.user.model.SmartTopUpModel
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

internal class UserRepositoryImpl @Inject constructor(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val userLocalDataSource: UserLocalDataSource
) : UserRepository {

    override suspend fun getUserInfo(): SourceResult<UserModel> =
        userRemoteDataSource.getUserInfo()

    override suspend fun getLegacyUpdateToken(): SourceResult<PasswordModel> =
        userRemoteDataSource.getLegacyUpdateToken()

    override suspend fun setPreferredLanguage(language: String): SourceResult<Unit> =
        userRemoteDataSource.setPreferredLanguage(language = language)

    override suspend fun getIntercomHash(): SourceResult<IntercomHashModel> =
        userRemoteDataSource.getIntercomHash()

    override suspend fun getSmartTopUpDetails(): SourceResult<SmartTopUpModel> =
        userRemoteDataSource.getSmartTopUpDetails()

    /**
     * No declared return type, so this method returns whatever the remote source's
     * getUserPromotions returns and changes with it.
     */
    override suspend fun getUserPromotions() =
        userRemoteDataSource.getUserPromotions()

    /**
     * Writes only to the local source. Nothing here sends the top-up settings to the remote
     * source, so a remote read can differ from what was saved.
     */
    override fun saveSmartTopUpDetails(
        version: String,
        topUpThreshold: Long,
        supportedPaymentTypes: List<SupportedPaymentTypeModel>
    ) = userLocalDataSource.saveSmartTopUpDetails(version, topUpThreshold, supportedPaymentTypes)

    /**
     * The country can be null inside a result, so callers must handle both a failed result and a
     * successful null.
     */
    override fun getLocalUserCountry(): SourceResult<String?> =
        userLocalDataSource.getLocalUserCountry()

    override fun hasInteractedWithFrequentCallsPermissions(): Boolean =
        userLocalDataSource.hasInteractedWithFrequentCallsPermissions()

    override fun updateFrequentCallsPermissionsFlag(flag: Boolean) =
        userLocalDataSource.updateFrequentCallsPermissionsFlag(flag)

    /**
     * Returns the local source's value as is. A null comes straight from that source, with no
     * fallback.
     */
    override fun getUserConsentPreferences(): ConsentPreferences? =
        userLocalDataSource.getUserConsentPreferences()

    override fun updateUserConsentPreferences(preferences: ConsentPreferences) =
        userLocalDataSource.updateUserConsentPreferences(preferences)
}
