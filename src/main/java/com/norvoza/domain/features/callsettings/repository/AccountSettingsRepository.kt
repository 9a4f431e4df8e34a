/*
 * Declares suspend read/write pairs for smart call, smart top-up and account settings, each
 * wrapped in SourceResult. The top-up pair is asymmetric: reading yields SmartTopUpStatusModel
 * with an eligibility flag, while writing yields only SmartTopUpModel.
 */
package com.norvoza.domain.features.callsettings.repository

import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.callsettings.model.AccountSettingsModel
import com.norvoza.domain.features.callsettings.model.SmartTopUpModel
import com.norvoza.domain.features.callsettings.model.SmartTopUpStatusModel

interface AccountSettingsRepository {

    suspend fun getSmartCallSetting(): SourceResult<Boolean>

    suspend fun setSmartCallSetting(enableSmartCall: Boolean): SourceResult<Boolean>

    suspend fun getSmartTopUpSetting(): SourceResult<SmartTopUpStatusModel>

    suspend fun setSmartTopUpSetting(enableSmartTopUp: Boolean): SourceResult<SmartTopUpModel>

    suspend fun getAccountSettings(): SourceResult<AccountSettingsModel>

    suspend fun setAccountSettings(accountSettings: AccountSettingsModel): SourceResult<AccountSettingsModel>

}
